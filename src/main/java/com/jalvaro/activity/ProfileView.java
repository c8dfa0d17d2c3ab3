/*
 * Shows the current profile, lets the user edit its name (and child name for parents), change or
 * remove its picture, and delete it, keeping the locally stored profile array in SharedPref in
 * step with the server. A picture change runs as a chain: pick, square crop, scale into a
 * per-profile temp JPEG, fetch a signed URL, upload the file, then acknowledge it;
 * mSavedProfileImage carries the file path from one step to the next. Each network step calls
 * enqueue, so its callback runs on a background thread and reaches views through runOnUiThread.
 * When the server reports ACCESS_TOKEN_EXPIRED, most steps fetch a new token and call themselves
 * again with the same arguments. Successful name and picture changes post sticky EventBus events.
 */
package com.jalvaro.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.PictureUtils;
import com.jalvaro.analytics.GoogleAnalytics;
import com.jalvaro.eventbus.ProfileNameChangeEvent;
import com.jalvaro.eventbus.ProfilePicChangeEvent;
import com.jalvaro.fragments.Dialogs.EditProfilePic;
import com.jalvaro.fragments.Dialogs.GenericDialog;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.Group;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.SHA512Helper;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.soundcloud.android.crop.Crop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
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

/**
 * Activity for the profile screen; it also implements OnPermissionCallback, so PermissionHelper
 * reports storage permission outcomes to the callbacks at the end of the class.
 */
public class ProfileView extends BaseActivity implements OnPermissionCallback {


    /**
     * Log tag for most messages in this class; it is built from the class's simple name, so
     * renaming the class changes it.
     */
    public static final String TAG = ProfileView.class.getSimpleName();
    /**
     * Request code for the gallery pick. onActivityResult compares it with Crop.REQUEST_CROP to
     * tell the pick result from the crop result, so the two must stay different. The field is
     * public, static and not final, so any change made elsewhere changes that matching.
     */
    public static int REQUEST_IMAGE_FILE = 1;
    /**
     * Storage permission flag, set to 1 on API levels below 23 and in the granted and pre-granted
     * callbacks. Being static, it keeps its value across instances of this activity.
     */
    static int mIsPermissionGivenForMarshmallow;
    @BindView(R.id.imgEditImage)
    ImageButton btnEditImage;
    @BindView(R.id.idEdit)
    TextView edit;
    @BindView(R.id.deleteProfileButton)
    Button deleteProfileButton;
    @BindView(R.id.idProfileName)
    EditText profileName;
    @BindView(R.id.idSwitchProfile)
    FrameLayout switchProfile;
    @BindView(R.id.idChildName)
    EditText childName;
    @BindView(R.id.idChildNameLabel)
    TextView childNameLabel;
    /**
     * True while the name fields are editable. The edit label's click handler reads it to decide
     * between entering edit mode and saving.
     */
    boolean modeEdit = false;
    /**
     * Role copied from mProfile in onCreate. The PARENT value turns on the child-name field and
     * its validation on save.
     */
    int role_type;
    /**
     * Trimmed profile name as last loaded in onResume. Save compares against it and sends a
     * request only when the text changed.
     */
    String nameBeforeEdit = "";
    Profile mProfile;
    /**
     * Trimmed child name as last loaded in onResume, used the same way as nameBeforeEdit. It is
     * only filled for the parent role.
     */
    String childNameBeforeEdit = "";
    Typeface fontBold;
    @BindView(R.id.imgProfilePic)
    ImageView mProfileImageView;
    /**
     * Last result of getAllProfiles. It is kept when a later call fails to parse the account JSON.
     */
    Profile[] allProfiles;
    private PermissionHelper permissionHelper;
    /**
     * Permission list for the storage permission the picture flow deals with.
     */
    private String[] mRequiredPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Path of the image moving through the picture flow. getOutputMediaFile sets it first, the
     * crop result replaces it, and then the scaled temp file replaces that. The upload step reads
     * the file at this path and the acknowledgement step renames it.
     */
    String mSavedProfileImage;
    /**
     * One dialog shared by both permission prompts. Each prompt overwrites its message and
     * positive button before showing it.
     */
    AlertDialog mBuilder;


    /**
     * Nothing has to happen before the layout is inflated on this screen.
     */
    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    /**
     * Layout resource id given to the base class for this activity.
     */
    @Override
    public int getLayout() {
        return R.layout.actvity_profile_view_internal;
    }

