/*
 * Lets a user join a group by its code: onCreate works out which profile will join and fills the
 * code and tagline from the launching intent, and the join button posts that code to the server.
 * joinGroupOnServer sends the request asynchronously through OkHttp. On success its callback
 * stores the returned group in SharedPref and opens the group chat; otherwise it shows an error
 * dialog, or fetches a fresh token and retries when the server answers 498. Two flags are read
 * across threads: joinGroupRequestCheck blocks repeat submissions until an error branch or a back
 * press resets it, and active, kept by onStart and onStop, holds back dialogs while the screen is
 * stopped.
 */
package com.jalvaro.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.Group;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.SHA512Helper;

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

public class ReferralGroupActivity  extends BaseActivity{
    /**
     * Intent extra key for the profile that should join; when it is absent, the current profile
     * from SharedPref is used instead.
     */
    public static String PROFILE_ID = "profile_id";
    @BindView(R.id.referGroupToolbar)
    Toolbar mToolbar;
    /**
     * Sent as p_id, and used as the key for every SharedPref write after a successful join.
     */
    String mJoinerProfileId;
    @BindView(R.id.referralCodeTextview)
    TextView mCodeTextView;
    @BindView(R.id.referralGroupTaglineTextview)
    TextView mGroupNameTagTexView;
    /**
     * True between onStart and onStop; the callbacks check it so that most dialogs are not shown
     * once the activity is stopped.
     */
    boolean active;
    /**
     * Starts true; onJoinGroupButtonClick clears it after sending a request, so further taps do
     * nothing until an error branch or onBackPressed sets it back.
     */
    boolean joinGroupRequestCheck=true;
    /**
     * Only filled in the fallback branch of onCreate; it stays null when the profile id comes from
     * the intent.
     */
    String account_id = null;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_referral_group;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        //empty
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The intent extra wins; otherwise the account id and current profile id are read from
        // SharedPref, and the parsed profile supplies the id.
        if(getIntent().getStringExtra(PROFILE_ID)!= null){
            mJoinerProfileId = getIntent().getStringExtra(PROFILE_ID);

        }else{
             account_id = SharedPref.getAccountId(this);
             String profile_id = SharedPref.getCurrentProfile(this);
             mJoinerProfileId = SharedPref.getParsedProfileById(this, account_id, profile_id).getId();
        }
        // The tagline and code are only overwritten when the intent carries them; otherwise the
        // layout's own text stays.
        if(getIntent().getStringExtra("groupname") != null){
            mGroupNameTagTexView.setText("Join the " +getIntent().getStringExtra("groupname")+" group");
        }
        if(getIntent().getStringExtra("groupcode") != null){
            mCodeTextView.setText(getIntent().getStringExtra("groupcode"));
        }
        mToolbar.setTitle(getString(R.string.join_group_toolbar_title));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // setStatusBarColor exists only from Lollipop on, and it takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

    }
