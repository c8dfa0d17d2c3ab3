/*
 * Shows a form for one quiz question, with a question text box and buttons to add or delete an
 * option. newInstance packs the ids, admin flag, category, user bundle and test into arguments,
 * and onCreate copies them into fields. onViewCreated then binds the three annotated views, which
 * are only usable from that point on. hideKeyboard closes the soft keyboard for the window of a
 * given view.
 */
package com.jalvaro.activity.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.model.video.VideoRegister;

public class QuizQuestionFormFragment extends BaseFragment {

    public static final String PLUGIN_ID = "plugin_id";
    public static final String GROUP_ID = "group_id";

    public static final String PROFILE_ID = "profile_id";
    public static final String KEY_TEST = "key_test_id";
    public static final String KEY_IS_ADMIN = "is_admin";
    public static final String KEY_CATEGORY = "key_category";
    public static final String KEY_USER_DETAIL = "key_user_details";

    /**
     * These are filled from arguments in onCreate; their field names also serve as keys for saved
     * state.
     */
    String mActiveProfileId;
    String mActiveGroupId;
    String mPluginId;
    QuizTest.TestDataEntity.TestsEntity mTest;
    boolean mIsAdmin;
    QuizCategoryEntity mCategory;
    VideoRegister mUserBundle;
    /**
     * This and the two buttons below stay null until ButterKnife.bind runs in onViewCreated.
     */
    @BindView(R.id.quiz_question_edittext)
    EditText viewQuestion;
    @BindView(R.id.quiz_question_option_button_delete)
    AppCompatButton viewDeleteOption;
    @BindView(R.id.quiz_question_option_button_add)
    AppCompatButton viewAddOption;

    public QuizQuestionFormFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param profileId Parameter 1.
     * @param groupId   Parameter 2.
     * @return A new instance of fragment QuizQuestionFormFragment.
     */
    public static QuizQuestionFormFragment newInstance(String profileId, String groupId, String pluginId, boolean isAdmin,
                                                       QuizCategoryEntity quizCategoryEntity, VideoRegister videoRegister, QuizTest.TestDataEntity.TestsEntity  testData) {
        // Every value goes under a key constant, and onCreate reads each one back with the
        // matching getter.
        QuizQuestionFormFragment fragment = new QuizQuestionFormFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ID, profileId);
        args.putString(PLUGIN_ID, pluginId);
        args.putString(GROUP_ID, groupId);
        args.putParcelable(KEY_TEST, testData);
        args.putBoolean(KEY_IS_ADMIN, isAdmin);
        args.putParcelable(KEY_CATEGORY, quizCategoryEntity);
        args.putParcelable(KEY_USER_DETAIL, videoRegister);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mActiveProfileId = getArguments().getString(PROFILE_ID);
            mActiveGroupId = getArguments().getString(GROUP_ID);
            mPluginId = getArguments().getString(PLUGIN_ID);
            mTest = getArguments().getParcelable(KEY_TEST);
            // getBoolean returns false when the key is absent, so a missing flag means not admin.
            mIsAdmin = getArguments().getBoolean(KEY_IS_ADMIN);
            mCategory = getArguments().getParcelable(KEY_CATEGORY);
            mUserBundle = getArguments().getParcelable(KEY_USER_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.quiz_test_question_form, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding uses the inflated view as the source, so the ids must exist in
        // quiz_test_question_form.
        ButterKnife.bind(this,view);
    }

    /**
     * This must be called while the fragment is attached, since getActivity() is used to reach the
     * input method service. A flag of 0 hides the keyboard with no extra conditions.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
