/*
 * Shows and edits two settings of one group for one profile: whether only admins or all members
 * may post, and whether the group is public or private. onCreate takes the profile id and group
 * from the launching Intent or from saved state, sets the posting switch from the local group and
 * wires the click handlers. onResume then loads the current values from the server and overwrites
 * both switches. Tapping a switch opens a confirmation dialog: Yes sends the change, No flips the
 * switch back. Network callbacks run off the main thread and update the UI through runOnUiThread,
 * and an expired-token response refreshes the token and repeats the same request.
 */
package com.jalvaro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.Group;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SHA512Helper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Every request reads profileId and activeGroup, and onSaveInstanceState stores both so they
 * survive the activity being recreated.
 */
public class GroupSettingsActivity extends BaseActivity {

    public static final String TAG = "GroupSettingsActivity";

    /**
     * Label under the visibility switch; tapping it starts the visibility flow, and its text is
     * replaced after a successful load or change.
     */
    @BindView(R.id.change_visibility_textview)
    TextView mVisibilityTextview;

    /**
     * These keys are used for the incoming Intent, the saved Bundle and the Intent sent to
     * PluginSettingListActivity, so the same names carry the values across all three.
     */
    public static String KEY_PROFILE = "key_profile";
    public static String KEY_GROUP = "key_group";

    private String profileId;
    private Group activeGroup;
    /**
     * Set in the load callback on a network thread and read later inside the Runnable posted to
     * the UI thread.
     */
    private boolean twoWay;

    /**
     * Its checked state at the moment the label is tapped is taken as the requested visibility:
     * checked means public, unchecked means private.
     */
    @BindView(R.id.plugin_visibility)
    SwitchCompat mVisibilitySwitchCompat;

    /**
     * Posting-mode switch: checked means members may post (two way), unchecked means only admins
     * may post (one way).
     */
    @BindView(R.id.plugin_switch)
    SwitchCompat mSwitchCompat;

    @BindView(R.id.plugin_settings_title)
    TextView mPluginTitle;

    @BindView(R.id.plugin_settings_subtitle)
    TextView mPluginSubTitle;

    @BindView(R.id.two_way_group_textview)
    TextView mCommunicationTextview;

    @BindView(R.id.pluginSettingToolbar)
    Toolbar mMemberListToolbar;

    /**
     * Values sent to the server for visibility and compared with the group's vsbl value; the load
     * path compares against a literal 2 for public.
     */
    private static int GROUP_VISIBILITY_PUBLIC = 2;
    private static int GROUP_VISIBILITY_PRIVATE = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_plugin_settings;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before createToolbar and every other use of the annotated fields,
        // because they are null until ButterKnife fills them.
        ButterKnife.bind(this);

        createToolbar();

