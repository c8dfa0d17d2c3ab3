package com.jalvaro.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.onboarding.CountryCodeActivity;
import com.jalvaro.activity.onboarding.SplashScreenActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.databinding.ActivityDeepSignUpBinding;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.model.groups.GroupBase;
import com.jalvaro.model.groups.GroupBaseData;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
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
 * Sign-up for a user who came in through a deep link (SplashScreenActivity.goForDeepSignUp): it
 * shows the group or content the link points to, collects role, name, email and phone number,
 * requests a sign-up OTP (REQUEST_OTP_PATH_OLD) as SignUpActivity does, and opens
 * DeepOtpVerificationActivity with the deep link data.
 */
public class DeepSignUpActivity extends BaseActivity {

    public static final String TAG = "DeepSignUpActivity";

    private static final int REQUEST_COUNTRY_CODE = 1;
    private static final String[] ROLES = {"Student", "Parent", "Teacher"};

    private ActivityDeepSignUpBinding binding;
    private DeepLinkData mDeepLinkData;
    private String role;
    private String json = "";

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        binding = ActivityDeepSignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public int getLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign up here");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mDeepLinkData = getIntent().getParcelableExtra(SplashScreenActivity.KEY_DEEP_LINK_DATA);

        setUpRoleSpinner();

