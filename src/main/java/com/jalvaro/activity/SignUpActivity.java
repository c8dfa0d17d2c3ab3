/*
 * Runs the sign-up screen: it needs a saved profile role, prefills name, email and phone from the
 * device, checks the entered fields, then posts a JSON request for a one-time password. The role
 * read in onCreate decides whether the child-name field is shown, which checks run on click, and
 * which numeric role and keys go into the body. requestOtpFromServer runs the network call on a
 * background callback and moves dialog and navigation work back to the UI thread. On success it
 * saves the returned account JSON and opens OtpVerificationActivity with the country code and
 * number. The country code comes from CountryCodeActivity (request code 1), or from the SIM when
 * that screen returns no choice.
 */
package com.jalvaro.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.onboarding.CountryCodeActivity;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.RequestPermissionForMarshmallow;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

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
 * SignUpActivity collects the user's details and requests a sign-up OTP
 */
public class SignUpActivity extends BaseActivity {

    /**
     * Log tag used for every error logged by this screen.
     */
    public static final String TAG = "SignUpActivity";
    /**
     * Name of the first device account that fully matches the platform email pattern; stays null
     * when none does, and setting null text leaves the email field empty.
     */
    String possibleEmail;
    int sdk;
    /**
     * json holds the last request body built by requestOtpFromServer and is read again by the
     * callback when it logs a failed request; name starts empty so the profile-name check has a
     * value.
     */
    String json = "",name = "";
    EditText userName,countryCodeText, emailId, contactNumberEditText, childEditText;
    ImageButton signUpButton;
    TextView otpMessage;
    String usrName, eMail, contactNumber, countryCode;
    boolean spinnner = false;
    /**
     * Read from SharedPref in onCreate and non-null past the early return there; it picks the
     * child-name field, the click checks and the request body layout.
     */
    private String role;
    /**
     * Last country code found from the SIM when the picker returned no result.
     */
    String final_string = null;

    public static boolean isValidEmailAddress(String email) {
        java.util.regex.Pattern p = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
        java.util.regex.Matcher m = p.matcher(email);
        return m.find();
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @Override
    public int getLayout() {
        return R.layout.sign_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Sign up here");

        // Without a saved role the screen cannot choose its fields or request body, so it shows an
        // error whose positive button sends the user back to MainActivity.
        if((role = SharedPref.getSignupProfileRole(SignUpActivity.this)) == null) {
            Eckovation.showErrorDialog(SignUpActivity.this, "Error", "Please select a role before signin up", "Select Role", null, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                    // CLEAR_TOP removes any activities above an existing MainActivity, so this
                    // screen does not stay on the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });
            // Returning here skips all view binding below, so the view fields stay null;
            // onSaveInstanceState checks for null because of this.
            return;
        }

        int from_app_version = Build.VERSION.SDK_INT;
        new RequestPermissionForMarshmallow(from_app_version, this);

        // Parses the string SDK level into the same int as SDK_INT.
        sdk = new Integer(Build.VERSION.SDK);

        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorblack));
        }

        userName = (EditText) findViewById(R.id.userName);
        emailId = (EditText) findViewById(R.id.editText);
        otpMessage = (TextView) findViewById(R.id.otpMessage);
        contactNumberEditText = (EditText) findViewById(R.id.contactNumber);
        signUpButton = (ImageButton) findViewById(R.id.signUpButton);
        countryCodeText = (EditText) findViewById(R.id.countryCode);
        childEditText = (EditText) findViewById(R.id.edittextChildName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.arrow_back);

