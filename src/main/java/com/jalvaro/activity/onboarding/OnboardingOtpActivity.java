/*
 * Collects a phone number and country code for onboarding, links it to a Google-signed-in Firebase
 * user, and asks the server to send an OTP before handing off to the verification screen. The flow
 * starts with Google sign-in through FirebaseAuthManager. A Firestore lookup by email either fills
 * the form and submits it automatically, or reveals the mobile-entry layout. Submitting validates
 * the number, creates a Firestore user record when none was found, then makes a Retrofit OTP
 * request whose success stores the account and opens OnboardingVerifyActivity. When the intent
 * carries deep-link data, group details are fetched in parallel to show what the user is joining,
 * and failures restart the screen without the deep link.
 */
package com.jalvaro.activity.onboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.databinding.ActivityOnboardingOtpBinding;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.managers.FirebaseAuthManager;
import com.jalvaro.managers.FirestoreManager;
import com.jalvaro.model.Account;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.model.groups.GroupBase;
import com.jalvaro.model.onboarding.OnboardingAccount;
import com.jalvaro.model.onboarding.OnboardingAccountBase;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.network.SimpleServerCallListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Response;

public class OnboardingOtpActivity extends BaseActivity implements OnPermissionCallback {
    /**
     * Evaluates to 333 and is matched in onActivityResult to recognise the country picker's
     * result.
     */
    private static final int REQUEST_CODE_COUNTRY_CODE = 1001 / 3;


    @BindView(R.id.onboarding_send_otp_button)
    TextView buttonSendOtp;
    @BindView(R.id.onboarding_mobile_edit)
    EditText editTextMobile;
    @BindView(R.id.onboarding_otp_error)
    TextView editorErrorText;
    @BindView(R.id.onboarding_deep_link_layout)
    LinearLayout deepLinkLayout;
    @BindView(R.id.textView_join_group_name)
    TextView deepLinkTitle;
    @BindView(R.id.textView_join_description)
    TextView deepLinkDescription;
    @BindView(R.id.imageView_deep_sign_group)
    ImageView deepLinkGroupImage;
    @BindView(R.id.onboarding_eckovation_logo)
    ImageView logoImage;

    @BindView(R.id.onboarding_otp_label)
    TextView textViewHeading;
    @BindView(R.id.onboarding_otp_country_code)
    TextView textViewCountry;
    @BindView(R.id.onboarding_otp_progress)
    ProgressBar progressBarOtp;
    @BindView(R.id.error_text_top)
    TextView textViewError;

    /**
     * The data-binding view set for the same root layout that ButterKnife binds; it reaches the
     * sign-in, user-card and loader views.
     */
    private ActivityOnboardingOtpBinding binding;
    /**
     * Firestore record found for the signed-in user's email, or null when none is known; null
     * makes the submit handler create a record before requesting the OTP.
     */
    private FirestoreManager.FireStoreUser mFireStoreUser;
    String defaultCountryCode;
    DeepLinkData mDeepLinkData;
    private int screenHeight;
    /**
     * The in-flight OTP request, kept so a new request or onStop can cancel it; null when nothing
     * is pending.
     */
    private Call<OnboardingAccountBase> requestOtpCall;