        binding.countryCode.setText(getCountryZipCode());
        View.OnClickListener countryClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(DeepSignUpActivity.this, CountryCodeActivity.class), REQUEST_COUNTRY_CODE);
            }
        };
        binding.countryCode.setOnClickListener(countryClick);
        binding.countryCodeEditText.setOnClickListener(countryClick);

        prefillFromDevice();

        binding.contactNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_NULL) {
                    onSignUp();
                    return true;
                }
                return false;
            }
        });

        if (mDeepLinkData != null) {
            if (mDeepLinkData.getGroupBaseData() != null) {
                showGroup(mDeepLinkData.getGroupBaseData());
            } else {
                fetchGroupDetails();
            }
        }
    }

    private void setUpRoleSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ROLES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);

        String savedRole = SharedPref.getSignupProfileRole(this);
        for (int i = 0; i < ROLES.length; i++) {
            if (ROLES[i].equals(savedRole)) {
                binding.spinner.setSelection(i);
            }
        }
        setRole(ROLES[binding.spinner.getSelectedItemPosition()]);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setRole(ROLES[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setRole(String selectedRole) {
        role = selectedRole;
        SharedPref.setSignupProfileRole(this, role);
        binding.edittextChildName.setVisibility(role.contentEquals("Parent") ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills in the name, email and number the device knows, as SignUpActivity does.
     */
    private void prefillFromDevice() {
        for (Account account : AccountManager.get(getApplicationContext()).getAccounts()) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                binding.editText.setText(account.name);
                break;
            }
        }
        try {
            TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNumber = tMgr.getLine1Number();
            if (phoneNumber != null) {
                binding.contactNumber.setText(phoneNumber.trim());
            }
        } catch (SecurityException e) {
            Log.e(TAG, "exception", e);
        }
        if (binding.userName.getText().length() > 0) {
            binding.contactNumber.requestFocus();
        } else {
            binding.userName.requestFocus();
        }
    }

    /**
     * Fetches the group (or the content and its group) that the deep link points to, the way
     * DeepJoinGroupActivity does, and keeps it in the deep link data for the next screens.
     */
    private void fetchGroupDetails() {
        int flag = getApplicationInfo().flags;
        boolean isDebug = (flag & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        Map<String, String> map = new HashMap<>();
        if (isDebug) {
            map.put("x-app-id", "DEBUG_APP_ID_PLACEHOLDER");
            map.put("x-app-vrsn", "7.2.000");
            map.put("x-app-sec", "DEBUG_APP_SECRET_PLACEHOLDER");
        } else {
            map.put("x-app-id", "RELEASE_APP_ID_PLACEHOLDER");
            map.put("x-app-vrsn", "7.4");
            map.put("x-app-sec", "RELEASE_APP_SECRET_PLACEHOLDER");
        }

        String code = null;
        String sec = mDeepLinkData.getDataId();
        int path;
        switch (mDeepLinkData.getType()) {
            case DeepLinkData.TYPE_JOIN_GROUP_PUBLIC:
                code = mDeepLinkData.getDataId();
                sec = null;
                path = R.string.GROUP_SHARE_DETAIL_FROM_LINK;
                break;
            case DeepLinkData.TYPE_QUIZ:
                path = R.string.GROUP_SHARE_DETAIL_QUIZ;
                break;
            case DeepLinkData.TYPE_VIDEO:
                path = R.string.GROUP_SHARE_DETAIL_VIDEO;
                break;
            case DeepLinkData.TYPE_COURSE:
                path = R.string.GROUP_SHARE_DETAIL_COURSE;
                break;
            case DeepLinkData.TYPE_QUIZ_CHAPTER:
                path = R.string.GROUP_SHARE_DETAIL_QUIZ_CHAPTER;
                break;
            case DeepLinkData.TYPE_VIDEO_CHAPTER:
                path = R.string.GROUP_SHARE_DETAIL_VIDEO_CHAPTER;
                break;
            default:
                path = R.string.GROUP_SHARE_DETAIL_FROM_LINK;
                break;
        }

        ServerInterface.doServerCall(this, Eckovation.getServer().groupDetailsShareLink(getString(path), map, code, sec), new ServerCallListener() {
            @Override
            public void onSuccess(retrofit2.Response response) {
                GroupBase groupBase = (GroupBase) response.body();
                if (groupBase != null && groupBase.getData() != null && groupBase.getData().getGroup() != null) {
                    mDeepLinkData.setGroupBaseData(groupBase.getData());
                    showGroup(groupBase.getData());
                }
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Log.e(TAG, "group details: " + e.getMessage());
            }

            @Override
            public void onGenericFailure(GenericException t) {
                Log.e(TAG, "group details: " + t.getMessage());
            }

            @Override
            public void onTokenRefreshed() {
                fetchGroupDetails();
            }

            @Override
            public void onNoNetworkFound() {
                Eckovation.showErrorSnackBar(DeepSignUpActivity.this, getString(R.string.no_internet_found));
            }

            @Override
            public void onSpecialSuccess(String action) {
            }
        });
    }

    private void showGroup(GroupBaseData data) {
        binding.textViewJoinGroupName.setText(data.getGroup().getName());

        int type = mDeepLinkData.getType();
        if (type == DeepLinkData.TYPE_JOIN_GROUP_PRIVATE || type == DeepLinkData.TYPE_JOIN_GROUP_PUBLIC) {
            String desc = data.getGroup().getDesc();
            if (desc == null || desc.isEmpty()) binding.textViewJoinDescription.setText(R.string.deep_link_no_desc);
            else binding.textViewJoinDescription.setText(desc);
        } else if (type == DeepLinkData.TYPE_COURSE) {
            binding.textViewJoinDescription.setText(getString(R.string.course_join_deep_link, data.getDataName()));
        } else if (type == DeepLinkData.TYPE_VIDEO) {
            binding.textViewJoinDescription.setText(getString(R.string.video_deep_link_desc, data.getDataName()));
        } else if (type == DeepLinkData.TYPE_QUIZ) {
            binding.textViewJoinDescription.setText(getString(R.string.quiz_deep_link_desc, data.getDataName()));
        } else if (type == DeepLinkData.TYPE_VIDEO_CHAPTER) {
            binding.textViewJoinDescription.setText(getString(R.string.video_chapter_deep_link_desc, data.getDataName()));
        } else if (type == DeepLinkData.TYPE_QUIZ_CHAPTER) {
            binding.textViewJoinDescription.setText(getString(R.string.quiz_chapter_deep_link_desc, data.getDataName()));
        }

        String groupPic = data.getGroup().getGpic();
        if (groupPic != null && !groupPic.isEmpty()) {
            Picasso.with(this).load(groupPic).placeholder(R.drawable.ic_cr_group_new).into(binding.imageViewDeepSignGroup);
        }
    }

    /**
     * Checks the entered details as SignUpActivity does and requests the OTP.
     */
    private void onSignUp() {
        String countryCodeString = binding.countryCode.getText().toString();
        String mCountryCode = countryCodeString.substring(1);
        String phone = binding.contactNumber.getText().toString().trim();
        String email = binding.editText.getText().toString().trim();
        String name = binding.userName.getText().toString().trim();

        if (mCountryCode.contentEquals("91") && phone.length() != 10) {
            Eckovation.showErrorDialog(this, "Error", "Please enter a valid 10 digit mobile number",
                    getString(R.string.error_dialog_button_default_text), null, null);
            binding.contactNumber.setError(getString(R.string.indiaPhoneNumberNeedsToBeValid));
            return;
        }

        if (name.length() == 0) {
            binding.userName.setError(getString(R.string.errorMessageNameCannotBeBlank));
        } else if (role.contentEquals("Parent") && binding.edittextChildName.getText().toString().trim().length() == 0) {
            binding.edittextChildName.setError(getString(R.string.errorMessageCannotBeBlank));
        } else if (phone.length() == 0) {
            binding.contactNumber.setError(getString(R.string.errorMessageCannotBeBlank));
        } else if (email.length() != 0 && !SignUpActivity.isValidEmailAddress(email)) {
            binding.editText.setError(getString(R.string.errorMeesageBlankEmailAddress));
        } else {
            requestOtpFromServer(mCountryCode, phone, email, name);
        }
    }

    private void requestOtpFromServer(String countryCode, String phoneNumber, String email, String name) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
            return;
        }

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
        String requestOtpPath = getString(R.string.REQUEST_OTP_PATH_OLD);
        String campaignReferral = SharedPref.getCampaignReferral(this);

        // Teacher 1, Parent 2, Student 3, as SignUpActivity sends them
        String roleCode = role.contentEquals("Teacher") ? "1" : role.contentEquals("Parent") ? "2" : "3";

        try {
            JSONObject body = new JSONObject();
            body.put("c_code", countryCode);
            body.put("p_no", phoneNumber);
            body.put("tokn", "5");
            body.put("client", "A");
            body.put("vrsn", Eckovation.getVersionName());
            if (!email.equals("")) {
                body.put("email", email);
            }
            body.put("role", roleCode);
            body.put("name", name);
            if (role.contentEquals("Parent")) {
                body.put("childname", binding.edittextChildName.getText().toString().trim());
            }
            if (campaignReferral != null) {
                body.put("rf_link", campaignReferral);
            }
            json = body.toString();
        } catch (JSONException e) {
            Log.e(TAG, "exception", e);
            return;
        }

        final MaterialDialog dialog = showLoadingNotification();
        final String url = String.format("%s://%s:%s%s", apiServerProtocol, apiHostURL, apiPort, requestOtpPath);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();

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
                    String responseString = response.body().string();
                    response.body().close();
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (response.isSuccessful()) {
                        String accountJson = jsonObject.getJSONObject("data").getJSONObject("Account").toString();
                        SharedPref.setAccount(DeepSignUpActivity.this, accountJson);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        Intent otpVerification = new Intent(DeepSignUpActivity.this, DeepOtpVerificationActivity.class);
                        otpVerification.putExtra("countryCode", binding.countryCode.getText().toString());
                        otpVerification.putExtra("contactNumber", binding.contactNumber.getText().toString().trim());
                        otpVerification.putExtra(SplashScreenActivity.KEY_DEEP_LINK_DATA, mDeepLinkData);
                        startActivity(otpVerification);
                    } else if (response.code() == HTTPStatusCodes.BAD_REQUEST
                            && jsonObject.optInt("code") == ErrorConstants.INVALID_PARAMETERS) {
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
                                showErrorDialog(dialog, getString(R.string.limit_exceeded), getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else {
                        Log.e(TAG, "Request : " + url + " Body: " + json);
                        Log.e(TAG, "Response : " + response.headers().toString() + responseString);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultErrorDialog(dialog);
                            }
                        });
                    }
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private MaterialDialog showLoadingNotification() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.contactNumber.getWindowToken(), 0);
        return Eckovation.showProgressDialog(this,
                getString(R.string.standard_loading_dialog_title),
                getString(R.string.standard_loading_dialog_text));
    }

    private void showErrorDialog(MaterialDialog dialog, String title, String body) {
        dialog.dismiss();
        Eckovation.showErrorDialog(this, title, body, getString(R.string.error_dialog_button_default_text), null, null);
    }

    private void showDefaultErrorDialog(MaterialDialog dialog) {
        dialog.dismiss();
        Eckovation.showErrorDialog(this, "Error",
                "Sorry! There was an unexpected error, please try again later.",
                getString(R.string.error_dialog_button_default_text), null, null);
    }

    /**
     * The country code of the SIM's country, from R.array.CountryCodes; +91 when it is unknown.
     */
    private String getCountryZipCode() {
        String countryZipCode = "+91";
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = manager.getSimCountryIso();
        String countryName = new Locale("", simCountryIso == null ? "" : simCountryIso.toUpperCase()).getDisplayCountry();
        for (String entry : getResources().getStringArray(R.array.CountryCodes)) {
            String[] g = entry.split("[\\(\\)]");
            if (g[0].trim().equals(countryName.trim())) {
                binding.countryCodeEditText.setText(g[0].trim());
                countryZipCode = g[1];
                break;
            }
        }
        return countryZipCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data.getStringExtra("result") != null) {
            // e.g. "India (+91)": the name goes to countryCodeEditText, the code to countryCode
            String result = data.getStringExtra("result");
            binding.countryCodeEditText.setText(result.substring(0, result.indexOf("(")).trim());
            binding.countryCode.setText(result.substring(result.indexOf("(") + 1, result.indexOf(")")));
        }
    }
}
