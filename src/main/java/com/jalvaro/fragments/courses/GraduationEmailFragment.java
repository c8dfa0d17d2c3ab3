/*
 * Collects the email the certificate goes to and hands it to the host activity. The email stored
 * in the host GraduationActivity's status prefills the field; the submit button is enabled while
 * the field holds text, and a click checks the address before it is passed on through
 * GraduationInterface.
 */
package com.jalvaro.fragments.courses;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class GraduationEmailFragment extends BaseFragment {
    private static final String KEY_STATUS = "key_status";

    @BindView(R.id.textView_graduation_email)
    EditText mEmailEdit;

    @BindView(R.id.textView14)
    AppCompatTextView label;

    @BindView(R.id.button_graduation_email)
    Button mEmailButton;

    Typeface fontBold;
    private GraduationInterface listener;

    public GraduationEmailFragment() {
    }

    public static GraduationEmailFragment newInstance(CourseGraduationStatus status) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_STATUS, status);

        GraduationEmailFragment fragment = new GraduationEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.graduation_item_email, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        label.setTypeface(fontBold);
        mEmailButton.setEnabled(false);

        CourseGraduationStatus status = ((GraduationActivity) getActivity()).getCourseGraduationStatus();
        if (status != null && status.getData() != null && status.getData().getDetails() != null) {
            String email = status.getData().getDetails().getEmail();
            if (email != null) {
                mEmailEdit.setText(email);
                mEmailButton.setEnabled(true);
            }
        }

        mEmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEmailButton.setEnabled(s.length() > 0);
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

    @OnClick(R.id.button_graduation_email)
    void onEmailSubmitClick() {
        String email = mEmailEdit.getText().toString().trim();
        if (email.length() == 0) {
            mEmailEdit.requestFocus();
            mEmailEdit.setError(getString(R.string.errorMeesageBlankEmailAddress));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEmailEdit.requestFocus();
            mEmailEdit.setError(getString(R.string.please_provide_a_vaild_email_id));
        } else if (listener != null) {
            hideKeyboard();
            listener.onEmailSubmitted(this, email);
        }
    }
}
