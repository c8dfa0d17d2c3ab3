/*
 * Onboarding screen where the user picks a role (student, teacher or parent) and enters a name, a
 * child name that only the parent role needs, and an optional email. Text watchers, the role taps
 * and onCreate's default selection all run checkCreateButtonState, which keeps the create button
 * enabled only while the form is valid. On click, onCreateProfileClick checks the form again and
 * sends createProfile through ServerInterface.doServerCall. On success the returned profile is
 * stored in SharedPref unless its id is already known, and the screen hands off to
 * OnboardingInterestsActivity. currentRole and mDeepLinkData are shared by all of these steps, and
 * the deep link is kept across recreation under the KEY_DEEP_LINK_DATA key.
 */
package com.jalvaro.activity.onboarding;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.SHA512Helper;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Onboarding screen that creates the user's profile for the current account.
 */
public class OnboardingSignupActivity extends BaseActivity {

    /**
     * Exclusive upper bound: isEditTextOutsideBounds rejects trimmed lengths of 50 or more, so the
     * longest accepted name is 49 characters.
     */
    private static final int MAX_LENGTH_NAMES = 50;
    /**
     * -1 means no role is chosen yet, and both checkCreateButtonState and onCreateProfileClick
     * treat it as not ready. Otherwise it holds one of the Eckovation.USER_ROLE values, and that
     * value is sent to the server.
     */
    int currentRole = -1;

    @BindView(R.id.onboarding_signup_layout_container)
    NestedScrollView layoutContainer;
    @BindView(R.id.error_text_top)
    TextView textViewError;
    @BindView(R.id.onboarding_otp_signup_progress)
    ProgressBar loader;
    @BindView(R.id.onboarding_signup_create_profile_button)
    TextView buttonCreateProfile;
    @BindView(R.id.onboarding_signup_child_name_container)
    TextInputLayout textInputLayoutChild;
    @BindView(R.id.onboarding_signup_name)
    EditText editTextName;
    @BindView(R.id.onboarding_signup_child_name)
    EditText editTextChildName;
    @BindView(R.id.onboarding_signup_email)
    EditText editTextEmail;
    @BindView(R.id.idStudent)
    LinearLayout chooseStudent;
    @BindView(R.id.idTeacher)
    LinearLayout chooseTeacher;
    @BindView(R.id.idParent)
    LinearLayout chooseParent;


    /**
     * Alpha for unselected role tiles; setUpAfterSelection sets the chosen tile to BRIGHTEN_VIEW.
     */
    private final float DIM_VIEW = 0.5f;
    private final float BRIGHTEN_VIEW = 1f;

    /**
     * Taken from the launching Intent or from saved state, then passed on to
     * OnboardingInterestsActivity.
     */
    DeepLinkData mDeepLinkData;

    /**
     * Kept so that onDestroy can cancel a request still in flight; each send or retry replaces it.
     */
    private Call<ResponseBody> createProfileCall;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Binding has to happen before any bound view field is used below.
        ButterKnife.bind(this);
        // On first launch the deep link comes from the Intent. After recreation it comes from the
        // Bundle written in onSaveInstanceState under the same key.
        if(savedInstanceState==null) {
            mDeepLinkData = getIntent().getParcelableExtra("KEY_DEEP_LINK_DATA");
        } else {
            mDeepLinkData = savedInstanceState.getParcelable("KEY_DEEP_LINK_DATA");
        }

        // All three tiles start dimmed, and only the selected role's tile is brightened.
        chooseStudent.setAlpha(DIM_VIEW);
        chooseTeacher.setAlpha(DIM_VIEW);
        chooseParent.setAlpha(DIM_VIEW);

        chooseStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: setUpBeforeSelection dims the old role's tile by reading
                // currentRole before it is overwritten, and setUpAfterSelection then brightens the
                // new one.
                setUpBeforeSelection();
                currentRole = Eckovation.USER_ROLE.STUDENT;
                setUpAfterSelection();
            }
        });
        chooseTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpBeforeSelection();
                currentRole=Eckovation.USER_ROLE.TEACHER;
                setUpAfterSelection();
            }
        });
        chooseParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpBeforeSelection();
                currentRole=Eckovation.USER_ROLE.PARENT;
                setUpAfterSelection();
            }
        });

        // Selects the student role by default, so currentRole is STUDENT when onCreate returns and
        // the child-name field starts hidden.
        chooseStudent.performClick();


        addListeners();

        //To try to get phone name
        try {
            // Reads the device owner's profile from the contacts provider to prefill the name. Any
            // failure is swallowed by the outer catch and leaves the field empty, for example a
            // null or empty cursor, a missing column or a denied permission.
            Cursor cursor = getContentResolver().query(ContactsContract.Profile.CONTENT_URI, null, null, null, null);
            String name;
            try {
                cursor.moveToFirst();
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            } finally {
                // The finally block closes the cursor even when reading it throws.
                cursor.close();
            }
            // Only a non-empty name overwrites the field; a null name throws here and is
            // swallowed.
            if(!name.isEmpty()) {
                editTextName.setText(name);
            }
        }catch (Exception e){
        }

        Helper.closeKeyboard(this, editTextName);
    }

    /**
     * Dims the tile for whatever role is still in currentRole, so it must run before currentRole
     * changes. When currentRole is -1 no branch matches and nothing is dimmed.
     */
    public void setUpBeforeSelection(){
        if(currentRole==Eckovation.USER_ROLE.STUDENT){
            chooseStudent.setAlpha(DIM_VIEW);
        } else if(currentRole==Eckovation.USER_ROLE.TEACHER){
            chooseTeacher.setAlpha(DIM_VIEW);
        } else if(currentRole==Eckovation.USER_ROLE.PARENT){
            chooseParent.setAlpha(DIM_VIEW);
        }
    }

    /**
     * Brightens the new role's tile and shows the child-name field only for PARENT. It then
     * re-checks the button, because the child-name rule applies only to that role.
     */
    public void setUpAfterSelection(){
        if(currentRole==Eckovation.USER_ROLE.STUDENT){
            chooseStudent.setAlpha(BRIGHTEN_VIEW);
            textInputLayoutChild.setVisibility(View.GONE);
        } else if(currentRole==Eckovation.USER_ROLE.TEACHER){
            chooseTeacher.setAlpha(BRIGHTEN_VIEW);
            textInputLayoutChild.setVisibility(View.GONE);
        } else if(currentRole==Eckovation.USER_ROLE.PARENT){
            chooseParent.setAlpha(BRIGHTEN_VIEW);
            textInputLayoutChild.setVisibility(View.VISIBLE);
        }
        checkCreateButtonState();
    }

    private void addListeners(){
        addTextWatcher(editTextName);
        addTextWatcher(editTextChildName);
        addTextWatcher(editTextEmail);
        addFocusListener(editTextName);
        addFocusListener(editTextChildName);
        addFocusListener(editTextEmail);
        // The keyboard action on the email field submits only while the button is clickable, which
        // is false during loading. onCreateProfileClick re-validates the form, so invalid input
        // still stops there. Returning true consumes the action in both cases.
        editTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (buttonCreateProfile.isClickable()) {
                    buttonCreateProfile.performClick();
                }
                return true;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back on recreation.
        outState.putParcelable("KEY_DEEP_LINK_DATA", mDeepLinkData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a request still in flight when the activity is destroyed.
        if(createProfileCall!=null){
            createProfileCall.cancel();
        }
    }

    /**
     * Validates the form itself rather than relying on the button's enabled state, then sends the
     * profile request. onTokenRefreshed calls it again, which re-reads the token and fields and
     * sends a fresh call.
     */
    @OnClick(R.id.onboarding_signup_create_profile_button)
    void onCreateProfileClick(){
        final String accountId = SharedPref.getAccountId(getApplicationContext());
        // With no stored account id, nothing is sent and no message is shown.
        if (accountId == null) {
            return;
        }
        // A SHA-512 hash of the account id is sent along with the id itself.
        String accountHash = SHA512Helper.sha512Generator(accountId);
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String profilePath = getString(R.string.PROFILE_CREATE_PATH);
        final String name = editTextName.getText().toString().trim();
        final String nameChild = editTextChildName.getText().toString().trim();
        final String emailId = editTextEmail.getText().toString().trim();

        if(currentRole==-1){
            return;
        }

        // Example: both a blank name and a 50-character name stop here, and both show the
        // blank-name message.
        if (isEditTextOutsideBounds(editTextName, MAX_LENGTH_NAMES)) {
            editTextName.setError(getString(R.string.errorMessageNameCannotBeBlank));
            editTextName.requestFocus();
            return;
        }
        // The child name is checked only for the parent role; for other roles its text is still
        // sent as typed.
        if (currentRole==Eckovation.USER_ROLE.PARENT && isEditTextOutsideBounds(editTextChildName, MAX_LENGTH_NAMES)) {
            editTextChildName.setError(getString(R.string.errorMessageChildNameCannotBeBlank));
            editTextChildName.requestFocus();
            return;
        }
        // The email is optional: an empty value skips validation and is sent as an empty string.
        if(!emailId.isEmpty()) {
            if (!Helper.isValidEmailAddress(emailId)) {
                editTextEmail.setError(getString(R.string.please_provide_a_vaild_email_id));
                editTextEmail.requestFocus();
                return;
            }
        }


        // Loading is ended with stopLoading by onSuccess, onGenericFailure, onFailedCustom and
        // onNoNetworkFound.
        startLoading();




        createProfileCall = Eckovation
                .getServer().createProfile(profilePath, accessToken, accountId, accountHash, name, currentRole, nameChild, emailId);

        ServerInterface.doServerCall(OnboardingSignupActivity.this, createProfileCall, new ServerCallListener() {

            @Override
            public void onSpecialSuccess(String errorStr) {
            }

            @Override
            public void onSuccess(Response response) {
                //If sign up is successful.
                try {
                    // Expects a body of the form {data: {Profile: {_id: ...}}}. Any parse failure
                    // falls to the catch, which shows the failed-profile message instead of moving
                    // on.
                    ResponseBody responseResult = (ResponseBody) response.body();
                    JSONObject jObjError = new JSONObject(responseResult.string()).getJSONObject("data").getJSONObject("Profile");
                    String profileId = jObjError.getString("_id");

                    // The profile object is wrapped in a one-element JSON array, and that array
                    // string is what SharedPref.addProfile receives.
                    JSONArray array = new JSONArray();
                    array.put(jObjError);

                    // The owner id is the _id field of the account JSON already stored in
                    // SharedPref.
                    String ownerAccObj = SharedPref.getAccount(OnboardingSignupActivity.this);
                    JSONObject jObjErrorAcctid = new JSONObject(ownerAccObj);
                    String ownerId = jObjErrorAcctid.getString("_id");

                        // The profile is stored and made current only when its id is not already
                        // known locally. Both branches go on to the interests screen.
                        if (!Eckovation.fetchExistingProfileIds(OnboardingSignupActivity.this).contains(profileId)) {
                            Boolean result = SharedPref.addProfile(OnboardingSignupActivity.this, ownerId, array.toString());
                            SharedPref.setCurrentProfile(OnboardingSignupActivity.this, profileId);

                            // A failed insert is only logged, and navigation still happens.
                            if (!result) {
                                Log.e(TAG, "Failed to insert the profile into the local shared preferences. What to do?");
                            }
                        } else {
                            Log.v(TAG, "fuck al!");
                        }
                    moveToInterestsActivity();
                } catch (Exception e) {
                    CustomLog.getInstance().d(TAG, e.getLocalizedMessage());
                    String message = getString(R.string.failed_profile_create);
                    showErrorMessage(message);
                }finally {
                    stopLoading();
                }
            }

            @Override
            public void onGenericFailure(GenericException exp) {
                stopLoading();
                String message = exp.getLocalizedMessage();
                showErrorMessage(message);
            }

            @Override
            public void onFailedCustom(GeneralException exp) {
                stopLoading();
                // PROFILE_ALREADY_EXISTS gets its own message; any other custom error shows the
                // generic one.
                if (exp.getError().getCode() == ErrorConstants.PROFILE_ALREADY_EXISTS) {
                    //if error message is appropriate
                    showErrorMessage(getString(R.string.profile_already_exists));
                } else //normal error message
                    showErrorMessage(getString(R.string.generic_failed_message));
            }

            // The loading state is left on here, because the retry calls startLoading again before
            // sending.
            @Override
            public void onTokenRefreshed() {
                //retry the call
                onCreateProfileClick();
            }

            @Override
            public void onNoNetworkFound() {
                stopLoading();
                showErrorMessage(getString(R.string.no_internet_found_longer));
            }
        });
    }

    /**
     * Start with the loading state when server call is made
     * and config layout visibility around it
     */
    private void startLoading(){
        // setClickable(false) blocks repeated taps and the email editor action while a request
        // runs, and the label is cleared while the loader is visible.
        buttonCreateProfile.setClickable(false);
        buttonCreateProfile.setText("");

        loader.setVisibility(View.VISIBLE);
        textViewError.setVisibility(View.GONE);
    }

    /**
     * Used to change the visibility and state of views
     * back as we stop loading.
     */
    private void stopLoading(){
        // Re-enables the button no matter what checkCreateButtonState last decided; the next text
        // change re-evaluates it.
        buttonCreateProfile.setEnabled(true);
        buttonCreateProfile.setClickable(true);
        loader.setVisibility(View.GONE);
        buttonCreateProfile.setText(R.string.sign_up);
    }

    /**
     * Display the error message after hiding certain views.
     * @param message error message
     */
    private void showErrorMessage(String message){
        textViewError.setVisibility(View.VISIBLE);
        textViewError.setText(message);
        // Turns the status bar red while an error is shown; hideError restores it.
        Helper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.md_red_600));
    }

    /**
     * This is use to hide the error and set state of the views
     * back to original values. When error needs to be hidden
     */
    private void hideError(){
        textViewError.setVisibility(View.GONE);
        textViewError.setText(null);
        Helper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDarkNew));
    }

    /**
     * Move to {@link OnboardingInterestsActivity}
     */
    private void moveToInterestsActivity(){
        // Sets the token-expired trigger to "1" and marks the account as verified before leaving
        // the screen.
        TokenSecurityUtility.setTokenExpiredTrigger(this, "1");

        SharedPref.setIsAccountVerified(this, true);


        // The deep link is passed to getIntent and is also put on the Intent as an extra under
        // KEY_DEEP_LINK_DATA.
        Intent intent = OnboardingInterestsActivity.getIntent(this, mDeepLinkData);
        intent.putExtra("KEY_DEEP_LINK_DATA", mDeepLinkData);
        startActivity(intent);
        // Finishing removes this screen from the back stack.
        finish();
    }

    /**
     * Add a {@link TextListener} to the given editText
     * TextListener is custom text watcher.
     * All it does is calls a stub method {@link TextListener#doOnTextChange()
     * } when text in the associated editText changes.
     * @param editText edittext to use
     */
    private void addTextWatcher(EditText editText){
        // Every text change in any of the three fields re-runs checkCreateButtonState and hides
        // any visible error, including the no-internet message.
        editText.addTextChangedListener(new TextListener() {
            @Override
            void doOnTextChange() {
                checkCreateButtonState();
                if(textViewError.getVisibility() == View.VISIBLE) hideError();
            }
        });
    }

    /**
     * Add focus listener to this editText
     * During focus change, scroll to bottom.
     * @param editText
     */
    private void addFocusListener(EditText editText){
        // Both gaining and losing focus trigger the scroll.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //scroll to bottom
                scrollToBottom(layoutContainer);

            }
        });
    }

    /**
     * Scroll to bottom of scrollLayout after a short delay.
     * @param scrollLayout layout to scroll
     */
    private void scrollToBottom(final NestedScrollView scrollLayout){
        // The measuring and scrolling run 300 ms after the focus change rather than at once.
        scrollLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                final NestedScrollView layout = scrollLayout;
                // bottom is the last child's bottom edge plus bottom padding, and delta is how far
                // that lies below the visible window. Example: bottom 1500, scrollY 200 and height
                // 1000 give a delta of 300, so the view scrolls down 300 px; a negative delta
                // scrolls up.
                int bottom = layout.getChildAt(layout.getChildCount() - 1).getBottom()
                        + layout.getPaddingBottom();
                int sy = layout.getScrollY();
                int sh = layout.getHeight();
                int delta = bottom - (sy + sh);
                layout.smoothScrollBy(0, delta);
            }
        }, 300);
    }

    /**
     * Checks whether the length of the edit text's text is outside the allowed range.
     * @param editText YOur edit text
     * @param maxLength length from which the text is too long
     * @return true if edittext is blank or its length is at least maxLength
     */
    private boolean isEditTextOutsideBounds(EditText editText, int maxLength){
        String text = editText.getText().toString().trim();
        // Returns false only for trimmed lengths from 1 to maxLength - 1. With maxLength 50: ""
        // gives true, "Ann" gives false, 49 characters give false and 50 give true.
        return !(text.length() > 0 && text.length() < maxLength);
    }

    /**
     * Check the state of create button
     * If conditions are met, then change views like
     * create button state.
     */
    private void checkCreateButtonState(){
        // The rules mirror onCreateProfileClick in the same order, and the first one that fails
        // disables the button.
        if(currentRole==-1){

            buttonCreateProfile.setEnabled(false);
            return;
        }
        boolean isNameBlank = isEditTextOutsideBounds(editTextName, MAX_LENGTH_NAMES);
        if (isNameBlank) {
            buttonCreateProfile.setEnabled(false);
            return;
        }
        boolean isChildBlank = isEditTextOutsideBounds(editTextChildName, MAX_LENGTH_NAMES);
        if (currentRole==Eckovation.USER_ROLE.PARENT && isChildBlank) {
            buttonCreateProfile.setEnabled(false);
            return;
        }
        String emailId = editTextEmail.getText().toString().trim();
        boolean isEmailValid = Helper.isValidEmailAddress(emailId);
        // An empty email passes; only a non-empty invalid address disables the button.
        if (!emailId.isEmpty() && !isEmailValid) {
            buttonCreateProfile.setEnabled(false);
            return;
        }
        buttonCreateProfile.setEnabled(true);
    }

    //For handling no internet environment.
    @Override
    public void networkUnavailable() {
        super.networkUnavailable();
        // The no-internet message is shown only when no other error is visible, so an existing
        // message is not replaced.
        if(textViewError.getVisibility()!=View.VISIBLE){
            String message = getString(R.string.no_internet_found_longer);
            showErrorMessage(message);
        }
    }

    @Override
    public void networkAvailable() {
        super.networkAvailable();
        String message = getString(R.string.no_internet_found_longer);
        // The error is hidden only when its text is the no-internet message, so server or
        // validation errors stay on screen.
        if(textViewError.getVisibility()==View.VISIBLE) {
            if (this.textViewError.getText().equals(message)) {
                hideError();
            }
        }
    }

    /**
     * Forwards only onTextChanged to doOnTextChange; the other two TextWatcher callbacks do
     * nothing.
     */
    private static abstract class TextListener implements TextWatcher{
        @Override
        public void afterTextChanged(Editable s){}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){}



        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            doOnTextChange();
        }
        abstract void doOnTextChange();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_onboarding_signup;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedState) {}

    /**
     * Puts the deep link under KEY_DEEP_LINK_DATA, the key onCreate reads on first launch.
     */
    public static Intent getIntent(Context c, DeepLinkData mDeepLinkData){
        Intent i = new Intent(c, OnboardingSignupActivity.class);
        i.putExtra("KEY_DEEP_LINK_DATA", mDeepLinkData);
        return i;
    }

}
