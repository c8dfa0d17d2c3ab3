/*
 * Lets the user rename one profile. onCreate rebuilds the profile from JSON passed in the
 * launching intent, pre-fills the text field with its current name, and wires the toolbar's update
 * item to changeProfileNameOnServer. That method checks connectivity, builds a JSON PUT body from
 * string resources, the stored access token and the stored account id, shows a progress dialog and
 * enqueues the call with OkHttp. The callback runs off the main thread, so every UI change is
 * posted back with runOnUiThread. On success the cached profile array in SharedPref is rewritten
 * with the new name and the screen closes; a 498 status fetches a new token and sends the whole
 * request again.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.Profile;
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

/**
 * Screen that edits a single profile's name; the id of the edited profile is used both in the
 * request and to find the cached copy to rename.
 */
public class UpdateProfileNameActivity extends BaseActivity {

    public final static String TAG = "UpdateProfileNameActivity";
    /**
     * Set once in onCreate from the intent and never reassigned, so the cache update and the retry
     * after a token refresh both read this same instance.
     */
    private Profile mProfile;

    /**
     * Set when a request has already been resent after a 498 reply, so a further 498 is reported
     * as an error; cleared when the user starts a new update.
     */
    private volatile boolean mTokenRetried;

    /**
     * Both views are assigned by ButterKnife.bind in onCreate and are null before that call; the
     * binding class sets and clears them.
     */
    @BindView(R.id.updateUpdateNameToolbar)
    Toolbar mMemberListToolbar;

