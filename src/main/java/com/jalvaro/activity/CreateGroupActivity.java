/*
 * Creates a group for a profile (PROFILE_ID extra, else the current profile): a name, an optional
 * picture (picked from the gallery and cropped square), whether only admins may post (a one-way
 * group, gtyp false) and whether the group is publicly visible (vsbl 2, else private 1).
 * The group is created with a raw POST of CREATE_GROUP on the API host; its reply carries the new
 * Group and the creator's GroupMember (type 1, admin) in the join reply's shape, and is stored the
 * same way (group record, member type, plugin flag, picture URL). A chosen picture is then
 * uploaded as on the member list (GROUPPIC_UPLOAD signed URL, PUT, acknowledgement), and the new
 * group's chat opens.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.model.Group;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SHA512Helper;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupActivity extends BaseActivity {
    public static final String TAG = "CreateGroupActivity";
    public static final String PROFILE_ID = "profile_id";
    private static final int REQUEST_IMAGE_FILE = 1;
    private static final int GROUP_VISIBILITY_PUBLIC = 2;
    private static final int GROUP_VISIBILITY_PRIVATE = 1;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @BindView(R.id.profileImage)
    ImageView profileImage;
    @BindView(R.id.groupImageUpdate)
    ImageButton groupImageButton;
    @BindView(R.id.edit_text)
    EditText groupNameEditText;
    @BindView(R.id.createGroupButton)
    Button createGroupButton;
    @BindView(R.id.text_input_layout)
    TextInputLayout textInputLayout;
    @BindView(R.id.adminOnlyCheckBox)
    Switch adminOnlyCheckBox;
    @BindView(R.id.publicVisibilityCheckBox)
    Switch publicVisibilityCheckBox;

    String mProfileId;
    /**
     * The cropped picture waiting to be uploaded once the group exists; null when none is chosen.
     */
    String mGroupPicLocal;
    boolean createRequestCheck = true;
    boolean active;

    @Override
    public int getLayout() {
        return R.layout.create_group;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        changeTitle(getString(R.string.create_group_title));
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });

        mProfileId = getIntent().getStringExtra(PROFILE_ID);
        if (mProfileId == null) {
            mProfileId = SharedPref.getCurrentProfile(this);
        }
        if (savedInstanceState != null) {
            mGroupPicLocal = savedInstanceState.getString("filename");
            showChosenPicture();
        }

        createGroupButton.setTransformationMethod(null);
        View.OnClickListener pickPicture = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        };
        groupImageButton.setOnClickListener(pickPicture);
        profileImage.setOnClickListener(pickPicture);
        createGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateGroupClick();
            }
        });
    }

    @Override
    protected void onStart() {
        active = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        active = false;
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filename", mGroupPicLocal);
    }

    private void onCreateGroupClick() {
        if (!createRequestCheck) {
            return;
        }
        String name = groupNameEditText.getText().toString().trim();
        if (name.isEmpty()) {
            groupNameEditText.setError(getString(R.string.create_group_name_empty));
            return;
        }
        closeKeyboard();
        createGroupOnServer(mProfileId, name, !adminOnlyCheckBox.isChecked(),
                publicVisibilityCheckBox.isChecked() ? GROUP_VISIBILITY_PUBLIC : GROUP_VISIBILITY_PRIVATE);
    }

    // ---- the picture ----

    private void selectImage() {
        final CharSequence[] items = mGroupPicLocal == null
                ? new CharSequence[]{getString(R.string.create_group_picture_choose)}
                : new CharSequence[]{getString(R.string.create_group_picture_choose), getString(R.string.create_group_picture_remove)};
        new MaterialDialog.Builder(this)
                .title(R.string.create_group_picture_title)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            i.setType("image/*");
                            startActivityForResult(i, REQUEST_IMAGE_FILE);
                        } else {
                            deleteChosenPicture();
                            mGroupPicLocal = null;
                            profileImage.setImageResource(R.drawable.ic_cr_group_new);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_IMAGE_FILE) {
            // Cropped square, at most the profile-picture size, into the temporary group picture.
            Uri destination = Uri.fromFile(Eckovation.getTemporaryGroupPicFile(this, TAG));
            int size = getResources().getInteger(R.integer.profile_pic_capture_size);
            Crop.of(data.getData(), destination).asSquare().withMaxSize(size, size).start(this);
        } else if (requestCode == Crop.REQUEST_CROP) {
            Uri cropped = Crop.getOutput(data);
            if (cropped != null) {
                mGroupPicLocal = cropped.getPath();
                showChosenPicture();
            }
        }
    }

    private void showChosenPicture() {
        if (mGroupPicLocal == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(mGroupPicLocal);
        if (bitmap != null) {
            profileImage.setImageBitmap(bitmap);
        }
    }

    private void deleteChosenPicture() {
        if (mGroupPicLocal != null) {
            File file = new File(mGroupPicLocal);
            if (file.exists() && !file.delete()) {
                Log.e(TAG, "Could not delete " + mGroupPicLocal);
            }
        }
    }

    // ---- the create call ----

    private OkHttpClient buildClient() {
        return new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();
    }

    private String apiUrl(int path) {
        return String.format("%s://%s:%s%s", getString(R.string.API_SERVER_PROTOCOL),
                getString(R.string.API_SERVER_HOST), getString(R.string.API_HOST_PORT), getString(path));
    }

    /**
     * POSTs {name, p_id, gtyp, vsbl, tokn, ah} to CREATE_GROUP. gtyp is true for a two-way group
     * (all members post), vsbl 2 for public and 1 for private.
     */
    public void createGroupOnServer(final String pid, final String name, final boolean twoWay, final int visibility) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(cm)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
            return;
        }
        createRequestCheck = false;

        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(this));
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String bodyJson = String.format("{\"name\":%s,\"p_id\":\"%s\",\"gtyp\":%s,\"vsbl\":%d,\"tokn\":\"%s\",\"ah\":\"%s\"}",
                JSONObject.quote(name), pid, twoWay ? "true" : "false", visibility, token, ah);
        Request request = new Request.Builder()
                .url(apiUrl(R.string.CREATE_GROUP))
                .post(RequestBody.create(JSON, bodyJson))
                .build();

        final MaterialDialog dialog = Eckovation.showProgressDialog(this,
                getString(R.string.standard_loading_dialog_title), getString(R.string.standard_loading_dialog_text));

        buildClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                createRequestCheck = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorDialog(dialog, getString(R.string.error_dialog_default_body));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String rawBody = response.body().string();
                response.body().close();
                if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    createGroupOnServer(pid, name, twoWay, visibility);
                                }
                            });
                        }
                    }, CreateGroupActivity.this);
                    return;
                }
                createRequestCheck = true;
                try {
                    JSONObject responseData = new JSONObject(rawBody);
                    if (!response.isSuccessful()) {
                        final String message = response.code() == HTTPStatusCodes.RETRIES_EXCEEDED
                                ? getString(R.string.limit_exceeded_body)
                                : responseData.optString("message", getString(R.string.error_dialog_default_body));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog, message);
                            }
                        });
                        return;
                    }
                    final Group group = storeCreatedGroup(pid, responseData.getJSONObject("data"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mGroupPicLocal != null) {
                                getPicUploadUrl(pid, group, dialog);
                            } else {
                                openChat(pid, group, dialog);
                            }
                        }
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "Body : " + rawBody, e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog(dialog, getString(R.string.error_dialog_default_body));
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the new group as a joined one is stored: plugin flag, the creator's member type, the
     * group record of the profile and its picture URL.
     */
    private Group storeCreatedGroup(String pid, JSONObject data) throws JSONException {
        JSONObject groupObject = data.getJSONObject("Group");
        String groupData = groupObject.toString();
        Group group = Group.fromJson(groupData);
        if (group == null) {
            throw new JSONException("Unparsable group: " + groupData);
        }
        int memberType = data.getJSONObject("GroupMember").getInt("type");
        SharedPref.setIsGroupPluginEnabled(this, group.getId(), groupObject.optBoolean("plgn", false));
        SharedPref.setGroupMemberType(this, pid, group.getId(), memberType);
        SharedPref.addGroup(this, pid, groupData, true);
        SharedPref.setGroupPictureUrl(this, group.getId(), groupObject.optString("gpic", ""));
        return group;
    }

    private void openChat(String pid, Group group, MaterialDialog dialog) {
        dialog.dismiss();
        deleteChosenPicture();
        startActivity(GroupChatActivityNew.getIntent(this, pid, group, true, true));
        finish();
    }

    // ---- the picture upload, once the group exists ----

    /**
     * A picture that fails to upload does not undo the group: the failure is told and the chat
     * opens without it.
     */
    private void pictureUploadFailed(final String pid, final Group group, final MaterialDialog dialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Eckovation.showToast(CreateGroupActivity.this, getString(R.string.failed_group_image_processing));
                openChat(pid, group, dialog);
            }
        });
    }

    private void retryWithNewToken(final Runnable call) {
        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
            @Override
            public void run() {
                call.run();
            }
        }, this);
    }

    private void getPicUploadUrl(final String pid, final Group group, final MaterialDialog dialog) {
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = String.format("%s?p_id=%s&g_id=%s&tokn=%s&ah=%s", apiUrl(R.string.GROUPPIC_UPLOAD),
                pid, group.getId(), tokn, ah);
        buildClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                pictureUploadFailed(pid, group, dialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                response.body().close();
                if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    retryWithNewToken(new Runnable() {
                        @Override
                        public void run() {
                            getPicUploadUrl(pid, group, dialog);
                        }
                    });
                    return;
                }
                try {
                    if (!response.isSuccessful()) {
                        pictureUploadFailed(pid, group, dialog);
                        return;
                    }
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    uploadPicture(pid, group, data.getString("signed_url"), data.getString("mask_url"), dialog);
                } catch (JSONException e) {
                    Log.e(TAG, "exception", e);
                    pictureUploadFailed(pid, group, dialog);
                }
            }
        });
    }

    private void uploadPicture(final String pid, final Group group, final String signedUrl, final String maskUrl,
                               final MaterialDialog dialog) {
        String[] nameParts = mGroupPicLocal.split("\\.");
        MediaType mediaType = Eckovation.getMediaType(nameParts[nameParts.length - 1]);
        RequestBody body = RequestBody.create(mediaType, new File(mGroupPicLocal));
        buildClient().newCall(new Request.Builder().url(signedUrl).put(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Failed to upload the group picture", e);
                pictureUploadFailed(pid, group, dialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().close();
                if (response.isSuccessful()) {
                    acknowledgePicture(pid, group, maskUrl, dialog);
                } else {
                    pictureUploadFailed(pid, group, dialog);
                }
            }
        });
    }

    private void acknowledgePicture(final String pid, final Group group, final String maskUrl, final MaterialDialog dialog) {
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String postData = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"gpic\" : \"%s\",\"tokn\" : \"%s\",\"ah\" : \"%s\"}",
                pid, group.getId(), maskUrl, tokn, ah);
        Request request = new Request.Builder().url(apiUrl(R.string.GROUPPIC_UPLOAD_ACKNOWLEDGEMENT))
                .put(RequestBody.create(JSON, postData)).build();
        buildClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                pictureUploadFailed(pid, group, dialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().close();
                if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    retryWithNewToken(new Runnable() {
                        @Override
                        public void run() {
                            acknowledgePicture(pid, group, maskUrl, dialog);
                        }
                    });
                } else if (response.isSuccessful()) {
                    SharedPref.setGroupPictureUrl(CreateGroupActivity.this, group.getId(), maskUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openChat(pid, group, dialog);
                        }
                    });
                } else {
                    pictureUploadFailed(pid, group, dialog);
                }
            }
        });
    }

    // ---- dialogs ----

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
    }

    private void showErrorDialog(MaterialDialog dialog, String message) {
        dialog.dismiss();
        if (active) {
            Eckovation.showErrorDialog(this,
                    getString(R.string.error_dialog_default_title),
                    message,
                    getString(R.string.error_dialog_button_default_text),
                    null,
                    null);
        }
    }
}