    /**
     * Resolves which profile to show, binds views and wires every click handler. If no profile can
     * be found, it returns before any handler is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field. It has to run before setTypeFace and the listeners below,
        // which use those views.
        ButterKnife.bind(this);
        changeTitle("Profile");
        Bundle bundle = getIntent().getExtras();
        // Loads the bold font from assets once; setTypeFace needs it already loaded.
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        setTypeFace();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the soft keyboard hidden when the screen opens. It appears only when the user taps
        // Edit.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Gson gson = new Gson();
        if (bundle != null) {
            // The "gson" extra is a Profile serialized as JSON. When the extra is absent,
            // getString gives null, Gson returns null, and the stored current profile is used
            // instead.
            mProfile = gson.fromJson(bundle.getString("gson"),Profile.class);

        }

        if(mProfile == null) {
            mProfile = getProfile();
        }
        // With no profile from either the intent or SharedPref, the screen stays inert: no click
        // handlers are set. onResume still tries to load the profile separately.
        if(mProfile == null) {

            return;
        }
        // Loads the picture now, so it shows even before onResume refreshes the text fields.
        setPic();

        mProfileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });


        // Only the PARENT role shows the child-name field and label. Other roles keep whatever
        // visibility the layout gives them.
        role_type = mProfile.getRoleType();
        if (role_type == Eckovation.USER_ROLE.PARENT) {
            childName.setText(mProfile.getChildName());
            childName.setVisibility(View.VISIBLE);
            childNameLabel.setVisibility(View.VISIBLE);

        }


        // The edit label works as a toggle. The first tap enables the fields and opens the
        // keyboard. The second tap validates, leaves edit mode, and sends a request for each name
        // that changed.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAnalytics.trackProfileNameEdit(ProfileView.this);
                if (modeEdit) {
                    // A name that is empty after trimming (for example "   ") is rejected, and the
                    // return keeps the screen in edit mode.
                    if (profileName.getText().toString().trim().isEmpty() == false) {
                        if (role_type == Eckovation.USER_ROLE.PARENT) {
                            // For parents, the child name is validated before edit mode ends, so
                            // the return on an empty value leaves both fields editable for
                            // correction.
                            if (childName.getText().toString().trim().isEmpty()) {
                                Eckovation.showToast(ProfileView.this, "Child Name can not be empty");
                                return;
                            } else {
                                // Trimmed comparison: a baseline of "Ria" and a field holding "
                                // Ria " count as unchanged, so no child request is sent.
                                if (childNameBeforeEdit.equals(childName.getText().toString().trim()) == false) {

                                    // The child request is started before the main-name request.
                                    // Each call shows its own loading dialog and ends on its own.
                                    changeProfileNameOnServer(mProfile.getAccountId(), mProfile.getId(),
                                            childName.getText().toString().trim(),"child");
                                }
                            }
                        }
                        // Edit mode ends here, before any server reply. If a request later fails,
                        // the fields stay disabled and show the typed text, with only an error
                        // snackbar.
                        modeEdit = false;
                        edit.setText("Edit");
                        profileName.setEnabled(false);
                        childName.setEnabled(false);
                        // The main name is sent only when its trimmed text differs from the
                        // baseline. The "main" caller value selects the profile-name endpoint.
                        if (nameBeforeEdit.equals(profileName.getText().toString().trim()) == false) {

                            changeProfileNameOnServer(mProfile.getAccountId(), mProfile.getId(),
                                    profileName.getText().toString().trim(),"main");
                        }

                    } else {
                        Eckovation.showToast(ProfileView.this, "Name can not be empty");
                        return;
                    }
                } else {
                    // Entering edit mode: the label turns into Save, the main field takes focus,
                    // and the keyboard is toggled open.
                    modeEdit = true;
                    edit.setText("Save");
                    profileName.setEnabled(true);
                    profileName.requestFocus();

                    childName.setEnabled(true);


                    openKeyboard();

                }
            }
        });
        // Helper bound to this activity. Its outcomes arrive through the OnPermissionCallback
        // methods below.
        permissionHelper = PermissionHelper.getInstance(this);
        // Runtime permissions do not exist below API 23, so the flag is set directly.
        if (Build.VERSION.SDK_INT < 23) {
            mIsPermissionGivenForMarshmallow = 1;
        }

        // The edit button and the picture itself (see above) both open the same picture options
        // dialog.
        btnEditImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectImage();
            }
        });

        deleteProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkIfCanDeleteProfile shows its own explanation dialog when it returns false,
                // so this handler only has to skip the confirmation.
                boolean can = checkIfCanDeleteProfile(mProfile.getId());
                if (can) {
                    GenericDialog genericDialog = GenericDialog.
                            newDoubleButtonDialog("Delete Profile?",
                                    getResources().getString(R.string.profile_delete_msg), "Cancel", "Delete");
                    // The right ("Delete") button starts the server delete. The left ("Cancel")
                    // button only closes the dialog.
                    genericDialog.setButtonClickListener(new GenericDialog.OnDualButtonClickListener() {
                        @Override
                        public void genericRightButtonClick(Dialog dialog) {
                            deleteProfileOnServer(mProfile.getAccountId(), mProfile.getId());
                        }

                        @Override
                        public void genericLeftButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    // The second argument is just the fragment tag for this dialog.
                    genericDialog.show(getSupportFragmentManager(), "VAIBHAV");
                }
            }
        });

        // Opens the profile list, where another profile can be chosen. onResume reloads the
        // current profile when this screen comes back.
        switchProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileView.this, ProfileListActivity.class));
            }
        });

    }

    /**
     * Looks up the stored current profile: account id and current profile id from SharedPref, then
     * the parsed profile for that pair. onCreate treats a null result as "no profile".
     */
    private Profile getProfile() {

        String accountID = SharedPref.getAccountId(this);

        String profileId = SharedPref.getCurrentProfile(this);

        Profile mProfile = SharedPref.getParsedProfileById(this, accountID, profileId);

        return mProfile;
    }



    /**
     * Applies the bold font to both name fields and the edit label. It needs fontBold loaded and
     * views bound, which onCreate does first.
     */
    private void setTypeFace() {
        profileName.setTypeface(fontBold);
        childName.setTypeface(fontBold);
        edit.setTypeface(fontBold);
    }