        /**
         * on click listener on layout which expand country code list when user
         * clicked on EditText of country code
         */
        countryCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpActivity.this, CountryCodeActivity.class);
                // Request code 1 is the value onActivityResult checks before it reads the picked
                // country.
                startActivityForResult(intent, 1);
            }
        });

        /** Changing the color of the Text View using R.color */
        userName.setTextColor(getResources().getColor(R.color.userNameFontColor));

        // The child-name field is visible only for the Parent role, which is also the only role
        // whose click check requires it.
        if(role != null && role.contentEquals("Parent")) {
            childEditText.setVisibility(View.VISIBLE);
        } else {
            childEditText.setVisibility(View.GONE);
        }
        emailId.setTextColor(getResources().getColor(R.color.emailAddressFontColor));
        otpMessage.setTextColor(getResources().getColor(R.color.otpMessageFontColor));

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Scans every device account; the break keeps the first whose name is a complete email
        // address.
        Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
                break;
            }
        }

        // The profile content URI exists from API 14. A null cursor, an empty profile or a missing
        // permission throws inside this try, so it is logged and the name field keeps its text.
        if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Cursor c = getContentResolver().query(ContactsContract.Profile.CONTENT_URI, null, null, null, null);
                try {
                    c.moveToFirst();
                    // Reads the profile's display_name column from the first row.
                    name = c.getString(c.getColumnIndex("display_name"));
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                if(!name.isEmpty()) {
                    userName.setText(name);
                }
            } catch (Exception e) {
                Log.e(TAG, "exception", e);
            }
        }

        // getLine1Number can return null or throw; either way trim() or the call fails, the error
        // is caught, and the number field is left as it was.
        try{
            /**Fetching Phone Number automatically*/
            TelephonyManager tMgr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNumber = tMgr.getLine1Number();
            android.util.Log.d("Phone", phoneNumber + " ");
            contactNumberEditText.setText(phoneNumber.trim()); }
        catch (Exception e) {
            e.printStackTrace();
        }


        emailId.setText(possibleEmail);

        // Snapshot of the fields at creation time; the click handler reads the views again and
        // does not use these.
        usrName = userName.getText().toString().trim();
        eMail = emailId.getText().toString().trim();
        contactNumber = contactNumberEditText.getText().toString().trim();
        countryCode = countryCodeText.toString();

        contactNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only restyles the button: more than 8 characters (for example 9 digits) shows
                // the selected circle and white arrow. The button stays clickable either way.
                if (contactNumberEditText.getText().length() > 8) {
                    signUpButton.setBackgroundResource(R.drawable.circleselect);
                    signUpButton.setImageResource(R.mipmap.arrow_right_white);
                } else {
                    signUpButton.setBackgroundResource(R.drawable.circle);
                    signUpButton.setImageResource(R.mipmap.sign_up_arrow_button);
                }
            }
        });

        /**
         * setOnClickListener to the signUpButton ImageButton
         */
        signUpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String countryCodeString = countryCodeText.getText().toString();
                // Drops the first character of the country code text, so "+91" becomes "91" before
                // it is compared and sent.
                String mCountryCode = countryCodeString.substring(1, countryCodeString.length());

                // For code 91 the number must be exactly 10 characters; any other length shows a
                // dialog, marks the field and stops before any request.
                if(mCountryCode.contentEquals("91") && contactNumberEditText.getText().length() != 10) {
                    Eckovation.showErrorDialog(SignUpActivity.this,
                            "Error",
                            "Please enter a valid 10 digit mobile number",
                            getString(R.string.error_dialog_button_default_text),
                            null, null);
                    contactNumberEditText.setError(getResources().getString(R.string.indiaPhoneNumberNeedsToBeValid));
                    return;
                }

                // Checks run in order (name, then child name for Parent, then phone, then email);
                // the first empty or bad field gets an error and no request is sent.
                if(userName.getText().toString().trim().length() == 0) {
                    userName.setError(getResources().getString(R.string.errorMessageNameCannotBeBlank));
                } else if(role.contentEquals("Parent")) {
                    if((childEditText.getText().length() == 0)) {
                        childEditText.setError(getResources().getString(R.string.errorMessageCannotBeBlank));
                    } else if (contactNumberEditText.getText().length() == 0) {
                        contactNumberEditText.setError(getResources().getString(R.string.errorMessageCannotBeBlank));
                    } else if ((emailId.getText().length() != 0)) {
                        if(!isValidEmailAddress(emailId.getText().toString().trim())) {
                            emailId.setError(getResources().getString(R.string.errorMeesageBlankEmailAddress));
                        } else {
                            requestOtpFromServer(mCountryCode, contactNumberEditText.getText().toString().trim(), emailId.getText().toString().trim(), userName.getText().toString().trim());
                        }
                    } else {
                        // With an empty email the request still goes out; requestOtpFromServer
                        // then builds a body with no email key.
                        requestOtpFromServer(mCountryCode, contactNumberEditText.getText().toString(), emailId.getText().toString(), userName.getText().toString());
                    }
                }  else {
                    if(contactNumberEditText.getText().length() == 0) {
                        contactNumberEditText.setError(getResources().getString(R.string.errorMessageCannotBeBlank));
                    } else if ((emailId.getText().length() != 0)) {
                        if(!isValidEmailAddress(emailId.getText().toString().trim())) {
                            emailId.setError(getResources().getString(R.string.errorMeesageBlankEmailAddress));
                        } else {
                            requestOtpFromServer(mCountryCode, contactNumberEditText.getText().toString(), emailId.getText().toString(), userName.getText().toString());
                        }
                    } else {
                        requestOtpFromServer(mCountryCode, contactNumberEditText.getText().toString(), emailId.getText().toString(), userName.getText().toString());
                    }
                }
            }
        }); // end setOnClickListener

        // Puts focus on the name field when it could not be prefilled, otherwise on the phone
        // number.
        if(userName.getText().length() > 0) {
            contactNumberEditText.requestFocus();
        } else {
            userName.requestFocus();
        }
    }

    /**
     * Escapes a value so it can be placed inside a quoted JSON string; null stays null.
     */
    private static String escapeJson(String value) {
        // Null passes through unchanged so callers can still test the referral for null.
        if (value == null) {
            return null;
        }
        // JSONObject.quote escapes the value and wraps it in quotes; dropping the first and last
        // character keeps only the escaped text. For example a"b becomes a\"b, and an empty string
        // stays empty.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * @param countryCode   Code of country
     * @param phoneNumber   Number of User
     * @param email         Email of User
     */
    private void requestOtpFromServer(String countryCode, String phoneNumber, String email, String name) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network connection it shows a snackbar and returns before any loading dialog
        // opens, so there is nothing to dismiss.
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(SignUpActivity.this, getString(R.string.no_internet_found));
            return;
        }

        // Each branch of the response callback below dismisses this dialog, either directly or
        // through one of the error-dialog helpers.
        final MaterialDialog dialog = showLoadingNotification();

        // A new client is built for each request; connect and read timeouts come from integer
        // resources in seconds, and the write timeout reuses the read value.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String apiServerProtocol = getString(R.string.API_SERVER_PROTOCOL);
        String apiHostURL = getString(R.string.API_SERVER_HOST);
        String apiPort = getString(R.string.API_HOST_PORT);
        String apiVersion = getString(R.string.API_VERSION);
        String requestOtpPath = getString(R.string.REQUEST_OTP_PATH_OLD);
        String client_id = "A";
        String versionName = Eckovation.getVersionName();
        // A null referral means the body is sent without the rf_link key.
        String campaignReferral = escapeJson(SharedPref.getCampaignReferral(this));

        // Escape the entered values before they are placed into the JSON body
        countryCode = escapeJson(countryCode);
        phoneNumber = escapeJson(phoneNumber);
        email = escapeJson(email);
        name = escapeJson(name);

        // Each role sends its own number (Student 3, Teacher 1, Parent 2) as a string through %s,
        // and each role has four body layouts: with or without email, and with or without rf_link.
        if(role.contentEquals("Student")) {
            int role=3;
            /**
             * If email address is not given
             */
            if (email.equals("")) {
                if(campaignReferral == null) {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"role\":\"%s\",\"name\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName,role, name);
                }
                else {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"role\":\"%s\",\"name\":\"%s\",\"rf_link\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName,role, name, campaignReferral);
                }
            } else {
                if(campaignReferral == null) {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"email\":\"%s\",\"role\":\"%s\",\"name\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName, email,role, name);
                }
                else {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"email\":\"%s\",\"role\":\"%s\",\"name\":\"%s\",\"rf_link\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName, email,role, name, campaignReferral);
                }
            }
        } else if(role.contentEquals("Teacher")){
            int teacher_role = 1;
            /**
             * If email address is not given
             */
            if (email.equals("")) {
                if(campaignReferral==null) {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"role\":\"%s\",\"name\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName,teacher_role, name);
                }else {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"role\":\"%s\",\"name\":\"%s\",\"rf_link\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName,teacher_role, name, campaignReferral);
                }
            } else {
                if(campaignReferral==null) {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"email\":\"%s\",\"role\":\"%s\",\"name\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName, email, teacher_role, name);
                }else {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"email\":\"%s\",\"role\":\"%s\",\"name\":\"%s\",\"rf_link\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName, email, teacher_role, name, campaignReferral);
                }
            }
        } else if (role.contentEquals("Parent")) {
            // The child name is escaped like the other values and is added only to Parent bodies.
            String childName = escapeJson(childEditText.getText().toString());
            int parent_role = 2;
            if (email.equals("")) {
                if(campaignReferral==null){
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"role\":\"%s\",\"name\":\"%s\",\"childname\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName, parent_role, name, childName);
                }else {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"role\":\"%s\",\"name\":\"%s\",\"childname\":\"%s\",\"rf_link\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName, parent_role, name, childName,campaignReferral);
                }
            } else {
                if(campaignReferral==null) {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"email\":\"%s\",\"role\":\"%s\",\"name\":\"%s\",\"childname\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName, email, parent_role, name, childName);
                }else {
                    json = String.format("{\"c_code\":\"%s\",\"p_no\":\"%s\",\"tokn\":\"5\",\"client\":\"%s\",\"vrsn\":\"%s\",\"email\":\"%s\",\"role\":\"%s\",\"name\":\"%s\",\"childname\":\"%s\",\"rf_link\":\"%s\"}",
                            countryCode, phoneNumber, client_id, versionName, email, parent_role, name, childName,campaignReferral);
                }
            }
        }

        final String url = String.format("%s://%s:%s%s", apiServerProtocol, apiHostURL, apiPort, requestOtpPath);

        RequestBody body = RequestBody.create(JSON, json);


        Request  request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, so every dialog change is posted
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDefaultErrorDialog(dialog);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once, so it is kept as a string and parsed before
                    // the status check; a body that is not JSON raises JSONException and ends in
                    // the default error dialog.
                    String responseString = response.body().string();
                    response.body().close();
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        // A successful reply must hold data.Account; that object is saved as JSON
                        // text before OtpVerificationActivity starts.
                        String accountJson = jsonObject.getJSONObject("data").getJSONObject("Account").toString();
                        SharedPref.setAccount(SignUpActivity.this, accountJson);
                        Intent otpVerification = new Intent(SignUpActivity.this, OtpVerificationActivity.class);
                        Bundle extras = new Bundle();
                        // The country code is passed as the field shows it, including its first
                        // character, unlike the trimmed code sent in the body.
                        extras.putString("countryCode", countryCodeText.getText().toString());
                        extras.putString("contactNumber", contactNumberEditText.getText().toString().trim());
                        otpVerification.putExtras(extras);
                        startActivity(otpVerification);
                    } else if (response.code() == HTTPStatusCodes.BAD_REQUEST &&
                            jsonObject.get("code") == ErrorConstants.INVALID_PARAMETERS) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog, "Error", getString(R.string.invalid_phone_dialog_body));
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.RETRIES_EXCEEDED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog, getString(R.string.limit_exceeded),
                                        getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else {
                        // Any other status logs the URL, the body sent and the reply headers and
                        // body before showing the general error.
                        Log.e(TAG, "Request : " + url + " Body: " + json);
                        Log.e(TAG, "Response : " + response.headers().toString() + responseString);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(dialog);
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "exception", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                }
            }
        });
    }

    /**
     * For Back Button to Work
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow (android.R.id.home) acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Displays the Loading Notification
     */
    private MaterialDialog showLoadingNotification() {
        // The keyboard is hidden first so it does not cover the progress dialog.
        closeKeyboard();
        return Eckovation.showProgressDialog(SignUpActivity.this,
                getString(R.string.standard_loading_dialog_title),
                getString(R.string.standard_loading_dialog_text));
    }

    /**
     * Dismisses the loading dialog before the error dialog opens, so only one of them is on
     * screen.
     */
    private void showErrorDialog(MaterialDialog dialog, String title, String body) {
        dialog.dismiss();
        Eckovation.showErrorDialog(SignUpActivity.this, title, body,
                getString(R.string.error_dialog_button_default_text), null, null);
    }

    /**
     * Same as showErrorDialog, but with a fixed general message.
     */
    private void showDefaultErrorDialog(MaterialDialog dialog) {
        dialog.dismiss();
        Eckovation.showErrorDialog(SignUpActivity.this, "Error",
                "Sorry! There was an unexpected error, please try again later.",
                getString(R.string.error_dialog_button_default_text), null, null);
    }

    /**
     * Hides the soft keyboard
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the phone field's window token; the fields share one window, so this hides the
        // keyboard whichever field is focused.
        imm.hideSoftInputFromWindow(contactNumberEditText.getWindowToken(), 0);
    }

    //override the dispatchTouchEvent() to detect touches
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused text field it clears focus and hides the keyboard;
        // the event is always passed on to super, so normal touch handling still runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //get the current view that has focus
            View currentFocusedView = getCurrentFocus();
            if (currentFocusedView instanceof EditText) {
                //detect if the touch down event is within the bounds of the edittext
                Rect r = new Rect();
                currentFocusedView.getGlobalVisibleRect(r);
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Clicked outside the bounds of the view so clear the focus
                    currentFocusedView.clearFocus();
                    //hide the keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent( ev );
    }

    /**
     * Get User's Country Code
     */
    public String getCountryZipCode() {
        // Falls back to "+91" when no array entry matches the SIM country.
        String CountryID = "";
        String CountryZipCode = "+91";

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM ISO code becomes a country name in the device's default language, so entries
        // match only when their names use that same language.
        CountryID = manager.getSimCountryIso().toUpperCase();
        String countryName = new Locale("", CountryID).getDisplayCountry();
        String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < rl.length; i++) {
            // Splitting on "(" and ")" turns an entry such as "India (+91)" into "India " and
            // "+91"; the trimmed name is compared and the second part is returned.
            String[] g = rl[i].split("[\\(\\)]");
            if (g[0].trim().equals(countryName.trim())) {
                CountryZipCode = g[1];
                break;
            }
        }
        return CountryZipCode;
    }

    /**
     * To set country code in EditText
     *
     * @param result Result returned from CountryCodeActivity
     */
    public String getSelectedCountryCode(String result) {


        // Keeps the text between the first "(" and the first ")", so "India (+91)" gives "+91".
        result = result.substring(result.indexOf("(") + 1, result.indexOf(")"));

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the picker started with request code 1 and only a RESULT_OK result.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                // A missing "result" extra falls back to the code found from the SIM.
                if(data.getStringExtra("result") != null) {
                    String result = data.getStringExtra("result");
                    countryCodeText.setText(getSelectedCountryCode(result));
                } else {

                    final_string = getCountryZipCode();
                    countryCodeText.setText(final_string);
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same keys that onSaveInstanceState writes below.
        userName.setText(savedInstanceState.getCharSequence("userName"));
        emailId.setText(savedInstanceState.getCharSequence("email"));
        contactNumberEditText.setText(savedInstanceState.getCharSequence("contact"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The views are null when onCreate returned early for a missing role, so each one is saved
        // only if it was bound.
        if (userName != null) {
            outState.putCharSequence("userName", userName.getText());
        }
        if (emailId != null) {
            outState.putCharSequence("email", emailId.getText());
        }
        if (contactNumberEditText != null) {
            outState.putCharSequence("contact", contactNumberEditText.getText());
        }
    }
}
