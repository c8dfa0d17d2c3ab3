/*
 * Collects a name and hands it to the host activity. When the view is created, the student name
 * from the host GraduationActivity's status prefills the field. A text watcher then enables or
 * disables the submit button as the user types. A click on the button trims the text and passes it
 * to the host through GraduationInterface. The host must be a GraduationActivity for the prefill
 * step. It must also implement GraduationInterface, which onAttach records, or submitting does
 * nothing. The bound view fields are usable only after onViewCreated has called ButterKnife.bind.
 */
package com.jalvaro.fragments.courses;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.GraduationInterface;
import com.jalvaro.model.course.CourseGraduationStatus;

public class GraduationNameFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the status. onViewCreated reads the status from
     * the activity instead.
     */
    private static final String KEY_STATUS = "key_status";
    @BindView(R.id.textView_graduation_name)
    EditText mNameEdit;

    @BindView(R.id.textView14)
    AppCompatTextView label;

    @BindView(R.id.button_graduation_name)
    Button mNameButton;
    Typeface fontBold;
    /**
     * Host activity when it implements GraduationInterface; otherwise null, and submit clicks are
     * ignored.
     */
    private GraduationInterface listener;

    public GraduationNameFragment() {
    }

    /**
     * Factory that puts the status into the arguments Bundle. The system re-creates fragments
     * through the empty constructor, and the arguments are kept when it does.
     */
    public static GraduationNameFragment newInstance(CourseGraduationStatus status) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_STATUS, status);

        GraduationNameFragment fragment = new GraduationNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_graduation_name, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of mNameEdit, label or mNameButton below.
        ButterKnife.bind(this, view);

        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        label.setTypeface(fontBold);
        // Starts disabled and stays that way until a prefilled or typed name exists.
        mNameButton.setEnabled(false);

        // The cast requires a GraduationActivity host. Each level of the status is null-checked,
        // so missing details leave the field empty and the button disabled.
        CourseGraduationStatus status = ((GraduationActivity) getActivity()).getCourseGraduationStatus();
        if (status != null && status.getData() != null && status.getData().getDetails() != null) {
            String score = status.getData().getDetails().getStudentName();

            if (score != null) {
                mNameEdit.setText(score);
                mNameButton.setEnabled(true);
            }
        }

        // Empty text disables the button, and 1 to 30 characters enable it. Over 30 characters
        // focuses the field, shows the max-30 error and disables the button. For
        // example, typing a 31st character after 30 disables it.
        mNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (s.length() > 30) {
                        mNameEdit.requestFocus();
                        mNameEdit.setError(getString(R.string.max_30_char));
                        mNameButton.setEnabled(false);
                    } else {
                        mNameButton.setEnabled(true);
                    }
                } else {
                    mNameButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GraduationInterface) {
            listener = (GraduationInterface) context;
        }
    }

    @OnClick(R.id.button_graduation_name)
    void onNameSubmitClick() {
        // Trimming makes whitespace-only input count as empty: "   " gives length 0 and shows the
        // error.
        String name = mNameEdit.getText().toString().trim();
        if (name.length() == 0) {
            mNameEdit.requestFocus();
            mNameEdit.setError("Please enter name");
        } else {
            // The keyboard is hidden before the host gets the name, so it is not left open over
            // whatever the host shows next.
            if (listener != null) {
                hideKeyboard();
                listener.onNameSubmitted(this, name);
            }
        }
    }

    @Override
    public void hideKeyboard() {
        // Find the currently focused view, so we can grab the correct window token from it.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(getActivity());
        }
        // A flags value of 0 asks for the keyboard to be hidden with no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
