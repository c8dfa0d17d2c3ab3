/*
 * Shows the graduation feedback step, where an edit box must hold at least ten characters after
 * trimming before the submit button turns on. The box is prefilled when the host activity's
 * graduation status already carries feedback. Views are bound in onViewCreated and the host
 * becomes the listener in onAttach. A submit hands the trimmed text to that listener's
 * onFeedbackSubmitted.
 */
package com.jalvaro.fragments.courses;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.GraduationInterface;
import com.jalvaro.model.course.CourseGraduationStatus;

public class GraduationFeedbackFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the status parcelable.
     */
    private static final String KEY_STATUS = "key_status";
    Typeface fontBold;
    @BindView(R.id.textView_graduation_feedback)
    EditText mFeedbackEdit;
    @BindView(R.id.button_graduation_feedback)
    Button mFeedbackButton;
    @BindView(R.id.textView14)
    TextView mTitleText;
    @BindView(R.id.minimum_characters_hint)
    TextView minimumCharactersHint;
    private GraduationInterface listener;

    /**
     * Puts the status in the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static GraduationFeedbackFragment newInstance(CourseGraduationStatus courseGraduationStatus) {

        Bundle args = new Bundle();
        args.putParcelable(KEY_STATUS, courseGraduationStatus);

        GraduationFeedbackFragment fragment = new GraduationFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.graduation_item_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        mTitleText.setTypeface(fontBold);

        // Off until either the prefill or the text watcher below turns it on.
        mFeedbackButton.setEnabled(false);

        // Asking the parent not to intercept while a finger is down keeps scroll gestures inside
        // the edit box when it sits in a scrolling container; the request is lifted on ACTION_UP,
        // and returning false leaves the EditText's own touch handling in place.
        mFeedbackEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking removes pointer-index bits from the action code before it is compared.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        // The cast means this fragment must be hosted by a GraduationActivity.
        CourseGraduationStatus courseGraduationStatus = ((GraduationActivity) getActivity()).getCourseGraduationStatus();
        if (courseGraduationStatus != null
                && courseGraduationStatus.getData() != null
                && courseGraduationStatus.getData().getDetails() != null) {

            String fdbk = courseGraduationStatus.getData().getDetails().getFdbk();
            // Saved feedback turns submit on whatever its length, because the watcher is added
            // only afterwards and does not see this setText; a saved value of four characters
            // still leaves the button enabled.
            if (fdbk != null) {
                mFeedbackEdit.setText(fdbk);
                minimumCharactersHint.setVisibility(View.INVISIBLE);
                mFeedbackButton.setEnabled(true);
            }
        }

        mFeedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts after trimming: "  great job  " trims to 9 characters, so the hint shows
                // and submit stays off; one more letter reaches 10 and flips both.
                if (editable.toString().trim().length() >= 10) {
                    mFeedbackButton.setEnabled(true);
                    minimumCharactersHint.setVisibility(View.INVISIBLE);
                } else {
                    minimumCharactersHint.setVisibility(View.VISIBLE);
                    mFeedbackButton.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement GraduationInterface leaves listener null, and submits are
        // then dropped without feedback.
        if (context instanceof GraduationInterface) {
            listener = (GraduationInterface) context;
        }
    }

    @OnClick(R.id.button_graduation_feedback)
    void onFeedbackSubmitClick() {
        String feedback = mFeedbackEdit.getText().toString().trim();
        // Reachable despite the length rule when saved feedback was empty or only spaces, since
        // the prefill path enables the button without a length check.
        if (feedback.length() == 0) {
            mFeedbackEdit.requestFocus();
            mFeedbackEdit.setError(getString(R.string.write_a_review));
            return;
        }
        if (listener != null) {
            listener.onFeedbackSubmitted(GraduationFeedbackFragment.this, feedback);
        }
    }
}
