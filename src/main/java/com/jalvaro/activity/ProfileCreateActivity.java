/*
 * Lets the user pick a role (student, teacher or parent), type a name, and create a new profile on
 * the server. onCreate wires the three role tiles; each click calls setUpBeforeSelection, assigns
 * role_type, then calls setUpAfterSelection. The student tile is clicked in code at the end, so a
 * role is selected from the start. The done button, bound by the generated binding class, checks
 * the name fields and calls createProfileOnServer. That method posts JSON asynchronously and, on
 * success, stores the profile in SharedPref, makes it current and restarts navigation at
 * GroupActivityMain. The flag mCreateProfileButtonProcess is shared by the click path and the
 * network callbacks, so a second request cannot start while one is pending; an expired-token reply
 * refreshes the token and calls the same method again.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.SHA512Helper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCreateActivity extends BaseActivity {
    /**
     * Intent extra keys; ProfileListActivity sets both when it opens this screen.
     * REFERENCE_PROFILE carries a Parcelable Profile whose name prefills the primary field when
     * the parent role is chosen.
     */
    public static final String IS_MODE_ADD_PROFILE = "is_mode_add_profile";
    public static final String REFERENCE_PROFILE = "reference_profile";
    
    /**
     * Alpha values for role tiles: unselected tiles are drawn at half opacity and the selected
     * tile at full opacity.
     */
    private final float DIM_VIEW = 0.5f;
    private final float BRIGHTEN_VIEW = 1.0f;
    /**
     * Selected role as a USER_ROLE value, -1 until a tile is chosen. It drives which tile is
     * dimmed, whether the child-name field is validated, and the "role" sent to the server.
     */
    Integer role_type = -1;
    public static final String TAG = ProfileCreateActivity.class.getSimpleName();
    @BindView(R.id.primaryNameTextView)
    EditText mPrimaryNameTextView;

    @BindView(R.id.secondaryNameTextView)
    EditText mSecondaryNameTextView;

    @BindView(R.id.idStudent)
    LinearLayout chooseStudent;

    @BindView(R.id.idTeacher)
    LinearLayout chooseTeacher;

    @BindView(R.id.idParent)
    LinearLayout chooseParent;

    /**
     * Extras of the launching intent, captured in onCreate. The parent branch of
     * setUpAfterSelection calls bundle.containsKey, so that branch assumes the activity was
     * started with extras.
     */
    Bundle bundle;

    Intent intent;

    /**
     * True while no request is pending. createProfileOnServer sets it to false on entry, and both
     * network callbacks set it back to true.
     */
    private Boolean mCreateProfileButtonProcess = true;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_profile_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the done-button handler; every view access below
        // depends on this call.
        ButterKnife.bind(this);
        changeTitle("Create Profile");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intent = getIntent();
        bundle = intent.getExtras();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if (role_type == -1) {
            Log.e(
                    TAG,
                    "Got an invalid role type in the mProfile create activity"
            );
        }

        // Before any role is chosen, all three tiles are dimmed and both name fields are hidden.
        chooseStudent.setAlpha(DIM_VIEW);
        chooseTeacher.setAlpha(DIM_VIEW);
        chooseParent.setAlpha(DIM_VIEW);
        mPrimaryNameTextView.setVisibility(View.GONE);
        mSecondaryNameTextView.setVisibility(View.GONE);
        chooseStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpBeforeSelection();
                role_type = Eckovation.USER_ROLE.STUDENT;
                setUpAfterSelection();
            }
        });
        chooseTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpBeforeSelection();
                role_type = Eckovation.USER_ROLE.TEACHER;
                setUpAfterSelection();
            }
        });
        chooseParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpBeforeSelection();
                role_type = Eckovation.USER_ROLE.PARENT;
                setUpAfterSelection();
            }
        });
        // Programmatic click makes student the default. With role_type still -1,
        // setUpBeforeSelection dims nothing and only shows the primary field, and
        // setUpAfterSelection then brightens the student tile.
        chooseStudent.performClick();
    }

    /**
     * Must run before role_type is overwritten: it reads the previous role to dim that tile. For
     * example, going from teacher to parent dims the teacher tile here, and the parent tile is
     * brightened afterwards.
     */
    public void setUpBeforeSelection()
    {
        mPrimaryNameTextView.setVisibility(View.VISIBLE);
        if (role_type == Eckovation.USER_ROLE.STUDENT)
            chooseStudent.setAlpha(DIM_VIEW);
        else if (role_type == Eckovation.USER_ROLE.TEACHER)
            chooseTeacher.setAlpha(DIM_VIEW);
        else if (role_type == Eckovation.USER_ROLE.PARENT)
            chooseParent.setAlpha(DIM_VIEW);
    }

    /**
     * Uses the newly assigned role_type: it clears stale field errors and brightens the new tile.
     * Student and teacher hide the child-name field and empty the primary field. Parent shows the
     * child-name field and, when a reference profile was passed, puts that profile's name into the
     * primary field; otherwise it keeps whatever text is already there.
     */
    public void setUpAfterSelection()
    {
        mPrimaryNameTextView.setError(null);
        mSecondaryNameTextView.setError(null);
        if (role_type == Eckovation.USER_ROLE.STUDENT) {
            chooseStudent.setAlpha(BRIGHTEN_VIEW);
            mSecondaryNameTextView.setVisibility(View.GONE);
            mPrimaryNameTextView.setText("");
        } else if (role_type == Eckovation.USER_ROLE.TEACHER) {
            chooseTeacher.setAlpha(BRIGHTEN_VIEW);
            mSecondaryNameTextView.setVisibility(View.GONE);
            mPrimaryNameTextView.setText("");
        } else if (role_type == Eckovation.USER_ROLE.PARENT) {
            chooseParent.setAlpha(BRIGHTEN_VIEW);
            mSecondaryNameTextView.setVisibility(View.VISIBLE);
            if(bundle.containsKey(REFERENCE_PROFILE))
            {
                Profile profile = intent.getParcelableExtra(REFERENCE_PROFILE);
                mPrimaryNameTextView.setText(profile.getProfileName());
            }
        }
    }

    /**
     * @return Material Dialog so that the caller can dismiss it later.
     */
    public MaterialDialog showLoadingNotification() {
        // Hides the soft keyboard first so it does not cover the progress dialog; the caller keeps
        // the returned dialog and dismisses it from the network callbacks.
        closeKeyboard();
        return Eckovation.showProgressDialog(this,
                getString(R.string.standard_loading_dialog_title),
                getString(R.string.standard_loading_dialog_text));
    }

    private void closeKeyboard() {
        // Hides the soft keyboard through the primary field's window token; both fields share one
        // window.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPrimaryNameTextView.getWindowToken(), 0);
        if (mSecondaryNameTextView.getVisibility() == View.VISIBLE)
            imm.hideSoftInputFromWindow(mPrimaryNameTextView.getWindowToken(), 0);
    }

    /**
     * Sends the profile creation request to the server and, on success, stores the new
     * profile locally and opens the group screen.
     *
     * @param account_id
     * @param role
     * @param primary_name
     * @param secondary_name
     */
    private void createProfileOnServer(final String account_id, final String role, final String primary_name, final String secondary_name) {
        // Re-entry guard: a tap while a request is pending returns at once without sending.
        if (!mCreateProfileButtonProcess)
            return;
        else
            mCreateProfileButtonProcess = false;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Timeouts are in seconds, taken from integer resources; the write timeout uses the
        // read-timeout value.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(
                        getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS
                )
                .readTimeout(
                        getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS
                )
                .writeTimeout(
                        getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS
                ).build();
        final MaterialDialog dialog = showLoadingNotification();

        String server_protocol = getString(R.string.API_SERVER_PROTOCOL);
        String server_host = getString(R.string.API_SERVER_HOST);
        String server_port = getString(R.string.API_HOST_PORT);

        String api_version = getString(R.string.API_VERSION);
        String api_path = getString(R.string.PROFILE_CREATE_PATH);

        // The request carries the stored account id hashed with SHA-512 as "ah" and the current
        // access token as "tokn".
        String account_hash = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());

        String server_url = String.format("%s://%s:%s%s", server_protocol, server_host, server_port, api_path);

        JSONObject jsonBody = new JSONObject();
        String requestBody = "";

        try {
            jsonBody.put("a_id", account_id);
            jsonBody.put("name", primary_name);
            // role comes from Integer.toString on role_type, so parseInt recovers the same number;
            // the child name is added only when role matches PARENT's string form.
            jsonBody.put("role", Integer.parseInt(role));
            if (role.contentEquals(Eckovation.USER_ROLE.PARENT.toString()))
                jsonBody.put("childname", secondary_name);

            jsonBody.put("tokn", token);
            jsonBody.put("ah", account_hash);

            // If any put throws, requestBody keeps its initial empty string and that empty body is
            // still posted.
            requestBody = jsonBody.toString();
        } catch (JSONException exc) {
            // Do Nothing
        }

        RequestBody body = RequestBody.create(JSON, requestBody);
        Request request = new Request.Builder()
                .url(server_url)
                .post(body)
                .build();

        // enqueue returns at once; OkHttp invokes the callbacks later on one of its worker
        // threads.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                closeKeyboard();
                Log.e(TAG, "exception", e);
                final Snackbar snackbar = Snackbar.make(getWindow().getDecorView(),
                        "Uh ho! Network error. Please try again.",
                        Snackbar.LENGTH_LONG
                );
                snackbar.show();
                dialog.dismiss();
                // Re-enables submission so the user can retry after a network failure.
                mCreateProfileButtonProcess = true;
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                try {
                    // The body can be read only once, so it is read into a string before closing.
                    // A body that is not JSON makes the next line throw JSONException, which the
                    // catch below handles.
                    String body = response.body().string();
                    response.body().close();
                    final JSONObject response_body = new JSONObject(body);
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        // The success reply is expected to have data.Profile with an "_id"; a
                        // missing key throws JSONException and shows the generic error.
                        JSONObject data = response_body.getJSONObject("data");
                        JSONObject profile = data.getJSONObject("Profile");

                        String profileObjectId = profile.getString("_id");
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(profile);
                        // The account id used as the storage key comes from the stored account
                        // JSON's "_id", not from the account_id argument.
                        String account = SharedPref.getAccount(ProfileCreateActivity.this);
                        String accountId = new JSONObject(account).getString("_id");

                        List<String> profile_ids_list = Eckovation.fetchExistingProfileIds(ProfileCreateActivity.this);

                        // Duplicate check: if the returned profile id is already stored, it is
                        // neither added nor made current, but the app still moves on to the group
                        // screen.
                        if (!profile_ids_list.contains(profileObjectId)) {
                            Boolean added = SharedPref.addProfile(
                                    ProfileCreateActivity.this,
                                    accountId,
                                    jsonArray.toString());
                            // change the current mProfile
                            SharedPref.setCurrentProfile(ProfileCreateActivity.this, profileObjectId);
                            if (!added)
                                Log.e(TAG, "Failed to insert the profile into the local shared preferences. What to do?");
                        } else {
                            // skip it.
                            Log.v(TAG,"fuck al!");
                        }
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // the group screen does not return here or to the profile list.
                        Intent i = new Intent(ProfileCreateActivity.this, GroupActivityMain.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ProfileCreateActivity.this.startActivity(i);
                        finish();

                    } else if (
                            response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED
                            ) {
                        // Auth Error.
                        // Call the refresh access token method
                        GenericGetTokenUtility.getAccessToken(
                                new OnSuccessfulMethodListener() {
                                    // Retries with the same arguments after a token refresh. The
                                    // retry passes the guard only after the flag has been set back
                                    // to true at the end of this callback.
                                    @Override
                                    public void run() {
                                        // Call the caller again
                                        createProfileOnServer(account_id,  role,  primary_name,  secondary_name);
                                    }
                                },
                                ProfileCreateActivity.this
                        );

                    } else {
                        closeKeyboard();
                        Log.e(TAG, "Header : " + response.headers().toString() + ", Body : " + body);
                        // An error body without a "code" key throws JSONException here and falls
                        // to the generic message in the catch below.
                        if (response_body.getString("code").contentEquals(ErrorConstants.PROFILE_ALREADY_EXISTS.toString())) {
                            final Snackbar snackbar = Snackbar.make(getWindow().getDecorView(),
                                    R.string.profile_already_exists,
                                    Snackbar.LENGTH_LONG
                            );
                            snackbar.show();
                        } else {
                            final Snackbar snackbar = Snackbar.make(getWindow().getDecorView(),
                                    "Sorry, please try again.",
                                    Snackbar.LENGTH_LONG
                            );
                            snackbar.show();
                        }
                    }
                } catch (IOException exception) {
                    closeKeyboard();
                    Log.e(TAG, "exception", exception);
                    final Snackbar snackbar = Snackbar.make(getWindow().getDecorView(),
                            "Sorry, there was an unexpected Error. Please try again.",
                            Snackbar.LENGTH_LONG
                    );
                    snackbar.show();
                } catch (JSONException e) {
                    closeKeyboard();
                    Log.e(TAG, "exception", e);
                    final Snackbar snackbar = Snackbar.make(getWindow().getDecorView(),
                            "Sorry, there was an unexpected Error. Please try again.",
                            Snackbar.LENGTH_LONG
                    );
                    snackbar.show();
                }
                // Runs after every branch, including both catches, so the dialog is always
                // dismissed and the button always re-enabled.
                dialog.dismiss();
                mCreateProfileButtonProcess = true;
            }
        });
    }

    /**
     * Wired through the generated binding class with a debouncing listener, which also filters out
     * rapid repeat clicks.
     */
    @OnClick(R.id.doneButton)
    public void onClickDoneButton(View view) {
        final String account_id = SharedPref.getAccountId(ProfileCreateActivity.this);
        if (account_id == null)
            Log.e(TAG, "Account Id found to be null?");
        // role is role_type as a decimal string; it is "-1" only if no tile was ever chosen, which
        // the default click in onCreate prevents.
        String role = role_type.toString();
        if (role == null) {
            role = SharedPref.getSignupProfileRole(ProfileCreateActivity.this);
        }
        if (role == null)
            Log.e(TAG, "Signup mProfile role found to be null?");
        String primary_name = mPrimaryNameTextView.getText().toString().trim();
        String secondary_name = mSecondaryNameTextView.getText().toString().trim();
        // Checks run in order and stop at the first failure: primary blank, primary too long, then
        // for parents child blank and child too long. Blankness uses the trimmed text, but the
        // length limit counts the untrimmed text, so " Ann " counts as 5 characters.
        if (primary_name.length() <= 0) {
            mPrimaryNameTextView.setError(
                    getResources().getString(R.string.errorMessageNameCannotBeBlank));
            return;
        } else if (mPrimaryNameTextView.getText().length()
                > getResources().getInteger(R.integer.profile_name_maximum_length)) {
            mPrimaryNameTextView.setError(
                    getResources().getString(R.string.errorMessageNameTooLong));
            return;
        }
        if (role_type == Eckovation.USER_ROLE.PARENT) {
            if (secondary_name.length() <= 0) {
                mSecondaryNameTextView.setError(
                        getResources().getString(R.string.errorMessageChildNameCannotBeBlank));
                return;
            } else if (mSecondaryNameTextView.getText().length()
                    > getResources().getInteger(R.integer.profile_name_maximum_length)) {
                mSecondaryNameTextView.setError(
                        getResources().getString(R.string.errorMessageNameTooLong));
                return;
            }
        }
        // Sends the trimmed names; the child name is also passed for non-parent roles, but
        // createProfileOnServer includes it only for parents.
        createProfileOnServer(account_id, role, primary_name, secondary_name);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On a touch-down outside the focused EditText's on-screen bounds, it clears focus and hides
     * the keyboard. The event is still passed on, so the tapped view also receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