    @BindView(R.id.etGroupName)
    EditText etGroupName;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    /**
     * onCreate never calls setContentView itself and binds views right after super.onCreate, so
     * the views it needs must come from this layout.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_update_profile_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the layout is in place; findRequiredViewAsType throws if
        // either bound view is missing from it.
        ButterKnife.bind(this);

        Intent i = getIntent();
        Gson gson = new Gson();
        // The caller must put the profile as a JSON string under the "gson" extra; a launch with
        // no extras makes getExtras() return null and this line throws.
        String gsonProfile = i.getExtras().getString("gson");
        mProfile = gson.fromJson(gsonProfile, Profile.class);

        mMemberListToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mMemberListToolbar.setTitle("Enter new name");
        setSupportActionBar(mMemberListToolbar);
        mMemberListToolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp_compressed);
        // The back arrow hides the keyboard before finishing so the soft input does not stay open
        // over the previous screen.
        mMemberListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                finish();
            }
        });

        // change the status bar color
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // setStatusBarColor needs API 21 or later and only takes effect while the window draws
            // system bar backgrounds and is not translucent, hence the two flag changes first.
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        etGroupName.setText(mProfile.getProfileName());
        // Puts the caret after the last character; for a 5-character name the selection index is
        // 5, ready for appending.
        etGroupName.setSelection(mProfile.getProfileName().length());

        etGroupName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    closeKeyboard();
                }
            }
        });

        // Only the update item is handled here; returning false for any other id leaves the click
        // to other handlers.
        mMemberListToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.action_update){
                    // Trim is used only for the emptiness check: a name made only of spaces is
                    // rejected, but an accepted name is sent untrimmed, keeping any leading or
                    // trailing spaces.
                    if (etGroupName.getText().toString().trim().equals("")) {
                        Toast.makeText(getApplicationContext(), getResources().getText(R.string.non_empty_subject), Toast.LENGTH_LONG).show();
                    } else {
                        mTokenRetried = false;
                        changeProfileNameOnServer(mProfile.getAccountId(), mProfile.getId(), etGroupName.getText().toString());
                    }

                    return true;
                }else
                    return false;
            }
        });

    }

    /**
     * Starts the rename request and returns at once; the result is reported only through the
     * callback's UI-thread runnables. The no-network and missing-cache checks return before any
     * request is sent.
     */
    public void changeProfileNameOnServer(final String accountId, final String profileId, final String profileName){
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // check internet connectivity
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returning here, before the client and the progress dialog are created, means nothing
        // needs dismissing on this path.
        if (!Eckovation.isNetworkAvailable(cm)) {
            Eckovation.showErrorSnackBar(this, "No connection!");
            return;
        }

        // Build okhttp client
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        // Build the url
        String apiServerProtocolString = getString(R.string.API_SERVER_PROTOCOL);
        String apiServerIpString = getString(R.string.API_SERVER_HOST);
        String apiHostPortString = getString(R.string.API_HOST_PORT);
        String apiVersionString = getString(R.string.API_VERSION);
        String apiMethodString = getString(R.string.PROFILE_NAME_EDIT);
        // The "ah" value is the result of sha512Generator on the account id stored in SharedPref.
        // This is read from a different source than the accountId argument sent as "a_id".
        String currentAccount = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));

        // get access token
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());

        // url
        final String url = String.format("%s://%s:%s%s", apiServerProtocolString, apiServerIpString, apiHostPortString, apiMethodString);

        // Build the body for OkHttp; the user-entered name is quoted as a JSON string
        String json = String.format("{\"p_id\" : \"%s\",\"a_id\" : \"%s\",\"name\" : %s,\"tokn\" : \"%s\",\"ah\" : \"%s\"}", profileId, accountId, JSONObject.quote(profileName), accessToken, currentAccount);
        // Only the name goes through JSONObject.quote, which adds the surrounding quotes and
        // escapes quotes and backslashes, so a typed value like a"b is sent as "a\"b". The other
        // values are placed between literal quotes as they are.
        RequestBody body = RequestBody.create(JSON, json);

        // show progress dialog
        final MaterialDialog dialog = showLoadingNotification();

        // get prof from shared pref
        final Profile[] profiles = SharedPref.getParsedProfiles(this, accountId);
        // The cached profile array is what gets renamed locally after success. Without it the
        // request is never sent, and the dialog that was just shown is dismissed here.
        if(profiles == null){
            dialog.dismiss();
            Eckovation.showErrorSnackBar(this, getString(R.string.profile_name_change_error));
            return;
        }
        // creating new request
        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();

        // enqueue request
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures arrive on OkHttp's worker thread, so dismissing the
                // dialog and showing the error are posted to the UI thread.
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(UpdateProfileNameActivity.this, getString(R.string.profile_name_change_error));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string before closing. Every later check, including
                // the JSON parse, works on that string.
                try {
                    // formatting data
                    String responseData = response.body().string();
                    Log.i("responseData", responseData);
                    response.body().close();

                    // Response
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // A successful HTTP status is not enough; the reply must also contain
                        // "success": true. getBoolean throws JSONException if the key is missing
                        // or not a boolean, and that falls into the JSONException catch below.
                        boolean isSuccessful = jsonObject.getBoolean("success");
                        if(isSuccessful){
                            // name change success
                            for(int i =0 ; i< profiles.length ;i++){
                                // Matching uses equals, so only the cached profile whose id is
                                // exactly the edited id is renamed.
                                if(profiles[i].getId().equals(mProfile.getId())){
                                    profiles[i].setProfileName(profileName);
                                }
                            }
                            // The cache is written on the worker thread before the UI runnable is
                            // posted, so the stored name is already updated when finish() returns
                            // to the previous screen.
                            SharedPref.setProfile(UpdateProfileNameActivity.this, accountId, Profile.arrayToJson(profiles));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(UpdateProfileNameActivity.this, getString(R.string.profile_name_success));
                                    finish();
                                }
                            });
                        }else{
                            // name change failed. Server side
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(UpdateProfileNameActivity.this, getString(R.string.profile_name_change_error));
                                }
                            });
                        }
                    }else{
                        // A 498 status is treated as a token problem: a new access token is
                        // fetched, and on success the whole method runs again once, building a
                        // fresh body with the new token.
                        if(response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED && !mTokenRetried){
                            mTokenRetried = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            // invalid token: fetch a new one and retry
                            GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                                @Override
                                public void run() {
                                    // The retry reads mProfile and the current field text again
                                    // rather than the profileName argument, so the text in the
                                    // field at retry time is what gets sent.
                                    changeProfileNameOnServer(mProfile.getAccountId(), mProfile.getId(), etGroupName.getText().toString());
                                }
                            }, UpdateProfileNameActivity.this);

                        }else{
                            // show error
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(UpdateProfileNameActivity.this, getString(R.string.profile_name_change_error));
                                }
                            });
                        }
                    }
                } catch (IOException exception) {
                    // Mark error
                    Log.e(TAG, "exception", exception);
                    // Reading the body or parsing the JSON failed; the user sees the same
                    // dismissal and error message as for a rejected rename.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(UpdateProfileNameActivity.this, getString(R.string.profile_name_change_error));
                        }
                    });
                } catch (JSONException exception) {
                    // Mark error
                    Log.e(TAG, "exception", exception);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(UpdateProfileNameActivity.this, getString(R.string.profile_name_change_error));
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_update_title, menu);
        // The inflated menu supplies the action_update item that the toolbar listener set in
        // onCreate reacts to.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Method to show loading dialog
     *
     * @return {@link MaterialDialog} object
     */
    private MaterialDialog showLoadingNotification() {
        // close the keyboard
        closeKeyboard();

        // Show the loading dialog
        return Eckovation.showProgressDialog(UpdateProfileNameActivity.this, getString(R.string.standard_loading_dialog_title), getString(R.string.standard_loading_dialog_text));
    }

    /**
     * Method to close the keyboard.
     */
    private void closeKeyboard() {
        // Uses the text field's window token, so the keyboard is hidden for the whole window
        // whichever view holds focus. Called on back, on focus loss and before the loading dialog
        // appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0);
    }

    /**
     * Method to show failed or default error for the dialog.
     */
    private void showDefaultErrorDialog(MaterialDialog dialog) {
        // The passed progress dialog is dismissed first so it is not left showing behind the error
        // dialog.
        dialog.dismiss();
        Eckovation.showErrorDialog(
                UpdateProfileNameActivity.this,
                getString(R.string.error_dialog_default_title),
                getString(R.string.error_dialog_default_body),
                getString(R.string.error_dialog_button_default_text),
                null,
                null
        );
    }
}