        // A null bundle means a fresh launch, so the values come from the Intent; otherwise they
        // are restored from what onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            profileId = getIntent().getStringExtra(KEY_PROFILE);
            activeGroup = getIntent().getParcelableExtra(KEY_GROUP);
        } else {
            profileId = savedInstanceState.getString(KEY_PROFILE);
            activeGroup = savedInstanceState.getParcelable(KEY_GROUP);
        }

        // Seeds the switch from the local group before the server load in onResume replaces it;
        // with no group the switch starts off and the label keeps its layout text.
        if(activeGroup != null){
            mSwitchCompat.setChecked(activeGroup.getGroupType());
            if (!activeGroup.getGroupType()) {
                mCommunicationTextview.setText("Only Admins can post in this group.");
            } else {
                mCommunicationTextview.setText("Members can post in this group.");
            }
        }
        else{
            mSwitchCompat.setChecked(false);
        }

        // A click listener, not a checked-change listener, so only user taps open a dialog and the
        // setChecked calls used for reverting or loading do not. The switch has already toggled
        // when onClick runs, so checked here means the user asked for two way.
        mSwitchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSwitchCompat.isChecked()){
                    allowMemberToPost();
                }
                else{
                    allowOnlyAdminToPost();
                }
            }
        });

        // Both the title and the subtitle open the plugin list, passing the same group and profile
        // under the same keys.
        mPluginTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupSettingsActivity.this, PluginSettingListActivity.class);
                intent.putExtra(KEY_GROUP, activeGroup);
                intent.putExtra(KEY_PROFILE,profileId);
                GroupSettingsActivity.this.startActivity(intent);
            }
        });


        mPluginSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupSettingsActivity.this, PluginSettingListActivity.class);
                intent.putExtra(KEY_GROUP, activeGroup);
                intent.putExtra(KEY_PROFILE,profileId);
                GroupSettingsActivity.this.startActivity(intent);
            }
        });
    }
    /**
     * Runs on every return to the foreground, including coming back from
     * PluginSettingListActivity, so the settings are reloaded from the server each time, starting
     * at index 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (activeGroup != null) {
            fetchMembersOfGroup(activeGroup.getId(),profileId,0);
        }
    }

    /**
     * Always returns RESULT_OK with reload_plugin_data set to true, whether or not anything
     * changed; the toolbar's back arrow is routed here too.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("reload_plugin_data", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Confirmation for switching to admins-only posting. It cannot be cancelled, so the user must
     * pick Yes or No and the switch is either sent or reverted, never left in between.
     */
    private void allowOnlyAdminToPost() {
        new MaterialDialog.Builder(this)
                .title("Make group one way")
                .content("Are you sure you only want the admins to post in this group ?")
                .positiveText("Yes")
                .cancelable(false)
                .negativeText("No")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The tap already flipped the switch, so inverting its current state
                        // restores the value it had before the tap.
                        mSwitchCompat.setChecked(!mSwitchCompat.isChecked());
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // false asks the server to make the group one way.
                        changeGroupTypeOnServer(GroupSettingsActivity.this, activeGroup.getId(), profileId, false);
                    }
                })
                .show();
    }

    /**
     * Confirmation for letting all members post. It mirrors allowOnlyAdminToPost but sends true on
     * Yes.
     */
    private void allowMemberToPost() {
        new MaterialDialog.Builder(this)
                .title("Make group two way")
                .content("Are you sure you want to allow other members in this group to post ?")
                .positiveText("Yes")
                .negativeText("No")
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Undoes the flip caused by the tap, as in the one-way dialog.
                        mSwitchCompat.setChecked(!mSwitchCompat.isChecked());
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        changeGroupTypeOnServer(GroupSettingsActivity.this, activeGroup.getId(), profileId, true);
                    }
                })
                .show();
    }

    /**
     * Tapping the visibility label, not the switch itself, is what starts the visibility change.
     */
    @OnClick(R.id.change_visibility_textview)
    void VisibilityChangeClick(){
        askToChangeVisibility();
    }

    private void askToChangeVisibility() {

        //2 - public, 1 - private
        int visVal = mVisibilitySwitchCompat.isChecked() ? GROUP_VISIBILITY_PUBLIC : GROUP_VISIBILITY_PRIVATE;
        // Captured by the onPositive callback. For example, a checked switch gives 2, which
        // selects the public texts and later sends 2 to the server.
        int finalVal = visVal;

        String finalPopupText;
        String finalChangeText;
        // finalPopupText is shown in the confirmation, and finalChangeText becomes the label text
        // only after the server accepts the change.
        if (finalVal == GROUP_VISIBILITY_PUBLIC) {
            finalPopupText = getString(R.string.change_visibility_to_public_before_popup_confirmation);
            finalChangeText = getString(R.string.change_visibility_to_public_after_popup_confirmation);
        } else {
            finalPopupText = getString(R.string.change_visibility_to_private_before_popup_confirmation);
            finalChangeText = getString(R.string.change_visibility_to_private_after_popup_confirmation);
        }

        MaterialDialog confirmDialog = new MaterialDialog.Builder(this)
                .title("Confirm")
                .cancelable(false)
                .content(finalPopupText)
                .positiveText("Yes")
                .negativeText("No")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // No reverts the visibility switch by inverting it, since nothing was sent
                        // to the server.
                        mVisibilitySwitchCompat.setChecked(!mVisibilitySwitchCompat.isChecked());
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Passes the chosen value and the after-success label text on to the
                        // network call.
                        changeVisibility(finalVal, finalChangeText);
                    }
                })
                .show();
    }

    /**
     * Sends the new visibility through ServerInterface and reports the outcome to the listener
     * below. The token is read again on each call, so a retry after a refresh uses the new token.
     */
    private void changeVisibility(int vis, String finalText) {
        MaterialDialog progressDialog = Eckovation.buildProgressDialog(this, "Please Wait", getString(R.string.visibility_processing_dialog_title));
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled; the back key closes the whole activity instead of just
        // the dialog.
        progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    GroupSettingsActivity.this.finish();
                }
                // Returning true consumes every key, not only back, so no key can dismiss the
                // dialog.
                return true;
            }
        });
        progressDialog.show();

        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = getString(R.string.CHANGE_GROUP_VISIBILITY);

        ServerInterface.doServerCall(this, Eckovation.getServer().changeGroupVisibility(url,token,activeGroup.getId(),profileId,vis), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // The success message is picked by the value that was sent: 2 selects the public
                // description, and any other value selects the private one.
                String toastText = vis == GROUP_VISIBILITY_PUBLIC ? getString(R.string.visibility_public_toggle_description) : getString(R.string.visibility_private_toggle_description);
                progressDialog.dismiss();
                Eckovation.showErrorDialog(GroupSettingsActivity.this,"Success",toastText,"OK",null,null);
                // The label changes only here, after the server has accepted the change.
                mVisibilityTextview.setText(finalText);
            }

            @Override
            public void onSpecialSuccess(String message) {

            }

            @Override
            public void onTokenRefreshed() {
                // Dismisses the current dialog before the retry, because the recursive call builds
                // and shows a new one and uses the refreshed token.
                progressDialog.dismiss();
                changeVisibility(vis,finalText);
            }

            @Override
            public void onGenericFailure(GenericException exception) {
                // On any failure the switch is flipped back so it again matches the server's
                // unchanged value.
                mVisibilitySwitchCompat.setChecked(!mVisibilitySwitchCompat.isChecked());
                Eckovation.showErrorSnackBar(GroupSettingsActivity.this, exception.getMessage());
                progressDialog.dismiss();
            }

            @Override
            public void onFailedCustom(GeneralException exception) {
                // Same revert as the generic failure, with a fixed message in place of the
                // exception text.
                mVisibilitySwitchCompat.setChecked(!mVisibilitySwitchCompat.isChecked());
                Eckovation.showErrorSnackBar(GroupSettingsActivity.this, "Failed to change visibility. Please try again later!");
                progressDialog.dismiss();
            }

            @Override
            public void onNoNetworkFound() {
                // Same revert when there is no network, with the no-internet message.
                mVisibilitySwitchCompat.setChecked(!mVisibilitySwitchCompat.isChecked());
                Eckovation.showErrorSnackBar(GroupSettingsActivity.this, getString(R.string.no_internet_found_longer));
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The toolbar's back arrow calls onBackPressed, so the arrow and the hardware back key return
     * the same result.
     */
    private void createToolbar(){
        mMemberListToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mMemberListToolbar.setTitle("Group Settings");
        mMemberListToolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp_compressed);

        mMemberListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setStatusBarColor exists only from Lollipop, so the status bar is colored only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status bar color takes effect only when the window draws system bar backgrounds
            // and the translucent-status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes under the same keys onCreate reads back when savedInstanceState is not null.
        outState.putString(KEY_PROFILE,profileId);
        outState.putParcelable(KEY_GROUP, activeGroup);
    }

    /**
     * Modal error whose OK button finishes the activity; the load paths use it because the screen
     * has nothing to edit without the server values.
     */
    private void showError(String message){
        Eckovation.showErrorDialog(this, "Error", message, "OK", null, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                GroupSettingsActivity.this.finish();
            }
        });
    }

    //load the group's post and visibility settings
    private void fetchMembersOfGroup(String g_id, String p_id, Integer limit) {

        // Checks connectivity before showing any dialog; with no network it shows a snackbar and
        // returns, so the switches keep the values set in onCreate.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(!Eckovation.isNetworkAvailable(cm)){
            Eckovation.showErrorSnackBar(GroupSettingsActivity.this, "No Connection!");
            return;
        }

        // The loading dialog cannot be cancelled, and the back key finishes the activity instead.
        final MaterialDialog dialog = Eckovation.buildProgressDialog(GroupSettingsActivity.this, "Loading", "Loading Group details"); //generate a dialog meanwhile the response comes from the server
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    GroupSettingsActivity.this.finish();
                }
                return true;
            }
        });
        dialog.show();
        // A new client is built on every call, with connect, read and write timeouts in seconds
        // taken from integer resources.
        OkHttpClient client = new OkHttpClient().newBuilder() //make an object of okhttpClient
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS) //connecting the specified url
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)  //getting response from the server
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        final String group_list_url;
        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String host = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String destination = getString(R.string.GROUPMEMBER_LIST_V16);
        String accountId = SharedPref.getAccountId(getApplicationContext());
        // The SHA-512 hash of the stored account id goes into the query as ah.
        String hash_id = SHA512Helper.sha512Generator(accountId);

        String access_token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        // Everything goes in the query string. With limit 0 the URL ends in
        // start=0&ipp=1&ah=<hash>, and only data.group from the response is used.
        group_list_url = String.format("%s://%s:%s%s?p_id=%s&g_id=%s&tokn=%s&start=%s&ipp=%s&ah=%s", protocol, host, port, destination, p_id, g_id, access_token, limit.toString(), "1", hash_id); //constructing url using string format

        Request request = new Request.Builder().url(group_list_url).build();

        // The callback runs on an OkHttp worker thread, so every dialog and view change below is
        // wrapped in runOnUiThread.
        client.newCall(request).enqueue(new Callback() { //enqueue a callback for receiving response from the server
            @Override
            public void onFailure(Call call, final IOException e) {
                GroupSettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showError("Failed to load! Try again!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body can be read only once, so it is saved as a string and all later parsing
                // uses bodyResp.
                String bodyResp = response.body().string();
                response.body().close();
                // Any response that is not 2xx or whose code differs from HTTPStatusCodes.SUCCESS
                // takes the error path. There the body is parsed for an error code: the banned
                // code shows a dialog that finishes the activity, and 498 refreshes the token.
                if(!response.isSuccessful() || response.code() != HTTPStatusCodes.SUCCESS){
                    try{
                        JSONObject jsonObject = new JSONObject(bodyResp);
                        // optInt falls back to 0 when there is no code field, so such a body goes
                        // on to the status checks below.
                        if(jsonObject.optInt("code", 0) == ErrorConstants.USER_IS_BANNED_IN_THE_GROUP){
                            GroupSettingsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    new MaterialDialog.Builder(GroupSettingsActivity.this)
                                            .title("Banned")
                                            .content("You cannot access the settings since you have been banned from this group!")
                                            .positiveText("Ok")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    GroupSettingsActivity.this.finish();
                                                }
                                            })
                                            .show();
                                }
                            });
                        }
                        else if(response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED){  //access token expired: refresh it and retry
                            dialog.dismiss();
                            GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                                @Override
                                public void run() {
                                    // Repeats the load with the same arguments after the token
                                    // refresh, which builds a new loading dialog and a URL with
                                    // the new token.
                                    fetchMembersOfGroup(g_id, p_id, limit);
                                }
                            },GroupSettingsActivity.this);
                        }
                        else{
                            // Any other error status logs the body and shows the error that
                            // finishes the activity.
                            Log.e(TAG,"Query to the server wasn't successful" + bodyResp);
                            GroupSettingsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    showError("Failed to load! Try again!");
                                }
                            });
                        }
                    }
                    catch (JSONException v){
                        // A body that is not JSON gets the same log and finishing error as an
                        // unknown error code.
                        Log.e(TAG,"Query to the server wasn't successful" + bodyResp);
                        GroupSettingsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                showError("Failed to load! Try again!");
                            }
                        });
                    }
                    // Stops here so the success parsing below never runs on an error response.
                    return;
                }

                // On success the group's settings are read from data.group: vsbl as an int and
                // gtyp as a boolean. If data has no group key, none of the views are changed.
                try{
                    JSONObject object = new JSONObject(bodyResp);
                    object = object.getJSONObject("data");
                    if(object.has("group")){
                        JSONObject groupObj = object.getJSONObject("group");
                        String groupVisibility = groupObj.getInt("vsbl")+"";
                        int visVal = Integer.parseInt(groupVisibility);
                        // Set before the Runnable is posted, so the UI code sees the loaded value.
                        twoWay = groupObj.getBoolean("gtyp");
                        GroupSettingsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Both switches are enabled here, after the server values are
                                // applied.
                                mSwitchCompat.setEnabled(true);
                                mVisibilitySwitchCompat.setEnabled(true);
                                // Replaces the value seeded in onCreate with the server's gtyp.
                                mSwitchCompat.setChecked(twoWay);
                                if(!twoWay) {
                                    mCommunicationTextview.setText("Currently, Only Admins can post in this group");
                                }
                                else {
                                    mCommunicationTextview.setText("Currently, All Members can post in this group");
                                }

                                String finalText = "";
                                // Only 2 counts as public. For example, vsbl 1 leaves the switch
                                // unchecked and the label reads "Group is private".
                                if (visVal == 2) { //Visibility val 2 - PUBLIC
                                    mVisibilitySwitchCompat.setChecked(true);
                                    finalText = "Group is publicly visible";
                                }
                                else {
                                    mVisibilitySwitchCompat.setChecked(false);
                                    finalText = "Group is private";
                                }
                                mVisibilityTextview.setText(finalText);
                            }
                        });
                    }
                    else {
                        dialog.dismiss();
                    }
                }
                catch (JSONException v){
                    GroupSettingsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            showError("Failed to load! Try again!");
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the posting mode as a PUT with a JSON body. The context is cast to Activity for
     * dialogs and runOnUiThread, so callers must pass an Activity, as both dialogs do.
     */
    private void changeGroupTypeOnServer(Context mContext, String group_actualId, String profile_actualId, Boolean group_type){
        // Final copies that the callbacks capture and that the token-refresh retry passes back in.
        final Context mContext1 = mContext;
        final Boolean final_type = group_type;
        final String actualGroupID = group_actualId;
        final String actualProfileID = profile_actualId;

        final MaterialDialog progressDialog = Eckovation.showProgressDialog((Activity) mContext, "Requesting","Please wait...");
        progressDialog.setCancelable(false);
        // Back finishes the activity, and returning true blocks every other key, as in the other
        // progress dialogs.
        progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    GroupSettingsActivity.this.finish();
                }
                return true;
            }
        });

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        final String url;

        // Checks connectivity before building the request; without network it shows a snackbar and
        // returns without sending anything.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(!Eckovation.isNetworkAvailable(cm)){
            progressDialog.dismiss();
            mSwitchCompat.setChecked(!final_type);
            Eckovation.showErrorSnackBar((Activity) mContext, mContext.getString(R.string.no_internet_found));
            return;
        }

        // Same client settings as the load request: resource timeouts in seconds plus the network
        // interceptor.
        OkHttpClient client = new OkHttpClient().newBuilder() //creating an object of okhttpclient
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS) //connecting the specified url
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS) //getting response from the server
                .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String protocol = mContext.getString(R.string.API_SERVER_PROTOCOL);
        String host = mContext.getString(R.string.API_SERVER_HOST);
        String port = mContext.getString(R.string.API_HOST_PORT);
        mContext.getString(R.string.API_VERSION);
        String destination = mContext.getString(R.string.CHANGE_GROUP_TYPE);

        String account_id = SharedPref.getAccountId(mContext.getApplicationContext());
        // The account id is hashed with SHA-512 and sent as ah, as in the load request.
        String hash_id = SHA512Helper.sha512Generator(account_id);

        String access_token = TokenSecurityUtility.getAccessToken(mContext.getApplicationContext());

        // The mode is sent as a quoted string, so true becomes "gtyp":"true" in the body, not a
        // JSON boolean.
        String trueOrFalse = final_type ? "true" : "false";
        // The target URL is only protocol, host, port and path; unlike the load request, all
        // values travel in the body.
        url = String.format("%s://%s:%s%s", protocol, host, port, destination); //constructing the url using string format
        // The body carries p_id, g_id, gtyp, tokn and ah, each inserted as a quoted string.
        RequestBody body = RequestBody.create(JSON, String.format("{\"p_id\":\"%s\",\"g_id\":\"%s\",\"gtyp\":\"%s\",\"tokn\":\"%s\",\"ah\":\"%s\"}", actualProfileID, actualGroupID, trueOrFalse, access_token, hash_id)); //making final body of the request to be sent to the server
        final Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build(); //final request to be sent

        // The dialog is shown only after the connectivity check and request setup have passed.
        progressDialog.show();

        client.newCall(request).enqueue(new Callback() { //making a call to the server to change the group type
            @Override
            public void onFailure(Call call, final IOException e) {
                ((Activity) mContext1).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        mSwitchCompat.setChecked(!final_type);
                        Eckovation.showErrorSnackBar((Activity) mContext1, "Could not change group post settings!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Read once into a string and closed; every branch below uses this string.
                final String body = response.body().string();
                response.body().close();
                try{
                    // The body is parsed before the status is checked, so a body that is not JSON
                    // ends in the JSONException branch even on a 2xx response.
                    JSONObject jsonObject = new JSONObject(body);
                    if(response.isSuccessful()){
                        // Stores the new mode for this profile and on the in-memory group. Then,
                        // for each profile of the account whose stored groups include this group,
                        // stores it for that profile too. For example, if profiles A and B are
                        // both in group G, both copies are updated.
                        SharedPref.setGroupType(mContext, actualProfileID, activeGroup.getId(), final_type);
                        activeGroup.setGroupType(final_type);
                        String accountId = SharedPref.getAccountId(mContext.getApplicationContext());
                        for(Profile p : SharedPref.getParsedProfiles(mContext, accountId)){
                            Group[] groups = SharedPref.getParsedGroupsOnly(mContext, p.getId());
                            // A profile with no stored groups returns null here and is skipped.
                            if(groups != null){
                                for(Group g : groups){
                                    if(g.getId().equals(activeGroup.getId())){
                                        SharedPref.setGroupType(mContext, p.getId(), activeGroup.getId(), final_type);
                                    }
                                }
                            }
                        }
                        ((Activity) mContext1).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                // Only the label changes; the switch is already in the state the
                                // user tapped.
                                if(!final_type) {
                                    mCommunicationTextview.setText("Only Admin can post in this group.");
                                }
                                else {
                                    mCommunicationTextview.setText("Members can post in this group.");
                                }
                            }
                        });
                    }
                    else if(response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED){
                        progressDialog.dismiss();
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                changeGroupTypeOnServer(mContext1, actualGroupID, actualProfileID, final_type);
                            }
                        }, mContext1);
                    }
                    else if(jsonObject.getInt("code") == ErrorConstants.GROUP_IS_ALREADY_TWO_WAY){
                        ((Activity) mContext1).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Eckovation.showErrorSnackBar((Activity) mContext1, "Group is already two way!");
                            }
                        });
                    }
                    else if(jsonObject.getInt("code") == ErrorConstants.GROUP_IS_ALREADY_ONE_WAY){
                        ((Activity) mContext1).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Eckovation.showErrorSnackBar((Activity) mContext1, "Group is already one way!");
                            }
                        });
                    }
                    else{
                        ((Activity) mContext1).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                mSwitchCompat.setChecked(!final_type);
                                Eckovation.showErrorSnackBar((Activity) mContext1, "Could not change group post settings!");
                            }
                        });
                    }
                }
                catch (JSONException e){
                    ((Activity) mContext1).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            mSwitchCompat.setChecked(!final_type);
                            Eckovation.showErrorSnackBar((Activity) mContext1, "Sorry, Failed to process!");
                        }
                    });
                }
            }
        });
    }

}