    /**
     * Loads mProfile's picture URL into the image view as a circle. The placeholder shows while
     * loading, and the error drawable shows when the URL is empty, null or fails, so a removed
     * picture looks like the default icon.
     */
    private void setPic() {

        if (mProfile != null) {

            String imageUrl = mProfile.getPic();

            GlideApp.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_empty_profile)
                    .error(R.drawable.ic_empty_profile)
                    .circleCrop()
                    .into(mProfileImageView);

        }
    }


    /**
     * EventBus subscriber for picture changes. Events for other profile ids are ignored. A
     * matching event stores the new URL on mProfile and reloads the image.
     */
    public void onEvent(ProfilePicChangeEvent event) {
        if(event.getPid().equals(mProfile.getId())) {
            mProfile.setPic(event.getPicUrl());
            setPic();
        }
    }

    /**
     * Sends a name change for one profile and mirrors it into the stored profile array. caller
     * "main" updates the profile name and any other value updates the child name. Flow:
     * connectivity check, loading dialog, cached profiles read, PUT, then a check of the JSON
     * "success" flag before storing locally.
     */
    public void changeProfileNameOnServer(final String aid
            , final String profileId, final String name, final String caller) {

        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // The offline return happens before the loading dialog is created, so there is nothing to
        // dismiss.
        boolean connected = Eckovation.isNetworkAvailable(connMgr);
        if (!connected) {
            Eckovation.showErrorSnackBar(this, "No connection!");
            return;
        }


        // A client is built per call, with connect, read and write timeouts in seconds taken from
        // integer resources; write uses the read value. ChuckInterceptor records the HTTP traffic
        // for in-app inspection.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS)
                .addInterceptor(new ChuckInterceptor(this))
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .build();


        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String url = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String version = getString(R.string.API_VERSION);

        // Only the exact string "main" picks the profile-name path. Any other caller value, such
        // as "child", picks the child-name path.
        String PROFILE_NAME_EDIT_PATH2 = caller.equals("main")?getString(R.string.PROFILE_NAME_EDIT):
                getString(R.string.PROFILE_NAME_CHILD_EDIT);


        String aHash = SHA512Helper.sha512Generator(
                SharedPref.getAccountId(getApplicationContext())
        );


        String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());

        String url2 = String.format("%s://%s:%s%s", protocol, url, port,
                PROFILE_NAME_EDIT_PATH2);

        // The name is user input, so it is quoted as a JSON string value
        String xyz = caller.equals("main")?String.format("{\"p_id\" : \"%s\",\"a_id\" : \"%s\",\"name\" : %s,\"tokn\" : \"%s\"}",
                profileId, aid, JSONObject.quote(name), tokn)
                        :
                String.format("{\"p_id\" : \"%s\",\"a_id\" : \"%s\",\"childname\" : %s,\"tokn\"" +
                        " : \"%s\"}",
                profileId, aid, JSONObject.quote(name), tokn);


        // The JSON string built above becomes the PUT body, sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(JSON
                , xyz);


        // The loading dialog (which also closes the keyboard) is created here. Every callback
        // branch below dismisses it on the UI thread.
        final MaterialDialog dialog =showLoadingNotification();

        // Snapshot of the stored profiles taken before sending. The success path falls back to it
        // if re-reading inside the lock gives null.
        final Profile[] profiles = SharedPref.getParsedProfiles(this,
                aid);


        // Without any stored profiles for this account, no request is sent.
        if (profiles == null) {
            Eckovation.showErrorSnackBar(this, getString(R.string.profile_name_change_error));

            return;
        }


        Request request = new Request.Builder()
                .url(url2)
                .put(body)
                .build();


        // Callbacks run on OkHttp's background thread. Every view or dialog change inside them
        // goes through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_name_change_error));
                    }
                });
            }



            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once, so it is read into a string first, then
                    // closed, and the string is used from here on.
                    String responseData = response.body().string();
                    Log.i("responseData", responseData);
                    response.body().close();
                    // A 2xx status alone is not treated as success; the JSON "success" flag must
                    // also be true. A missing flag makes getBoolean throw JSONException, which
                    // ends in the generic error below.
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(responseData);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        if (!isSuccess) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_name_change_error));
                                }
                            });
                            return;
                        }


                        // Locks on the activity, so the main-name and child-name callbacks started
                        // by one Save cannot interleave their read-modify-write of the stored
                        // array. Each one re-reads the latest array inside the lock, so one update
                        // does not overwrite the other.
                        synchronized (ProfileView.this) {
                        Profile[] current = SharedPref.getParsedProfiles(ProfileView.this, aid);
                        if (current == null) {
                            current = profiles;
                        }
                        // Profiles are matched by mProfile's id; the profileId argument only goes
                        // into the request body.
                        for (int i = 0; i < current.length; i++) {
                            if (current[i].getId().equals(mProfile.getId())) {
                                // Main-name branch: the stored name is updated and a sticky
                                // ProfileNameChangeEvent is posted, so subscribers that register
                                // later still get the newest name.
                                if(caller.equals("main")) {
                                    current[i].setProfileName(name);
                                    EventBus.getDefault().postSticky(new ProfileNameChangeEvent(mProfile.getId(),name));
                                }
                                else {
                                    // Child branch: along with the new child name, the current
                                    // trimmed text of the main-name field is also written into the
                                    // stored profile name.
                                    current[i].setProfileName(
                                            profileName.getText().toString().trim());
                                    current[i].setChildName(name);
                                }
                            }
                        }
                        // The whole array is serialized and written back, replacing the stored
                        // profiles for this account.
                        SharedPref.setProfile(
                                ProfileView.this
                                , aid
                                , Profile.arrayToJson(current));
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // The success message is shown with the same snackbar helper that
                                // the error paths use.
                                Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_name_success));
                            }
                        });

                    }
                    else {
                        // Expired token: a fresh token is fetched and the whole method runs again
                        // with the same name and caller. That includes the connectivity check, a
                        // new loading dialog and a new request.
                        if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                            GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                                @Override
                                public void run() {
                                    changeProfileNameOnServer(
                                            mProfile.getAccountId()
                                            , mProfile.getId()
                                            , name,caller);
                                }
                            }, ProfileView.this);
                        }
                        else

                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_name_change_error));
                                }
                            });
                        }
                    }

                } catch (IOException e) {
                    // Network read errors and malformed JSON both end in the same user-facing
                    // name-change error.
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_name_change_error));
                        }
                    });
                } catch (
                        JSONException e)

                {
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_name_change_error));
                        }
                    });
                }

            }
        });
    }


    /**
     * Closes the keyboard, then returns the standard loading dialog; callers keep the returned
     * dialog so they can dismiss it.
     */
    private MaterialDialog showLoadingNotification() {
        closeKeyboard();

        return Eckovation.showProgressDialog(this,getString(R.string.standard_loading_dialog_title),
                getString(R.string.standard_loading_dialog_text));
    }
    /**
     * Runs on every return to the screen. It reloads the current profile from SharedPref,
     * replacing any profile taken from the intent in onCreate, and resets the text fields and edit
     * baselines. After switching profiles in the list screen, this shows the new profile.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String accountID = SharedPref.getAccountId(this);

        String profileId = SharedPref.getCurrentProfile(this);

        mProfile = SharedPref.getParsedProfileById(this, accountID,profileId);

        if (mProfile != null) {
            profileName.setText(mProfile.getProfileName().trim());
            nameBeforeEdit = mProfile.getProfileName().trim();
            // Child name text and baseline are refreshed only for the parent role; other roles
            // keep the previous values.
            if (mProfile.getRoleType() == Eckovation.USER_ROLE.PARENT) {
                childName.setText(mProfile.getChildName().trim());
                childNameBeforeEdit = mProfile.getChildName().trim();
            }

        }
    }

    /**
     * The action-bar home arrow acts like the back button; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home ) {

            onBackPressed();


            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Saves the in-progress image path under the key "filename" with the instance state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("filename", mSavedProfileImage);



    }

    private Uri getOutputMediaFileUri() {
        return Uri.fromFile(getOutputMediaFile());
    }

    /**
     * Makes a cache subdirectory if needed and names a JPEG after the current time, e.g.
     * "IMG_yyyyMMdd_HHmmss.jpg". Two calls in the same second give the same name. As a side effect
     * it records the path in mSavedProfileImage. It returns null if the directory cannot be
     * created.
     */
    private File getOutputMediaFile() {

        File mediaStorageDir = new File(getCacheDir(), "Eckovation");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.e("Eckovation", "failed to create directory");
                return null;
            }
        }


        // Uses the default locale with second resolution; the timestamp only needs to separate
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        mSavedProfileImage = mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg";


        return mediaFile;
    }

    /**
     * Hides the keyboard using profileName's window token. Both name fields share the activity
     * window, so this covers whichever field has focus.
     */
    public void closeKeyboard(){
        InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(profileName.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput flips the keyboard state: it shows the keyboard when hidden and would hide
     * it if already shown.
     */
    public void openKeyboard(){

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }


    /**
     * Hides the keyboard whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        closeKeyboard();
    }


    /**
     * Progress dialog for picture removal; it closes the keyboard first, like the other loading
     * dialogs.
     */
    public MaterialDialog showProfilePicRemovingDialog() {
        closeKeyboard();

        return Eckovation.showProgressDialog(this,getString(R.string.removing_profile_pic)
                ,getString(R.string.standard_loading_dialog_text));
    }

    /**
     * Progress dialog for the picture upload chain; the same dialog instance is passed through
     * every upload step until one of them dismisses it.
     */
    public MaterialDialog showProfilePicUploadingDialog() {
        closeKeyboard();

        return Eckovation.showProgressDialog(this,getString(R.string.setting_profile_pic)
                ,getString(R.string.standard_loading_dialog_text));
    }



    /**
     * Opens the picture options dialog, or does nothing without a profile. The constructor gets
     * true when there is no current picture: pic null, empty, or the literal text "null".
     */
    private void selectImage() {

        EditProfilePic dialog;
        if(mProfile == null) {
            return;
        }
        if(mProfile.getPic() != null &&
                mProfile.getPic().isEmpty() == false &&
                mProfile.getPic().equals("null") == false) {
            dialog = new EditProfilePic(false);
        }
        else {
            dialog = new EditProfilePic(true);
        }

        dialog.setOnPhotoEditListener(new EditProfilePic.EditPhotoListener() {
            @Override
            public void choosePhoto(Dialog dialog1) {
                GoogleAnalytics.trackChangeProfilePicture(ProfileView.this);

                // Gallery pick over external images. The output size, aspect and format extras are
                // hints that the picker may ignore. The result comes back to onActivityResult
                // under REQUEST_IMAGE_FILE.
                Intent captureProfilePic = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                captureProfilePic.setType("image/jpg");
                captureProfilePic.putExtra("outputX", getResources().getInteger(R.integer.profile_pic_capture_size));
                captureProfilePic.putExtra("outputY", getResources().getInteger(R.integer.profile_pic_capture_size));
                captureProfilePic.putExtra("aspectX", 1);
                captureProfilePic.putExtra("aspectY", 1);
                // getOutputMediaFileUri also sets mSavedProfileImage to the new cache file path as
                // it builds this extra.
                captureProfilePic.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri());
                captureProfilePic.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                ProfileView.this.startActivityForResult(captureProfilePic, REQUEST_IMAGE_FILE);
                dialog1.dismiss();
            }

            @Override
            public void removePhoto(Dialog dialog) {
                // Removal goes straight to the server request; the options dialog closes right
                // after the request is started.
                removeProfilePicFromServer(mProfile.getAccountId(), mProfile.getId());
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "EPP");

    }

    /**
     * Handles two stages: the gallery pick goes on to crop, and the crop result is processed and
     * uploaded. PermissionHelper sees every result first. A null data intent, such as when the
     * user backs out, ends here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        permissionHelper.onActivityForResult(requestCode);

        if(data == null) {
            return;
        }
        Uri selectedImage = data.getData();

        // The picked URI goes to the crop screen whatever the resultCode is; the crop screen's own
        // result decides what happens next.
        if(requestCode == REQUEST_IMAGE_FILE ) {

            beginCrop(data.getData());
            return;
        }
        else if (requestCode == Crop.REQUEST_CROP) {

            // handleCrop gives the crop output URI on RESULT_OK and null otherwise. In the null
            // case selectedImage stays as the URI from the result intent.
            Uri profilePic = handleCrop(resultCode, data);


            /******** HANDLE CROPPED IMAGE ********/
            if(profilePic != null) {
                selectedImage = profilePic;
            }


            if (resultCode == Activity.RESULT_OK) {

                // getPath of the file URI is a filesystem path. For the crop destination it is the
                // cache file named "cropped".
                mSavedProfileImage = selectedImage.getPath();

                if(mSavedProfileImage != null){
                    File chosenImage = new File(mSavedProfileImage);
                    // A zero-length file stops the flow with a dialog before any network work.
                    // File.length also returns 0 when the file does not exist.
                    if (chosenImage.length() == 0) {

                        Eckovation.showErrorDialog(this, getString(R.string.empty_file_header),
                                getString(R.string.empty_file_message),
                                getString(R.string.empty_file_positive), null, null);
                        return;
                    }

                    // The check is on the path's suffix only, so a name ending in "gif" is
                    // rejected.
                    if(mSavedProfileImage.endsWith("gif")) {

                        Eckovation.showErrorDialog(this, getString(R.string.empty_file_header),
                                getString(R.string.gif_format_error),
                                getString(R.string.empty_file_positive), null, null);
                        return;
                    }
                }


                // The dialog is shown before the connectivity check, which is why the offline
                // branch dismisses it.
                final MaterialDialog dialog = showProfilePicUploadingDialog();

                ConnectivityManager connMgr = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);

                boolean connected = Eckovation.isNetworkAvailable(connMgr);
                if(!connected) {
                    dialog.dismiss();
                    Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found_longer));
                    return;
                }
                // Decoding, scaling and writing the JPEG run on a new thread to keep file and
                // bitmap work off the main thread. The next network step is started from this
                // thread too.
                new Thread(new Runnable() {
                    @Override
                    public void run() {



                        //SCALE IMAGE
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // First pass: with inJustDecodeBounds, only the width and height are read
                        // and no pixels are allocated. PictureUtils then chooses a sample size for
                        // the target profile-picture size.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mSavedProfileImage, options);

                        // Calculate inSampleSize
                        options.inSampleSize = PictureUtils.calculateInSampleSize(options, getResources().
                                        getInteger(R.integer.profile_pic_capture_size),
                                getResources().getInteger(R.integer.profile_pic_capture_size));

                        // Decode bitmap with inSampleSize set
                        options.inJustDecodeBounds = false;
                        // Second pass decodes at reduced size; for example, inSampleSize 4 turns a
                        // 2000x2000 image into 500x500. A file that cannot be decoded gives null,
                        // and the compress call below then throws into the catch.
                        Bitmap bitmap = BitmapFactory.decodeFile(mSavedProfileImage, options);
                        FileOutputStream fileOutputStream = null;
                        try {

                            // The per-profile temp file is deleted and created fresh, so no bytes
                            // from an earlier attempt remain. The JPEG quality comes from a
                            // resource.
                            File tempProfilePicFile = Eckovation.getTemporaryProfilePicFile(ProfileView.this, mProfile.getId());

                            tempProfilePicFile.delete();
                            tempProfilePicFile.createNewFile();
                            fileOutputStream = new FileOutputStream(tempProfilePicFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, getResources().
                                    getInteger(R.integer.jpeg_quality), fileOutputStream);

                            if (bitmap.getRowBytes() == 0) {
                                Eckovation.showErrorDialog(ProfileView.this, getString(R.string.empty_file_header),
                                        getString(R.string.compressed_size_error),
                                        getString(R.string.empty_file_positive), null, null);

                            }

                            // From here on, the path points at the scaled temp JPEG, which the
                            // upload step sends and the acknowledgement step renames.
                            mSavedProfileImage = Eckovation.getTemporaryProfilePicFile(ProfileView.this,mProfile.getId()).getAbsolutePath();

                            // Starts the upload chain. It needs the temp file fully written, which
                            // compress has finished by this point.
                            getPicUploadTokenAndProceedFurther(mProfile.getId(),dialog);

                        }

                        catch (Exception e) {
                            // Any failure while decoding or writing removes the temp file and
                            // reports a processing error on the UI thread.
                            deleteIfExists();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(ProfileView.this,getString(R.string.failed_profile_image_processing));
                                }
                            });

                        }
                        finally {
                            // The stream is closed on every path. A failure to close is only
                            // logged.
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "exception", e);
                                }
                            }
                        }



                    }
                }).start();

            }
        }
    }


    /**
     * Deletes this profile's temp picture file if present. It returns true when the file was
     * absent or the delete succeeded.
     */
    private boolean deleteIfExists() {
        File tempProfilePicFile = Eckovation.getTemporaryProfilePicFile(ProfileView.this,mProfile.getId());

        return (tempProfilePicFile.exists() == false || tempProfilePicFile.delete() == true);
    }

    /**
     * Asks the server to clear the profile picture. On success it blanks the pic in the stored
     * array and in mProfile, posts a sticky ProfilePicChangeEvent with the empty URL, and reloads
     * the image view.
     */
    private void removeProfilePicFromServer(String accountID, String profileId) {

        final MaterialDialog dialog = showProfilePicRemovingDialog();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .build();

        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");
        final Request request;

        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String url = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String version = getString(R.string.API_VERSION);
        String PROFILE_UPDATE_PATH = getString(R.string.PROFILEPIC_REMOVE);

        // ah is the result of SHA512Helper.sha512Generator for the stored account id; it is sent
        // in the body next to the token.
        String ah = SHA512Helper.sha512Generator(SharedPref.
                getAccountId(getApplicationContext()));

        String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());



        String profilePicEditUrl = String.format("%s://%s:%s%s", protocol, url, port,
                PROFILE_UPDATE_PATH);


        // Ids, token and hash are inserted as-is between the quotes of a JSON template.
        RequestBody body = RequestBody.create(JSON
                , String.format("{\"a_id\" : \"%s\",\"p_id\" : \"%s\",\"tokn\" : \"%s\",\"ah\":\"%s\"}"
                        ,accountID, profileId,tokn,ah));


        request = new Request.Builder()
                .url(profilePicEditUrl)
                .put(body)
                .build();



        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(ProfileView.this,getString(R.string.failed_profile_image_removal));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read, so the response is closed at once; the status code stays
                // available after closing.
                response.close();

                // Only the HTTP status decides success here. This request has no token-refresh
                // retry.
                if (response.isSuccessful()) {

                    Profile[] profiles = SharedPref.getParsedProfiles(ProfileView.this, mProfile.getAccountId());
                    for (int i = 0; i < profiles.length; i++) {
                        if (profiles[i].getId().equals(mProfile.getId())) {
                            profiles[i].setPic("");
                        }
                    }
                    SharedPref.setProfile(ProfileView.this,mProfile.getAccountId(), Profile.arrayToJson(profiles));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // On the UI thread the cleared URL goes into mProfile; setPic then
                            // shows the placeholder and error drawable for the empty URL.
                            mProfile.setPic("");
                            EventBus.getDefault().postSticky(new ProfilePicChangeEvent(mProfile.getId(),mProfile.getPic()));

                            setPic();
                            dialog.dismiss();

                        }
                    });
                }

                else {
                    Log.e(TAG, "Failed to remove the media from profile on server");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(ProfileView.this,getString(R.string.failed_profile_image_removal));
                        }
                    });
                }


            }
        });


    }

    /**
     * First network step of the upload. A GET with p_id, tokn and ah in the query returns
     * data.signed_url (where the file goes), data.mask_url (stored as the picture URL) and
     * data.filename (the local rename target). It then hands these to the file upload.
     */
    private void getPicUploadTokenAndProceedFurther(final String pid, final MaterialDialog dialog) {



        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean connected = Eckovation.isNetworkAvailable(connMgr);
        // This method is first called from the worker thread in onActivityResult, so the dialog is
        // dismissed through runOnUiThread. The temp file is removed because the chain stops here.
        if(!connected) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.no_internet_found_longer));
                }
            });
            deleteIfExists();

            return;
        }

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .build();


        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String url = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String version = getString(R.string.API_VERSION);
        String PROFILE_UPDATE_PATH = getString(R.string.PROFILEPIC_UPLOAD);


        String aHash = SHA512Helper.sha512Generator(
                SharedPref.getAccountId(getApplicationContext())
        );


        String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());



        // Values go straight into the query string, e.g. base + path + "?p_id=P&tokn=T&ah=H".
        String profilePicEditUrl = String.format("%s://%s:%s%s?p_id=%s&tokn=%s&ah=%s",
                protocol,
                url,
                port,
                PROFILE_UPDATE_PATH,
                pid,
                tokn,
                aHash);



        // No method is set, so OkHttp sends a GET.
        Request request = new Request.Builder()
                .url(profilePicEditUrl)
                .build();


        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        deleteIfExists();
                        Eckovation.showErrorSnackBar(ProfileView.this,
                                getString(R.string.failed_profile_image_processing));
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseData = response.body().string();
                    response.body().close();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // All three fields are read from the "data" object. A missing key throws
                        // JSONException, which removes the temp file and shows the processing
                        // error.
                        String media_url = jsonObject.getJSONObject("data")
                                .getString("signed_url");
                        String mask_url = jsonObject.getJSONObject("data").
                                getString("mask_url");
                        String file_name = jsonObject.getJSONObject("data").
                                getString("filename");



                        // The extension is the text after the last dot of the temp path:
                        // "/dir/pic.jpg" splits into "/dir/pic" and "jpg". The media-type lookup
                        // uses it for the upload body.
                        String[] split = mSavedProfileImage.split("\\.");
                        String fileFormat = split[split.length - 1];


                        uploadPicToServerAndProceed(mProfile.getAccountId(),
                                mProfile.getId(),
                                mask_url,
                                file_name,
                                media_url,
                                mSavedProfileImage,
                                dialog,
                                Eckovation.getMediaType(fileFormat));

                    } else {
                        // Expired token: after refreshing, this step runs again with the same pid
                        // and the same dialog, which stays open throughout.
                        if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                            GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                                @Override
                                public void run() {
                                    getPicUploadTokenAndProceedFurther(pid,dialog);
                                }
                            }, ProfileView.this);
                        } else {
                            deleteIfExists();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(ProfileView.this,
                                            getString(R.string.failed_profile_image_processing));
                                }
                            });
                        }
                    }

                } catch (IOException e) {
                    Log.e(TAG, "exception", e);
                    deleteIfExists();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(ProfileView.this,
                                    getString(R.string.failed_profile_image_processing));
                        }
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "exception", e);
                    deleteIfExists();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(ProfileView.this,
                                    getString(R.string.failed_profile_image_processing));
                        }
                    });
                }

            }
        });
    }

    /**
     * Second step: PUTs the raw file bytes to the signed URL from the previous step. Only a
     * successful status moves on to the acknowledgement; every failure removes the temp file and
     * reports an error.
     */
    private void uploadPicToServerAndProceed(
            final String account_id,
            final String profile_id,
            final String mask_url,
            final String file_name,
            final String signedUrl,
            String filePath,
            final MaterialDialog dialog,
            MediaType MT) {





        // Plain client with the library's default timeouts, not the resource values; no token or
        // hash is added to this request.
        OkHttpClient okHttpClient = new OkHttpClient();

        // A File request body streams from disk when the call is sent, so the temp file must still
        // exist at that point.
        RequestBody body = RequestBody.create(MT, new File(filePath));

        Request request = new Request.Builder()
                .url(signedUrl)
                .put(body)
                .build();


        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Failed to upload the media on media server", e);
                deleteIfExists();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(ProfileView.this,
                                getString(R.string.failed_profile_image_processing));
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read even on success; it is only used in the failure log.
                String responseString = response.body().string();

                response.body().close();
                if(response.isSuccessful()) {
                    // mask_url becomes the ppic value the server records; file_name is passed on
                    // for the local rename.
                    sendUploadAcknowledgementToServer(account_id, profile_id,file_name,
                            mask_url,dialog);
                }
                else {
                    Log.e(TAG, "Failed to upload the media on media server"+responseString);
                    deleteIfExists();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(ProfileView.this,
                                    getString(R.string.failed_profile_image_processing));
                        }
                    });

                }

            }
        });



    }

    /**
     * Final step: tells the API server that the upload finished, sending mask URL as ppic. On
     * success it renames the local temp file to the server's file name, and only after a
     * successful rename updates the stored profile, mProfile, the image view and the sticky
     * picture event.
     */
    private void sendUploadAcknowledgementToServer(final String account_id,
                                                   final String profile_id,
                                                   final String file_name,
                                                   final String ppic_url,final MaterialDialog dialog) {


        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .build();


        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");

        final Request request;

        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String url = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String version = getString(R.string.API_VERSION);
        String PROFILE_UPDATE_PATH = getString(R.string.PROFILEPIC_UPLOAD_ACKNOWLEDGEMENT);

        String ah = SHA512Helper.sha512Generator(SharedPref.
                getAccountId(getApplicationContext()));

        String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());



        String profilePicEditUrl = String.format("%s://%s:%s%s", protocol, url, port,
                PROFILE_UPDATE_PATH);



        // JSON body with ids, the mask URL as ppic, the token and the hash, each inserted between
        // quotes.
        String x = String.format("{\"a_id\" : \"%s\",\"p_id\" : \"%s\",\"ppic\" : \"%s\",\"tokn\" : \"%s\",\"ah\":\"%s\"}"
                , account_id, profile_id, ppic_url,tokn,ah);

        RequestBody body = RequestBody.create(JSON
                , x);

        request = new Request.Builder()
                .url(profilePicEditUrl)
                .put(body)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deleteIfExists();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(ProfileView.this,
                                getString(R.string.failed_profile_image_processing));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status is needed, so the response is closed before it is checked.
                response.close();
                if(response.isSuccessful()) {
                    // Builds the rename target in the same directory. For example, "/a/b/tmp.jpg"
                    // splits on "/" into "", "a", "b", "tmp.jpg", the last piece becomes the
                    // server file name "srv.jpg", and the join gives "/a/b/srv.jpg". The empty
                    // first piece keeps the leading slash.
                    File fileToBeRenamed = new File(mSavedProfileImage);
                    String[] tempPath = mSavedProfileImage.split("/");
                    String savedPath = tempPath[tempPath.length-1] = file_name;
                    savedPath = TextUtils.join("/",tempPath);

                    File filePath = new File(savedPath);
                    // A failed rename is treated like a failed upload: the temp file is removed
                    // and an error is shown, even though the server already took the
                    // acknowledgement.
                    if (fileToBeRenamed.renameTo(filePath)) {
                         Profile[] profiles = SharedPref.getParsedProfiles(ProfileView.this, mProfile.getAccountId());
                        for (int i = 0; i < profiles.length; i++) {
                            if (profiles[i].getId().equals(mProfile.getId())) {
                                profiles[i].setPic(ppic_url);
                            }
                        }
                        SharedPref.setProfile(ProfileView.this, mProfile.getAccountId(), Profile.arrayToJson(profiles));

                        // mProfile is updated before the UI hop, so setPic below loads the new
                        // URL.
                        mProfile.setPic(ppic_url);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                setPic();
                                // The sticky event lets other screens, including ones created
                                // later, pick up the new picture URL for this profile id.
                                EventBus.getDefault().postSticky(new ProfilePicChangeEvent(mProfile.getId(),mProfile.getPic()));
                            }
                        });
                    }
                    else {
                        deleteIfExists();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(ProfileView.this,
                                        getString(R.string.failed_profile_image_processing));
                            }
                        });
                    }



                }
                else {
                    // Expired token: after refreshing, only the acknowledgement is sent again; the
                    // file is not uploaded a second time.
                    if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                sendUploadAcknowledgementToServer(account_id, profile_id,
                                        file_name, ppic_url,dialog);
                            }
                        }, ProfileView.this);
                    }
                    else {

                        Log.e(TAG, "Failed to upload the media on media server");
                        deleteIfExists();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(ProfileView.this,
                                        getString(R.string.failed_profile_image_processing));
                            }
                        });

                    }
                }
            }
        });




    }

    /**
     * Returns false when deletion is not allowed and shows a one-button dialog explaining why.
     * There are two rules: the account's only profile cannot be deleted, and a profile that has
     * any groups cannot be deleted. The first rule that fails decides which dialog appears.
     */
    public Boolean checkIfCanDeleteProfile(String profileId) {
        Profile[] profiles = SharedPref.
                getParsedProfiles(this, SharedPref.getAccountId(this));

        Boolean can = true;
        // Exactly one stored profile blocks the delete. A null list or an empty one skips this
        // rule and goes on to the group check.
        if(profiles != null && profiles.length == 1) {
        // Called from the click handler on the UI thread, where runOnUiThread runs the block right
        // away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GenericDialog genericDialog = GenericDialog.newSingleButtonDialog(getString(R.string.cannot_delete_profile_title),
                        getString(R.string.last_profile_cannot_delete_body), getString(R.string.dialog_ok_button_text));

                genericDialog.setButtonClickListener(new GenericDialog.OnButtonClickListener() {
                    @Override
                    public void genericButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                genericDialog.show(getSupportFragmentManager(), "CDP");
            }
        });
            can = false;
            return can;
        }
        //group check
            Group[] groups = SharedPref.getParsedGroupsOnly(this, profileId);

            // Groups are looked up for the profile id passed in. A null or empty group list allows
            // the delete.
            if (groups != null && groups.length != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        GenericDialog genericDialog = GenericDialog.newSingleButtonDialog(getString(R.string.cannot_delete_profile_title),
                                getString(R.string.group_already_joined_body), getString(R.string.dialog_ok_button_text));

                        genericDialog.setButtonClickListener(new GenericDialog.OnButtonClickListener() {
                            @Override
                            public void genericButtonClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        genericDialog.show(getSupportFragmentManager(), "CDP");
                    }
                });

                can =false;

            }

        return can;
    }

    /**
     * Deletes a profile on the server with a POST. Success needs a 2xx status and a true "success"
     * flag. The profile is then deleted locally, the last remaining profile becomes current, and
     * the app restarts at GroupActivityMain with this screen finished.
     */
    public void deleteProfileOnServer(final String account_id
            , final String profile_id) {

        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // Offline: a snackbar is shown and nothing else happens; no dialog exists yet at this
        // point.
        boolean connected = Eckovation.isNetworkAvailable(connMgr);
        if (!connected) {
            Eckovation.showErrorSnackBar(this, "No connection!");
            return;
        }


        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .build();


        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String url = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String version = getString(R.string.API_VERSION);
        String path = getString(R.string.PROFILE_DELETE);

        String ah = SHA512Helper.sha512Generator(SharedPref.
                getAccountId(getApplicationContext()));


        String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());

        String url2 = String.format("%s://%s:%s%s",
                protocol,
                url,
                port,
                path);


        // JSON body with the ids, the token and the hash, each inserted between quotes.
        RequestBody body = RequestBody.create(JSON
                , String.format("{\"a_id\" : \"%s\",\"p_id\" : \"%s\",\"tokn\" : \"%s\",\"ah\":\"%s\"}"
                        , account_id, profile_id,tokn,ah));


        final MaterialDialog dialog = Eckovation.showProgressDialog(this, getString(R.string.standard_loading_dialog_title), getString(R.string.standard_loading_dialog_text));


        Request request = new Request.Builder()
                .url(url2)
                .post(body)
                .build();


        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_delete_error));
                    }
                });
            }



            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseData = response.body().string();

                    response.body().close();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(responseData);
                        boolean isSuccess = jsonObject.getBoolean("success");
                        if (isSuccess) {
                            // The local delete runs on the callback thread; its boolean picks the
                            // UI outcome below.
                            final boolean success = SharedPref.deleteProfile(ProfileView.this, account_id, profile_id);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if (success) {

                                        // Re-reads the profiles after the local delete and makes
                                        // the last one current. For example, with [A, B, C] and B
                                        // deleted, the list becomes [A, C] and C is current.
                                        // Through the delete button, the last-profile rule has
                                        // already made sure at least one profile remains.
                                        Profile[] profiles = getAllProfiles();

                                        SharedPref.setCurrentProfile(ProfileView.this, profiles[profiles.length - 1].getId());
                                        Intent i = new Intent(ProfileView.this, GroupActivityMain.class);
                                        startActivity(i);
                                        // This screen is finished so Back does not return to a
                                        // profile that no longer exists.
                                        finish();
                                    } else {
                                        Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_delete_error));
                                    }
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_delete_error));
                                }
                            });
                            return;
                        }




                    }
                    else {
                        // Expired token: after refreshing, the whole method runs again with the
                        // same ids, including its connectivity check and a new loading dialog.
                        if(response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                            GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                                @Override
                                public void run() {
                                    deleteProfileOnServer(account_id,profile_id);
                                }
                            }, ProfileView.this);
                        }
                        else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_delete_error));
                                }
                            });
                        }
                    }

                } catch (IOException e) {
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_delete_error));
                        }
                    });
                } catch (
                        JSONException e)

                {
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(ProfileView.this, getString(R.string.profile_delete_error));
                        }
                    });
                }

            }
        });
    }


    /**
     * Reads the stored account JSON, takes its "_id" as the account id, loads that account's
     * profiles and caches them in allProfiles. On a JSON error it returns whatever allProfiles
     * held before, which may be null.
     */
    public Profile[] getAllProfiles() {
        Profile[] profiles = null;

        String mAccount = SharedPref.getAccount(this);

        try {
            JSONObject object = new JSONObject(mAccount);
            String accountId = object.getString("_id");

            profiles = SharedPref.getParsedProfiles(this, accountId);
            allProfiles = profiles;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return allProfiles;

    }

    /**
     * Starts the square crop. The destination is one fixed cache file named "cropped", overwritten
     * on each crop. The result returns under Crop.REQUEST_CROP.
     */
    public void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * Gives the crop output URI on RESULT_OK. Crop errors and cancellations both give null, so the
     * caller keeps the URI from the result intent.
     */
    private Uri handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {

            return Crop.getOutput(result);

        } else if (resultCode == Crop.RESULT_ERROR) {

            return null;
        }
        return null;
    }

    //Permissions Overrides


    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        // Storage granted: the static flag is set and the granted names are logged.
        mIsPermissionGivenForMarshmallow = 1;
        Log.i("onPermissionGranted", "Permission(s) " + Arrays.toString(permissionName) + " Granted");

    }


    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {

        // A decline is only logged; the picture flow does not react to it here.
        Log.i("onPermissionDeclined", "Permission(s) " + Arrays.toString(permissionName) + " Denied");
    }


    @Override
    public void onPermissionPreGranted(@NonNull String permissionName) {
        // Already granted earlier: the flag is set the same way as for a new grant.
        mIsPermissionGivenForMarshmallow = 1;
        Log.i("onPermissionPreGranted", "Permission" + permissionName + " Granted");

    }


    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {


        // The library wants a rationale first. The shared dialog's Request button asks again
        // through requestAfterExplanation.
        getAlertDialog(permissionName).show();
    }


    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        Log.i("onPermReallyDeclined", "Permission" + permissionName + " Really Declined");
        // Reuses the shared dialog. Its message and positive button are replaced below, so it now
        // sends the user to settings rather than re-requesting.
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(this)
                    .setTitle("Permission Required")
                    .create();

        }
        mBuilder.setMessage("To upload image, select Permissions and enable Storage Permission");

        mBuilder.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Opens this app's details page in system settings using a package: URI. If no
                    // activity handles that, it falls back to the general application settings
                    // screen.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }
            }
        });

        mBuilder.show();

    }


    @Override
    public void onNoPermissionNeeded() {

        // Nothing needs requesting; this is only logged.
        Log.i("onNoPermissionNeeded", "Got All Permissions");
    }


    /**
     * Returns the shared dialog set up as a rationale, with a Request button that re-asks for
     * permissionName. The caller must call show.
     */
    public AlertDialog getAlertDialog(@NonNull final String permissionName) {
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(this)
                    .setTitle("Permission Required")
                    .create();

        }


        mBuilder.setButton(DialogInterface.BUTTON_POSITIVE, "Request", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionHelper.requestAfterExplanation(permissionName);

            }
        });

        mBuilder.setMessage("Please enable 'Storage Permission' to upload your image");


        return mBuilder;


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Passes runtime permission results to PermissionHelper, which reports them through the
        // callbacks above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
