/*
 * Collects the settings for a new quiz test from an admin form and sends them to the quiz server.
 * newInstance packs the caller's ids, the category and the user details into arguments, and
 * onCreate copies them into fields. onViewCreated binds the views, ties the timer checkbox to the
 * hour and minute rows, and clears the name field once. onSubmitClick validates and converts the
 * inputs, shows a progress dialog and posts the request through ServerInterface. Its listener
 * dismisses the dialog, then returns to the previous screen on success or shows an error dialog.
 */
package com.jalvaro.activity.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.views.NumberStripView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class QuizTestFormFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate; a value survives the round trip only if
     * both sides use the same constant.
     */
    public static final String PROFILE_ID = "profile_id";

    public static final String PLUGIN_ID = "plugin_id";

    public static final String GROUP_ID = "group_id";

    public static final String KEY_IS_ADMIN = "is_admin";

    public static final String KEY_CATEGORY = "key_category";

    public static final String KEY_USER_DETAIL = "key_user_details";

    @BindView(R.id.quiz_test_form_input_name)
    EditText name;

    @BindView(R.id.quiz_test_form_number_strip_marks)
    NumberStripView marksPerQuestion;

    @BindView(R.id.quiz_test_form_number_strip_negative_marks)
    NumberStripView negativeMarks;

    @BindView(R.id.checkBox_quiz_test_form_shuffle)
    CheckBox shuffleQuestion;

    @BindView(R.id.checkBox_quiz_test_form_timer)
    CheckBox timerView;

    @BindView(R.id.textView_quiz_test_form_hour)
    TextView hourTextView;

    @BindView(R.id.textView_quiz_test_form_minute)
    TextView minuteTextView;

    @BindView(R.id.edittext_quiz_test_form_hour)
    EditText hourEditView;

    @BindView(R.id.edittext_quiz_test_form_minute)
    EditText minuteEditView;

    @BindView(R.id.fab_quiz_test_form)
    FloatingActionButton submitButton;

    String mActiveProfileId;

    String mActiveGroupId;
    String mPluginId;
    boolean mIsAdmin;
    VideoRegister mUserBundle;
    QuizCategoryEntity mCategory;
    /**
     * Cleared by the first focus change on the name field, so the clearing set up in onViewCreated
     * runs at most once per fragment instance, whether focus was gained or lost.
     */
    private boolean isFirstTimeEditing = true;

    private Unbinder unbinder;

    /**
     * Passes every input through the arguments Bundle, not a constructor, so the platform can
     * rebuild the fragment with the same values.
     */
    public static QuizTestFormFragment newInstance(String profileId, String groupId, String pluginId, boolean isAdmin, QuizCategoryEntity category, VideoRegister userDetails) {
        QuizTestFormFragment fragment = new QuizTestFormFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ID, profileId);
        args.putString(PLUGIN_ID, pluginId);
        args.putString(GROUP_ID, groupId);
        args.putBoolean(KEY_IS_ADMIN, isAdmin);
        args.putParcelable(KEY_CATEGORY, category);
        args.putParcelable(KEY_USER_DETAIL, userDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every field stays null or false, and a later submit stops at the
        // mUserBundle null check with the default error dialog.
        if (getArguments() != null) {
            mActiveProfileId = getArguments().getString(PROFILE_ID);
            mActiveGroupId = getArguments().getString(GROUP_ID);
            mPluginId = getArguments().getString(PLUGIN_ID);
            mIsAdmin = getArguments().getBoolean(KEY_IS_ADMIN);
            mCategory = getArguments().getParcelable(KEY_CATEGORY);
            mUserBundle = getArguments().getParcelable(KEY_USER_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quiz_test_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the listeners below, because they are attached to the bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        timerView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking only hides the hour and minute rows; the text they hold is kept and
                // still read on submit.
                if (!isChecked) {
                    hideTimeViews();
                } else {
                    showTimeViews();
                }
            }
        });
        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isFirstTimeEditing) {
                    // Any text in the field at the first focus change is discarded, whether it
                    // came from the layout or from earlier typing.
                    name.setText("");
                    isFirstTimeEditing = false;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.fab_quiz_test_form)
    void onSubmitClick() {
        String testName = name.getText().toString().trim();
        // Because of the trim above, a name made only of spaces is rejected too.
        if (testName.isEmpty()) {
            name.setError("Enter the name of the test");
            return;
        }
        // Shuffle is sent as a number, not a boolean: 2 when checked, 1 when unchecked.
        int shuffleQuestionOrdinal = shuffleQuestion.isChecked() ? 2 : 1;
        int marksQuestion = Integer.parseInt(marksPerQuestion.getSelectedValue());
        // The strip shows a positive count, which is sent as a negative penalty: a selection of 2
        // becomes -2, and 0 stays 0.
        int negativeMarksPerQuestion = Integer.parseInt(negativeMarks.getSelectedValue()) * -1;
        boolean onTimerView = timerView.isChecked();
        // Hours and minutes are read only when the timer is checked; each getter marks its own
        // field and returns -1 on bad input, which ends the submit here with no request.
        int hoursQuestion = onTimerView ? getHours() : 0;
        if(hoursQuestion == -1) {
            return;
        }
        int minuteQuestion = onTimerView ? getMinutes() : 0;
        if (minuteQuestion == -1) {
            return;
        }

        String validDuration = null;
        if (mUserBundle == null) {
            Eckovation.showDefaultErrorDialog(getActivity());
            return;
        }
        // Negative marking is turned on only when the penalty is non-zero.
        boolean mnegativeMarks = negativeMarksPerQuestion == 0 ? false : true;
        // duration in milliseconds, only sent when the timer is enabled
        validDuration = String.valueOf(hoursQuestion * 60 * 60 * 1000 + minuteQuestion * 60 * 1000);
        // Example: 1 hour and 30 minutes give 3600000 + 1800000 = 5400000 on the line above; an
        // unchecked timer replaces that string with null.
        validDuration = onTimerView == false ? null : validDuration;
        // Every listener callback below dismisses this dialog.
        final MaterialDialog dialogLoading = Eckovation.buildProgressDialogWithFinishActivity(getActivity(), "Please Wait", "Adding test");
        dialogLoading.show();

        // The request takes its user token, group id and user id from the stored user details and
        // an app-level token from TokenSecurityUtility; the literal numbers, flags and
        // "description" go out unchanged on every request.
        VideoRegister.DataEntity data = mUserBundle.getData();
        Call<ResponseBody> call = Eckovation.getQuizServer().adminQuizAddTests(getString(R.string.QUIZ_ADMIN_ADD_TESTS), TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext()), data.getAccessToken(), data.getGid(), mPluginId, data.getId(), mCategory.getId(), testName, 1, 2, marksQuestion, onTimerView, validDuration, 1, "description",
                mnegativeMarks, negativeMarksPerQuestion, shuffleQuestionOrdinal, true, 1, 1, true);
        ServerInterface.doServerCall(getActivity(), call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                dialogLoading.dismiss();
                // On success the fragment leaves by simulating a back press, which returns to the
                // screen below it.
                getActivity().onBackPressed();
            }

            @Override
            public void onTokenRefreshed() {
                // After a token refresh, the whole submit runs again: every field is re-read and
                // re-validated, and a new progress dialog is shown.
                dialogLoading.dismiss();
                onSubmitClick();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                dialogLoading.dismiss();
                // A generic failure shows the exception's own message in the dialog body.
                Eckovation.showErrorDialog(getActivity(), getString(R.string.generic_failed_message_header),
                        e.getMessage(), getString(R.string.generic_failed_dialog_button_default_text), null, null);
            }

            @Override
            public void onFailedCustom(GeneralException t) {
                dialogLoading.dismiss();
                Eckovation.showDefaultErrorDialog(getActivity());
            }

            @Override
            public void onNoNetworkFound() {
                dialogLoading.dismiss();
                Eckovation.showErrorDialog(getActivity(), getString(R.string.generic_failed_message_header),
                        getString(R.string.no_internet_found_longer),
                        getString(R.string.generic_failed_dialog_button_default_text), null, null);
            }

            @Override
            public void onSpecialSuccess(String string) {
                // A special success only closes the dialog and leaves the form open.
                dialogLoading.dismiss();
            }
        });

    }

    /**
     * Blank or non-numeric text makes parseInt throw; the catch marks the field with an error and
     * returns -1, which onSubmitClick treats as a signal to stop.
     */
    private int getMinutes() {
        try {
            int minute = Integer.parseInt(minuteEditView.getText().toString().trim());
            return minute;
        } catch (Exception e) {
            minuteEditView.setError("Enter correct minutes");
            return -1;
        }
    }

    /**
     * Follows the same contract as getMinutes, applied to the hour field.
     */
    private int getHours() {
        try {
            int hour = Integer.parseInt(hourEditView.getText().toString().trim());
            return hour;
        } catch (Exception e) {
            hourEditView.setError("Enter correct hours");
            return -1;
        }
    }

    /**
     * Called when the timer checkbox is checked; it makes both the labels and the inputs visible.
     */
    private void showTimeViews() {
        hourTextView.setVisibility(View.VISIBLE);
        minuteTextView.setVisibility(View.VISIBLE);
        hourEditView.setVisibility(View.VISIBLE);
        minuteEditView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the four views from the layout, not just from sight, so they take up no space.
     */
    private void hideTimeViews() {
        hourTextView.setVisibility(View.GONE);
        minuteTextView.setVisibility(View.GONE);
        hourEditView.setVisibility(View.GONE);
        minuteEditView.setVisibility(View.GONE);
    }

    /**
     * The view is used only for its window token; the keyboard attached to that window is closed.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