    /**
     * The flags clear any existing task, so this screen becomes the root of a fresh task and Back
     * does not return to earlier screens.
     */
    public static Intent getIntent(Context context, DeepLinkData deepLinkData) {
        Intent intent = new Intent(context, OnboardingOtpActivity.class);
        intent.putExtra("KEY_DEEP_LINK_DATA", deepLinkData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }


    private FirebaseAuthManager firebaseAuthManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binding comes after super.onCreate, so it relies on the layout from
        // getLayout already being set at that point; the data binding below attaches to the same
        // root view.
        ButterKnife.bind(this);
        binding =  DataBindingUtil.bind(findViewById(R.id.layout_root));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        // Built first so the sign-in button listener and the submit handler never find a null
        // manager.
        initFirebaseAuthManager();
        // On a fresh start the country comes from the SIM and the deep link from the intent. After
        // recreation, both come from the bundle written in onSaveInstanceState, so a country the
        // user picked survives rotation.
        if (savedInstanceState == null) {
            defaultCountryCode = getCountryZipCode(this);
            mDeepLinkData = getIntent().getParcelableExtra("KEY_DEEP_LINK_DATA");
        } else {
            defaultCountryCode = savedInstanceState.getString("KEY_COUNTRY_CODE", getCountryZipCode(this));
            mDeepLinkData = savedInstanceState.getParcelable("KEY_DEEP_LINK_DATA");
        }
        textViewCountry.setText(defaultCountryCode);
        initMobileEditText();
        // Prefills the mobile field from a stored account, which also runs the text watcher and so
        // sets the send button's enabled state.
        Account account = SharedPref.getParsedAccount(this);
        if (account != null && account.getMobile() != null && !account.getMobile().isEmpty()) {
            editTextMobile.setText(account.getMobile());
        }
        handleDeepLinkViews();

        // Chooses the logo drawable from the laid-out logo height relative to the screen height.
        // For example, on a 2000-pixel screen a logo 100 pixels tall or less (5%) gets the text
        // logo.
        logoImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (logoImage.getHeight() <= screenHeight * 0.05) {
                    logoImage.setImageResource(R.drawable.ic_eckovation_text_logo);
                } else if (logoImage.getHeight() <= screenHeight * 0.25) {
                    logoImage.setImageResource(R.drawable.app_logo_hindi);
                } else {
                    logoImage.setImageResource(R.drawable.app_logo_hindi);
                }

            }
        });

        binding.btnSignIn.setOnClickListener(view -> {
            firebaseAuthManager.performGoogleSignIn();
        });

    }

    private void initFirebaseAuthManager() {
        firebaseAuthManager = new FirebaseAuthManager.Builder()
            .activity(this)
            .callback(new FirebaseAuthManager.Callback() {
                @Override
                public void onSignInSuccess(FirebaseUser mFirebaseUser) {
                    // Nothing happens for a user without a display name, so the form stays as it
                    // was.
                    if(mFirebaseUser != null && mFirebaseUser.getDisplayName() != null){
                        binding.txtUsername.setText(mFirebaseUser.getDisplayName());
                        binding.txtEmail.setText(mFirebaseUser.getEmail());
                        GlideApp.with(OnboardingOtpActivity.this)
                                .load(mFirebaseUser.getPhotoUrl())
                                .circleCrop()
                                .placeholder(R.drawable.avatar_profile)
                                .into(binding.imgUser);

                        // Looks up the Firestore user by email. Of the three callbacks, the first
                        // receives a found record, the second handles no record, and the third
                        // toggles the loader while the lookup runs.
                        FirestoreManager.INSTANCE.getUser(
                            mFirebaseUser.getEmail(),
                            fireStoreUser -> {
                                mFireStoreUser = fireStoreUser;
                                String phone = fireStoreUser.getPhone();
                                String countryCode = fireStoreUser.getCountryCode();
                                editTextMobile.setText(phone);
                                if (countryCode != null) {
                                    textViewCountry.setText("+".concat(countryCode));
                                }
                                // Submits automatically with the stored phone and code, going
                                // through the same validation and OTP request as a manual tap.
                                buttonSendOtp.performClick();
                                return Unit.INSTANCE;
                            },
                            () -> {
                                // No stored record, so the user must type a number. The entry
                                // layout and user card are shown and the sign-in button is hidden;
                                // the submit handler will then create the record.
                                mFireStoreUser = null;
                                binding.layoutOnboardingEnterMobile.setVisibility(View.VISIBLE);
                                binding.btnSignIn.setVisibility(View.GONE);
                                binding.layoutUser.setVisibility(View.VISIBLE);
                                return Unit.INSTANCE;
                            },
                            (isLoading) -> {
                                int visibility = isLoading ? View.VISIBLE : View.GONE;
                                binding.progressLoader.setVisibility(visibility);
                                return Unit.INSTANCE;
                            }
                        );
                    }
                }

                @Override
                public void onSignInFailure(String msg) {
                    // Returns the screen to its signed-out state, with only the sign-in button
                    // visible.
                    binding.layoutOnboardingEnterMobile.setVisibility(View.GONE);
                    binding.btnSignIn.setVisibility(View.VISIBLE);
                    binding.layoutUser.setVisibility(View.GONE);
                    Eckovation.showErrorSnackBar(OnboardingOtpActivity.this, msg);
                }
            })
            .build();
    }

    private void handleDeepLinkViews() {

        // Any deep link replaces the logo with the joining panel and starts the group-details
        // fetch, which later overwrites the title and description.
        if(mDeepLinkData !=null) {
            logoImage.setVisibility(View.GONE);
            deepLinkLayout.setVisibility(View.VISIBLE);
            fetchGroupNameAndPhoto();
        }

        // For type 2 a provisional title is shown until the fetch returns. "You are joining" is 15
        // characters, so indices 0–15 are greyed, and from index 15 (the newline) to the end the
        // data id is bold and 1.5 times larger.
        if (mDeepLinkData != null && mDeepLinkData.getType() == 2) {
            String sss = "You are joining" + "\n" + mDeepLinkData.getDataId();
            Spannable spannable = new SpannableString(sss);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 15, sss.length(), 0);
            spannable.setSpan(new RelativeSizeSpan(1.5f), 15, sss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            deepLinkTitle.setText(spannable);
        }

    }

    private void initMobileEditText() {
        editTextMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // The send button is enabled only while Helper.isValidPhone accepts the current
                // text; validateMobileAndGetError adds further checks at submit time.
                if (Helper.isValidPhone(arg0)) {
                    buttonSendOtp.setEnabled(true);
                } else {
                    buttonSendOtp.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears any visible error as soon as the user edits the number, so stale messages
                // don't linger.
                if (textViewError.getVisibility() == View.VISIBLE || editorErrorText.getText() != null) {
                    hideError();
                }
            }
        });
        // Any editor action, including the keyboard's enter or done key, submits the form;
        // returning true consumes the event.
        editTextMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                buttonSendOtp.performClick();
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_COUNTRY_CODE && resultCode == RESULT_OK) {
            // The picker returns a whole entry such as "India (+91)", and only the part inside the
            // parentheses is kept.
            if (data.hasExtra("countryCodes")) {
                String countryName = data.getStringExtra("countryCodes");
                textViewCountry.setText(getSelectedCountryCode(countryName));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.onboarding_otp_country_code)
    void onCountrySelectClick(View v) {
        startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_CODE_COUNTRY_CODE);
    }

    @OnClick(R.id.onboarding_send_otp_button)
    void onSubmitMobileForOtpClick(View v) {
        // Depends on the country text always starting with "+", which holds for the SIM default,
        // the picker result and the Firestore value; "+91" becomes "91".
        String countryCodeWithoutPlus = textViewCountry.getText().toString().substring(1);
        String mobile = editTextMobile.getText().toString().trim();
        String error = validateMobileAndGetError(countryCodeWithoutPlus, mobile);

        if (error != null) {
            showError(error);
            return;
        }

        // Without a found Firestore record, either Google sign-in starts and the submit stops, or
        // a record is built from the current Firebase user plus the entered number. Its photo URL
        // falls back to an empty string.
        if (mFireStoreUser == null) {
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser == null) {
                firebaseAuthManager.performGoogleSignIn();
                return;
            }
            FirestoreManager.FireStoreUser user = new FirestoreManager.FireStoreUser(
                currentUser.getDisplayName(),
                currentUser.getEmail(),
                countryCodeWithoutPlus,
                mobile,
                currentUser.getPhotoUrl() != null ? currentUser.getPhotoUrl().toString() : ""
            );
            // The success and failure callbacks do nothing, and the OTP request below starts right
            // away rather than waiting for this write.
            FirestoreManager.INSTANCE.addUser(
                user,
                () -> Unit.INSTANCE,
                () -> Unit.INSTANCE,
                (isLoading) -> {
                    int visibility = isLoading ? View.VISIBLE : View.GONE;
                    binding.progressLoader.setVisibility(visibility);
                    return Unit.INSTANCE;
                }
            );
        }
        requestOtpFromServer(countryCodeWithoutPlus, mobile);
    }

    /**
     * Cancels any earlier request first, so only one OTP call is ever outstanding. It then locks
     * the button and shows progress until a callback restores them.
     */
    private void requestOtpFromServer(String countryCodeWithoutPlus, String mobile) {
        cancelRequestOtpCall();
        buttonSendOtp.setEnabled(false);
        hideError();
        progressBarOtp.setVisibility(View.VISIBLE);
        String path = getString(R.string.REQUEST_OTP_PATH);
        String version = Eckovation.getVersionName();
        String referral = SharedPref.getCampaignReferral(this);
        // Throws if no Firebase user is signed in; the submit handler only gets here after a
        // Firestore lookup or a current-user check.
        FirebaseUser user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());
        String type = "A";
        String email = user.getEmail();
        // A deep link's base link takes the place of the stored campaign referral.
        if(mDeepLinkData != null){
            referral = mDeepLinkData.getBaseLink();
        }
        requestOtpCall = Eckovation.getServer().requestOtp(path, countryCodeWithoutPlus, mobile, email, version, type, referral);
        ServerInterface.doServerCall(this, requestOtpCall, new SimpleServerCallListener<OnboardingAccountBase>(this) {
            @Override
            public void onTokenRefreshed() {
                // After a token refresh, the same request is sent again with the same arguments;
                // it cancels nothing because the previous call has already finished.
                requestOtpFromServer(countryCodeWithoutPlus, mobile);
            }

            @Override
            public void onError(String error, String response) {
                showError(error);
                buttonSendOtp.setEnabled(true);
                progressBarOtp.setVisibility(View.GONE);
            }

            @Override
            public void onNoNetworkFound() {
                showError(getString(R.string.no_internet_found_longer));
                buttonSendOtp.setEnabled(true);
                progressBarOtp.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(OnboardingAccountBase accountBase) {
                progressBarOtp.setVisibility(View.GONE);
                OnboardingAccount account = accountBase.getData().getAccount();
                // A response without an account closes the screen rather than moving on to
                // verification.
                if (account == null) {
                    finish();
                    return;
                }
                openVerifyOtpActivity(account);
            }
        });
    }

    /**
     * Two places for errors. The exact no-internet string goes to the top banner and turns the
     * status bar red; any other message appears under the mobile field.
     */
    private void showError(String error) {
        if (error.equals(getString(R.string.no_internet_found_longer))) {
            textViewError.setVisibility(View.VISIBLE);
            textViewError.setText(error);
            Helper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.md_red_600));
        } else {
            editorErrorText.setVisibility(View.VISIBLE);
            editorErrorText.setText(error);
        }
    }

    /**
     * Resets both error views and sets the status bar back to white, undoing either branch of
     * showError.
     */
    private void hideError() {
        textViewError.setVisibility(View.GONE);
        textViewError.setText(null);
        Helper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorWhite));
        editorErrorText.setVisibility(View.GONE);
        editorErrorText.setText(null);
    }

    private void openVerifyOtpActivity(OnboardingAccount account) {
        // The account is saved before the verification screen starts. Finishing removes this
        // screen, so Back does not return to it.
        SharedPref.setAccount(this, account.toJson());
        startActivity(OnboardingVerifyActivity.getIntent(this, account, mDeepLinkData));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the displayed code with its "+" so that onCreate can restore the text exactly.
        outState.putString("KEY_COUNTRY_CODE", textViewCountry.getText().toString());
        outState.putParcelable("KEY_DEEP_LINK_DATA", mDeepLinkData);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop stops a late response from updating views or opening screens while
        // the activity is in the background.
        cancelRequestOtpCall();
    }

    private void cancelRequestOtpCall() {
        if (requestOtpCall != null) {
            requestOtpCall.cancel();
            requestOtpCall = null;
        }
    }

    /**
     * Checks run in order. For country code 91 any length other than 10 fails first, so an empty
     * number there gets the India message rather than the blank one. For other codes only an empty
     * number is rejected.
     */
    private String validateMobileAndGetError(String countryCodeWithoutPlus, String mobile) {
        if (countryCodeWithoutPlus.contentEquals("91") && mobile.length() != 10) {
            return getResources().getString(R.string.indiaPhoneNumberNeedsToBeValid);
        }
        if (mobile.isEmpty()) {
            return getResources().getString(R.string.errorMobileCannotBeBlank);
        }
        return null;
    }



    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_onboarding_otp;
    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {

    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {

    }

    @Override
    public void onNoPermissionNeeded() {

    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {

    }

    @Override
    public void onPermissionGranted(String[] permissionName) {

    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {

    }

    /**
     * Returns the text between the first "(" and the first ")". For example "Spain (+34)" gives
     * "+34". The input must contain both, in that order, or substring throws.
     */
    private String getSelectedCountryCode(String countryName) {

        // get just code remove title
        int start = countryName.indexOf("(") + 1;
        int end = countryName.indexOf(")");
        return countryName.substring(start, end);
    }



    /**
     * Falls back to "+91" when there is no telephony service or no entry matches. The SIM ISO code
     * becomes a country name in the device's language, and that name is compared with the part
     * before "(" in each array entry.
     */
    private String getCountryZipCode(Context context) {
        String CountryID = "";
        String CountryZipCode = "+91";

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (manager != null) {
            CountryID = manager.getSimCountryIso().toUpperCase();
        } else {
            return CountryZipCode;
        }

        Locale countryLocale = new Locale("", CountryID);
        String LocaleCountry = countryLocale.getDisplayCountry();

        // Entries look like "Country Name (+code)"
        String[] CountryArray = context.getResources().getStringArray(R.array.CountryCodes);
        for (String aRl : CountryArray) {
            // Splitting on either parenthesis turns "Spain (+34)" into ["Spain ", "+34"], so g[1]
            // keeps the "+" prefix that the submit handler strips.
            String[] g = aRl.split("[\\(\\)]");

            if (g[0].trim().equals(LocaleCountry.trim())) {
                CountryZipCode = g[1];
                break;
            }
        }
        return CountryZipCode;
    }

    /**
     * Removes the fragment tagged "permissiondialog" when it is present, so that it does not sit
     * on top of the error dialog. The transaction is committed even when there is nothing to
     * remove.
     */
    private static void hidePermissionDialog(AppCompatActivity activity) {
        if (activity == null) return;

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("permissiondialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.commit();
    }

    private void fetchGroupNameAndPhoto() {
        if (mDeepLinkData == null) {
            return;
        }



        // Progress dialog kept open until one of the server callbacks dismisses it.
        MaterialDialog dialog = Eckovation.buildProgressDialogWithFinishActivity(this, "Loading", "Please wait");
        dialog.show();

        // Debuggable builds send the debug set of app identification headers; other builds send
        // the release set.
        boolean isDebug = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        Call<GroupBase> groupBaseCall = null;

        Map<String, String> headers = new HashMap<>();
        if (isDebug) {
            headers.put("x-app-id", "YOUR_DEBUG_APP_ID");
            headers.put("x-app-vrsn", "7.2.000");
            headers.put("x-app-sec", "YOUR_DEBUG_APP_SECRET");
        } else {
            headers.put("x-app-id", "YOUR_APP_ID");
            headers.put("x-app-vrsn", "7.4");
            headers.put("x-app-sec", "YOUR_APP_SECRET");
        }

        // Type maps to endpoint. Types 1 and 2 share the share-link endpoint, but type 2 passes
        // the data id as the first id argument while every other type passes it as the second.
        // Types 3 to 7 each use their own content path.
        if (mDeepLinkData.getType() == 2) {
            String path = getString(R.string.GROUP_SHARE_DETAIL_FROM_LINK);
            groupBaseCall = Eckovation.getServer().groupDetailsShareLink(path, headers, mDeepLinkData.getDataId(), null);
        } else if (mDeepLinkData.getType() == 1) {
            String path = getString(R.string.GROUP_SHARE_DETAIL_FROM_LINK);
            groupBaseCall = Eckovation.getServer().groupDetailsShareLink(path, headers, null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 3) {
            String path = getString(R.string.GROUP_SHARE_DETAIL_QUIZ);
            groupBaseCall = Eckovation.getServer().groupDetailsShareLink(path, headers, null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 4) {
            String path = getString(R.string.GROUP_SHARE_DETAIL_VIDEO);
            groupBaseCall = Eckovation.getServer().groupDetailsShareLink(path, headers, null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 5) {
            String path = getString(R.string.GROUP_SHARE_DETAIL_COURSE);
            groupBaseCall = Eckovation.getServer().groupDetailsShareLink(path, headers, null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 6) {
            String path = getString(R.string.GROUP_SHARE_DETAIL_QUIZ_CHAPTER);
            groupBaseCall = Eckovation.getServer().groupDetailsShareLink(path, headers, null, mDeepLinkData.getDataId());
        } else if (mDeepLinkData.getType() == 7) {
            String path = getString(R.string.GROUP_SHARE_DETAIL_VIDEO_CHAPTER);
            groupBaseCall = Eckovation.getServer().groupDetailsShareLink(path, headers, null, mDeepLinkData.getDataId());
        }

        ServerInterface.doServerCall(this, groupBaseCall, new ServerCallListener() {
            @Override
            public void onSpecialSuccess(String error) {
                Log.d(TAG, "onSpecialSuccess: " + error);
            }

            @Override
            public void onSuccess(Response response) {
                // The activity may have been closed while the request was running; returning early
                // avoids touching dialogs and views that belong to a dead activity.
                if (isFinishing()) return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
                dialog.dismiss();

                GroupBase base = (GroupBase) response.body();
                if (base == null) {
                    return;
                }

                String name = base.getData().getGroup().getName();
                String groupCode = base.getData().getGroup().getCode();
                String desc = base.getData().getGroup().getDesc();

                // Saving the group data on the deep-link object makes it available to the
                // description formatting below and to OnboardingVerifyActivity, which receives
                // mDeepLinkData.
                mDeepLinkData.setGroupBaseData(base.getData());
                // Stores the group code for later use; closeActivityAndRemoveDeepLink removes it
                // again.
                SharedPref.setDeepGroupCode(OnboardingOtpActivity.this, groupCode);
                // Replaces the styled two-line title from handleDeepLinkViews with a single line
                // ending in the upper-cased group name.
                String joiningTitle = "You are joining" + " " + name.toUpperCase();
                if (mDeepLinkData.getType() == 2 || mDeepLinkData.getType() == 1) {
                    deepLinkDescription.setText(desc);
                } else if (mDeepLinkData.getType() == 5) {
                    String description = getString(R.string.course_join_deep_link);
                    deepLinkDescription.setText(String.format(description, mDeepLinkData.getGroupBaseData().getDataName()));
                } else if (mDeepLinkData.getType() == 4) {
                    String description = getString(R.string.video_deep_link_desc);
                    deepLinkDescription.setText(String.format(description, mDeepLinkData.getGroupBaseData().getDataName()));
                } else if (mDeepLinkData.getType() == 3) {
                    String description = getString(R.string.quiz_deep_link_desc);
                    deepLinkDescription.setText(String.format(description, mDeepLinkData.getGroupBaseData().getDataName()));
                }
                else if (mDeepLinkData.getType() == 6) {
                    String description = getString(R.string.quiz_chapter_deep_link_desc);
                    deepLinkDescription.setText(String.format(description, mDeepLinkData.getGroupBaseData().getDataName()));
                }
                else if (mDeepLinkData.getType() == 7) {
                    String description = getString(R.string.video_chapter_deep_link_desc);
                    deepLinkDescription.setText(String.format(description, mDeepLinkData.getGroupBaseData().getDataName()));
                }
                deepLinkTitle.setText(joiningTitle);

                String picUrl = base.getData().getGroup().getGpic();
                if (picUrl != null) {

                    GlideApp.with(OnboardingOtpActivity.this).load(picUrl).circleCrop().into(deepLinkGroupImage);
                }
                // Only single-content links (types 3, 4, 6 and 7) are checked for paid access. For
                // paid content, an error dialog appears, and closing it by button or by cancel
                // restarts the screen without the deep link.
                if (mDeepLinkData.getType() == 4
                        ||mDeepLinkData.getType() == 3
                        ||mDeepLinkData.getType() == 6
                        ||mDeepLinkData.getType() == 7
                ) {
                    boolean isPaid = mDeepLinkData.getGroupBaseData().isPaid();
                    if (isPaid) {
                        hidePermissionDialog(OnboardingOtpActivity.this);
                        Eckovation.showErrorDialog(OnboardingOtpActivity.this, "Error",
                                getString(R.string.restricted_content_deep_link, groupCode), "OK", null,
                                new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        closeActivityAndRemoveDeepLink();
                                    }
                                }, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        closeActivityAndRemoveDeepLink();
                                    }
                                });
                    }


                }
            }

            @Override
            public void onTokenRefreshed() {
                // The old dialog is dismissed first, because the repeated fetch opens a new one.
                dialog.dismiss();
                fetchGroupNameAndPhoto();
            }

            @Override
            public void onGenericFailure(final GenericException e) {
                if (isFinishing()) return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
                Log.d(TAG, "onGenericFailure: " + e.getMessage());
                dialog.dismiss();
                // Any generic failure shows the server message, and both closing paths drop the
                // deep link.
                Eckovation.showErrorDialog(OnboardingOtpActivity.this, "Error", e.getMessage(), "OK", null,
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                closeActivityAndRemoveDeepLink();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                closeActivityAndRemoveDeepLink();
                            }
                        });
            }

            @Override
            public void onFailedCustom(final GeneralException e) {
                if (isFinishing()) return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
                dialog.dismiss();

                Log.d(TAG, "onFailedCustom: " + e.getMessage());

                Eckovation.showErrorDialog(OnboardingOtpActivity.this, getString(R.string.generic_error_popup_title), getString(R.string.generic_failed_message),
                        "OK", null, new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                closeActivityAndRemoveDeepLink();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                closeActivityAndRemoveDeepLink();
                            }
                        });

            }

            @Override
            public void onNoNetworkFound() {
                if (isFinishing()) return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
                dialog.dismiss();
                // The only case with a choice. Retry runs the whole fetch again with a new
                // progress dialog, while Close or cancelling drops the deep link.
                Eckovation.showErrorDialog(OnboardingOtpActivity.this, "Error", getString(R.string.no_internet_found_longer),
                        "Retry", "Close",
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                fetchGroupNameAndPhoto();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                closeActivityAndRemoveDeepLink();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                closeActivityAndRemoveDeepLink();
                            }
                        });
            }
        });
    }

    /**
     * Clears the stored group code and starts a fresh copy of this screen with no deep-link extra,
     * so the new instance shows the plain logo view.
     */
    private void closeActivityAndRemoveDeepLink() {
        SharedPref.removeDeepGroupCode(OnboardingOtpActivity.this);
        Intent intent = new Intent(this, OnboardingOtpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();


    }

    @Override
    public void networkUnavailable() {
        super.networkUnavailable();
        // Does nothing when the top banner is already showing, so an existing banner message is
        // kept.
        if (textViewError.getVisibility() == View.VISIBLE) {

        } else {
            showError(getString(R.string.no_internet_found_longer));
        }
    }

    @Override
    public void networkAvailable() {
        super.networkAvailable();
        String noInternet = getString(R.string.no_internet_found_longer);
        // Hides errors only if the banner still shows the no-internet text, so other errors stay
        // on screen when the network returns.
        if (textViewError.getVisibility() == View.VISIBLE && textViewError.getText().equals(noInternet)) {
            hideError();
        }
    }
}