@Override
public void onBackPressed() {
        // Re-enables joining, then replaces the whole task with GroupActivityMain;
        // super.onBackPressed is not called, so this screen goes away only because the task is
        // cleared.
        joinGroupRequestCheck=true;
        Intent intent = new Intent(ReferralGroupActivity.this, GroupActivityMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_join_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

         //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * pid and group_code are final so that the token-refresh retry inside the callback can call
     * this method again with the same values.
     */
    public void joinGroupOnServer(final String pid, final String group_code) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // With no network only a snackbar appears; no request is sent and no loading dialog opens.
        if(!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(this ,getString(R.string.no_internet_found));
            return;
        }
        // A new client is built for each call: the connect timeout comes from
        // http_timeout_connect, and both the read and write timeouts come from http_timeout_read,
        // in seconds.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String host = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String version = getString(R.string.API_VERSION);
        String joinHost = getString(R.string.JOIN_GROUP);
        // ah carries the SHA-512 hash of the stored account id, not the id itself.
        String aHash = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        // The join path is appended straight after the port with no separator, so JOIN_GROUP has
        // to begin with its own slash.
        String url = String.format("%s://%s:%s%s", protocol, host, port, joinHost);

        // The body is a hand-built JSON object whose keys code, p_id, tokn and ah take the format
        // arguments in that order.
        RequestBody body = RequestBody.create(JSON, String.format("{\"code\":\"%s\",\"p_id\":\"%s\",\"tokn\":\"%s\",\"ah\":\"%s\"}",
                group_code, pid, token, aHash));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // Shown before the request is enqueued, and passed to the error helpers, which dismiss it
        // before showing their own dialog.
        final MaterialDialog dialog = showLoadingNotification();
        // enqueue runs these callbacks on an OkHttp worker thread, so all view work below is
        // posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        joinGroupRequestCheck=true;
                        dialog.dismiss();
                        if (active) {
                            showDefaultErrorDialog(dialog);

                        }


                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept as a string. It is parsed
                // before the status check so that error responses can also yield their code field.
                String jsonData = response.body().string();
                response.body().close();
                try {
                    final JSONObject responseJSONObject = new JSONObject(jsonData);
                    // Success needs data.Group and data.GroupMember.type; a missing key throws
                    // JSONException and ends in the catch block with the default error.
                    if (response.isSuccessful()) {
                        JSONObject data = responseJSONObject.getJSONObject("data");
                        JSONObject groupJson1 = data.getJSONObject("Group");
                        String result = groupJson1.toString();
                        Group group1 = Group.fromJson(result);
                        JSONObject groupMemberObject = data.getJSONObject("GroupMember");
                        Integer memberType = groupMemberObject.getInt("type");

                        // The member type, group JSON and picture URL are stored under the joining
                        // profile and the group id; gpic falls back to an empty string when it is
                        // absent.
                        SharedPref.setGroupMemberType(ReferralGroupActivity.this,mJoinerProfileId, group1.getId(),memberType);
                        SharedPref.addGroup(ReferralGroupActivity.this,mJoinerProfileId, result, true);
                        SharedPref.setGroupPictureUrl(ReferralGroupActivity.this, group1.getId(),
                                data.getJSONObject("Group").optString("gpic",""));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        // Opens the chat for the joined group and finishes this screen, so
                        // pressing back does not return here.
                        Intent intentjoin = GroupChatActivityNew.getIntent(ReferralGroupActivity.this, mJoinerProfileId, group1, true,false);

                        startActivity(intentjoin);
                        finish();
                    } else if(response.code()==HTTPStatusCodes.ACCESS_TOKEN_EXPIRED){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        //get auth token
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                joinGroupOnServer(pid, group_code);
                            }
                        }, ReferralGroupActivity.this);

                    } else if(response.code()==HTTPStatusCodes.RETRIES_EXCEEDED){
                        // Re-enables the button so the user can try again after the limit-exceeded
                        // dialog.
                        joinGroupRequestCheck=true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog,getString(R.string.limit_exceeded), getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else {
                        joinGroupRequestCheck=true;
                        // For other failures, the code field in the body picks the message: an
                        // unknown group code or invalid parameters gives the invalid-code dialog,
                        // and an existing membership gives a snackbar.
                        if (responseJSONObject.getInt("code") == ErrorConstants.GROUP_CODE_NOT_FOUND ||
                                responseJSONObject.getInt("code") == ErrorConstants.INVALID_PARAMETERS) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(ReferralGroupActivity.this, "Error", "Uh ho...The group code you entered is invalid.", "Ok", null, null);

                                }
                            });

                        }else if (responseJSONObject.getInt("code") == ErrorConstants.PROFILE_ALREADY_A_MEMBER) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(ReferralGroupActivity.this,"You are already a member of this group!");

                                }
                            });



                        } else if(response.code()==HTTPStatusCodes.BANNED_GROUP_MEMBER){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showBannedErrorDialog(dialog);
                                }
                            });



                        } else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDefaultErrorDialog(dialog);
                                }
                            });



                        }

                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks the expected keys, ends here with the
                    // default error dialog.
                    joinGroupRequestCheck=true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (active) {
                                showDefaultErrorDialog(dialog);

                            }
                        }
                    });

                }
            }
        });
    }
    /**
     * Returns the shown dialog so that the network callback can dismiss it later.
     */
    public MaterialDialog showLoadingNotification(){
        //loading
        return  Eckovation.showProgressDialog(this,getString(R.string.standard_loading_dialog_title),
                getString( R.string.standard_loading_dialog_text));

    }


    /**
     * Dismisses the loading dialog even when the activity is stopped, but shows the error dialog
     * only while active.
     */
    private void showDefaultErrorDialog(MaterialDialog dialog){
        dialog.dismiss();
        if(active) {
            Eckovation.showErrorDialog(this, getString(R.string.error_dialog_default_title),
                    getString(R.string.error_dialog_default_body), getString(R.string.error_dialog_button_default_text), null, null);
        }
    }

    private void showBannedErrorDialog(MaterialDialog dialog){
        dialog.dismiss();
        if(active) {
            Eckovation.showErrorDialog(this, getString(R.string.banned_error_dialog_title),
                    getString(R.string.banned_error_dialog_body), getString(R.string.error_dialog_button_default_text), null, null);
        }
    }
    /**
     * Sends only when no request is pending and the text length equals group_code_max_length
     * exactly; shorter or longer codes are ignored without a message.
     */
    @OnClick(R.id.referJoinGroupButton)
    public void onJoinGroupButtonClick(View v) {
        if (joinGroupRequestCheck) {
            if (mCodeTextView.getText().length() == getResources().getInteger(R.integer.group_code_max_length)) {
                joinGroupOnServer(mJoinerProfileId, mCodeTextView.getText().toString());
                joinGroupRequestCheck = false;
            }
        }
    }


    @Override
    protected void onStart() {
        // Set before super so that any callback arriving during start already sees the screen as
        // active.
        active = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        active = false;
        super.onStop();
    }
    /**
     * Unlike the other error helpers, this one shows its dialog without checking active.
     */
    private void showErrorDialog(MaterialDialog dialog, String title, String body){
        dialog.dismiss();
        Eckovation.showErrorDialog(this,title,body, getString( R.string.error_dialog_button_default_text),null,null);
    }
}
