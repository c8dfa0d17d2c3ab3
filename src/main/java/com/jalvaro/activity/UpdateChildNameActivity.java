/*
 * Shows a screen for renaming a profile, or a parent's child, and saves the new name both on the
 * server and in the locally cached profile list. onCreate reads the Profile from the launching
 * intent, prefills the field and wires the toolbar's update action to changeProfileNameOnServer.
 * That method sends an OkHttp PUT in the background and shows a progress dialog. Its callbacks
 * switch to the UI thread to dismiss the dialog and report the result. An expired access token
 * triggers a token refresh and then the same call again.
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
import com.google.android.material.textfield.TextInputLayout;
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

public class UpdateChildNameActivity extends BaseActivity
{
    public static final String TAG = UpdateChildNameActivity.class.getSimpleName();
    @BindView(R.id.updateUpdateNameToolbar)
    Toolbar mMemberListToolbar;
    /**
     * Both the text and the hint of this field are set in onCreate from the profile's role, so the
     * id names say nothing about what it holds.
     */
    @BindView(R.id.etGroupName)
    EditText etGroupName;
    @BindView(R.id.groupNameContainer)
    TextInputLayout mGroupNameContainer;
    /**
     * Profile passed in by the launcher; its role decides whether the child name or the profile
     * name is edited, and its ids are sent with every request.
     */
    private Profile mProfile;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState)
    {
        //This activity has no work to do before inflating layout.
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_update_profile_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        //getting intent values
        Intent intent = getIntent();
        String gson = intent.getExtras().getString("gson");
        // Expects a "gson" extra holding a Profile serialized as JSON; every later step reads
        // mProfile, so it must be set here before anything else uses it.
        mProfile = new Gson().fromJson(gson, Profile.class);

        mMemberListToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mMemberListToolbar.setTitle("Enter new name");
        mGroupNameContainer.setHint("Enter your kid's name");
        setSupportActionBar(mMemberListToolbar);
        mMemberListToolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp_compressed);
        mMemberListToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                closeKeyboard();
                finish();
            }
        });

        // Adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing the translucent flag are needed
        // for setStatusBarColor to take effect, and that API exists only from Lollipop on.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Parents edit their child's name and other roles edit their own profile name; the cursor
        // is put after the last character so typing appends.
        if(mProfile.getRoleType() == Eckovation.USER_ROLE.PARENT)
        {
            etGroupName.setText(mProfile.getChildName());
            etGroupName.setSelection(mProfile.getChildName().length());
        }else
        {
            etGroupName.setText(mProfile.getProfileName());
            etGroupName.setSelection(mProfile.getProfileName().length());
        }

        mMemberListToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Only the update action is handled and consumed; any other item returns false so
                // the default handling still runs.
                switch (item.getItemId())
                {
                    case R.id.action_update:
                        // Surrounding whitespace is trimmed first, so input made only of spaces
                        // counts as empty and is refused with a toast instead of being sent.
                        String title = etGroupName.getText().toString().trim();
                        if(title.equals(""))
                        {
                            Toast toast = Toast.makeText(getApplicationContext(), getResources().getText(R.string.non_empty_subject), Toast.LENGTH_LONG);
                            toast.show();
                        }else
                        {
                            changeProfileNameOnServer(mProfile.getAccountId(), mProfile.getId(),title);
                        }
                        return true;
                }

                return false;
            }
        });
    }

    /**
     * aid and profileId identify the profile to change, and childName is the trimmed new name
     * whatever the role. The method returns at once; the outcome arrives later on the OkHttp
     * callback thread.
     */
    public void changeProfileNameOnServer(final String aid, final String profileId, final String childName)
    {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connection the method stops here, before the progress dialog is shown, so
        // there is nothing to dismiss.
        if(!Eckovation.isNetworkAvailable(connectivityManager))
        {
            Eckovation.showErrorSnackBar(this, "No connection!");
            return;
        }

        //Declare some variables for the request
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String hostname = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String apiVersion = getString(R.string.API_VERSION);
        String callPoint = getString(R.string.PROFILE_NAME_CHILD_EDIT);

        String accountId = SharedPref.getAccountId(getApplicationContext());
        String hashAccountId = SHA512Helper.sha512Generator(accountId);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());

        // The URL is protocol, host and port, followed directly by the endpoint path; apiVersion
        // is read but not placed in the URL.
        String fullUrl = String.format("%s://%s:%s%s", protocol, hostname, port, callPoint);
        // names are user input, so they are quoted and escaped as JSON strings; a parent edits the
        // child's name, anyone else the profile's own name, as the screen shows
        final boolean parent = mProfile.getRoleType() == Eckovation.USER_ROLE.PARENT;
        // Both name fields are always sent: the edited one carries childName and the other keeps
        // the profile's current value. For example, a parent typing "Asha" sends "childname" :
        // "Asha" and the existing profile name as "name", while other roles send "Asha" as "name".
        // Only the names go through JSONObject.quote; ids, token and hash are placed between
        // literal quotes.
        String jsonInStringFormat =String.format("{\"p_id\" : \"%s\",\"a_id\" : \"%s\",\"name\" : %s,\"childname\" : %s,\"tokn\" : \"%s\",\"ah\" : \"%s\"}", profileId, aid,JSONObject.quote(parent ? mProfile.getProfileName() : childName),JSONObject.quote(parent ? childName : mProfile.getChildName()),token,hashAccountId);
        RequestBody returnedMessages = RequestBody.create(JSON, jsonInStringFormat);

        final MaterialDialog dialog = showLoadingNotification();
        // The cached profiles for this account are loaded before sending, so a missing cache stops
        // the request and the server is never called.
        final Profile[] existingSavedAccounts = SharedPref.getParsedProfiles(UpdateChildNameActivity.this, aid);

        if(existingSavedAccounts == null)
        {
            // The progress dialog is already showing at this point, so it has to be dismissed
            // before returning.
            dialog.dismiss();
            Eckovation.showErrorSnackBar(UpdateChildNameActivity.this, getString(R.string.profile_name_change_error));
            return;
        }

        Request request = new Request.Builder().url(fullUrl).put(returnedMessages).build();

        Call okHttpCallObject = client.newCall(request);

        // enqueue runs the request off the main thread; each UI change below is therefore posted
        // through runOnUiThread.
        okHttpCallObject.enqueue(new Callback()
        {
            @Override
            public void onFailure(final Call call, IOException e)
            {
                Log.e(TAG,"exception",e);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(UpdateChildNameActivity.this, getString(R.string.profile_name_change_error));
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException
            {
                try
                {
                    // The body can be read only once, so it is kept as a string for logging and
                    // parsing before the body is closed.
                    final String responseData = response.body().string();
                    Log.i("responseData",responseData);
                    response.body().close();

                    // A 2xx status alone is not enough: the JSON must also hold "success" true. If
                    // that key is missing, getBoolean throws JSONException, which leads to the
                    // generic error snackbar.
                    if(response.isSuccessful())
                    {
                        JSONObject jsonObject = new JSONObject(responseData);
                        boolean success = jsonObject.getBoolean("success");
                        if(success)
                        {
                            // Every cached profile whose id matches is updated, and the field
                            // changed follows the same parent rule used for the request, so the
                            // cache matches what was sent.
                            for(int i = 0; i < existingSavedAccounts.length; i++)
                            {
                                if(existingSavedAccounts[i].getId().equals(mProfile.getId()))
                                {
                                    if (parent) existingSavedAccounts[i].setChildName(childName);
                                    else existingSavedAccounts[i].setProfileName(childName);
                                }
                            }

                            // The changed array is written back whole under the same account id
                            // and is already saved when the activity finishes.
                            SharedPref.setProfile(UpdateChildNameActivity.this, aid, Profile.arrayToJson(existingSavedAccounts));
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(UpdateChildNameActivity.this, getString(R.string.profile_name_success));
                                    finish();
                                }
                            });
                        }else
                        {
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(UpdateChildNameActivity.this, getString(R.string.profile_name_change_error));
                                }
                            });
                        }
                    }else if(response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED)
                    {
                        dialog.dismiss();
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener()
                        {
                            @Override
                            public void run()
                            {
                                changeProfileNameOnServer(mProfile.getAccountId(), mProfile.getId(),childName);
                            }
                        }, UpdateChildNameActivity.this);
                    }else
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(UpdateChildNameActivity.this, getString(R.string.profile_name_change_error));
                            }
                        });
                    }
                }catch (IOException e)
                {
                    Log.e(TAG,"exception",e);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(UpdateChildNameActivity.this, getString(R.string.profile_name_change_error));
                        }
                    });
                }catch (JSONException e)
                {
                    Log.e(TAG,"exception",e);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(UpdateChildNameActivity.this, getString(R.string.profile_name_change_error));
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_update_title, menu);
        // Inflates the menu that holds the update action handled by the toolbar listener in
        // onCreate.
        return super.onCreateOptionsMenu(menu);
    }

    // Utilities for making user wait

    private MaterialDialog showLoadingNotification()
    {
        closeKeyboard();
        MaterialDialog dialog = Eckovation.showProgressDialog(this,getString(R.string.standard_loading_dialog_title),getString(R.string.standard_loading_dialog_text));
        return dialog;
    }

    /**
     * The keyboard is hidden through the edit field's window token, so etGroupName must be bound
     * first.
     */
    private void closeKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0);
    }

    private void showDefaultErrorDialog(MaterialDialog dialog)
    {
        dialog.dismiss();
        Eckovation.showErrorDialog(UpdateChildNameActivity.this,
                getString(R.string.error_dialog_default_title),
                getString(R.string.error_dialog_default_body),
                getString(R.string.error_dialog_button_default_text),
                null,
                null);
    }
}
