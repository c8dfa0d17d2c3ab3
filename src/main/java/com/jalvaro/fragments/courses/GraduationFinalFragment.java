/*
 * Last graduation step: three buttons hand control back to the host activity through
 * GraduationInterface, one each for adding to LinkedIn, editing the entered details and
 * graduating. The host becomes the listener in onAttach, and the views are bound in onViewCreated.
 */
package com.jalvaro.fragments.courses;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.GraduationInterface;

public class GraduationFinalFragment extends BaseFragment {

    @BindView(R.id.button_graduation_linkedin)
    AppCompatTextView mLinkedinButton;
    @BindView(R.id.button_graduation_graduate)
    Button mDownloadCertificate;
    @BindView(R.id.button_graduation_edit)
    Button mEdit;
    private GraduationInterface listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.graduation_item_graduate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A null transformation method shows the text as written instead of through any all-caps
        // transformation the button style applies.
        mDownloadCertificate.setTransformationMethod(null);
        mLinkedinButton.setTransformationMethod(null);
        mEdit.setTransformationMethod(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GraduationInterface) {
            listener = (GraduationInterface) context;
        }
    }

    @OnClick(R.id.button_graduation_linkedin)
    void onLinkedinSubmitClick() {
        // Calls listener without a null check, so this click needs a host implementing
        // GraduationInterface; onGraduateClick below tolerates a missing host.
        listener.onLinkedInAddClick(GraduationFinalFragment.this);
    }

    @OnClick(R.id.button_graduation_edit)
    void onEditClick() {
        listener.onEditDetailsClick(GraduationFinalFragment.this);
    }

    @OnClick(R.id.button_graduation_graduate)
    void onGraduateClick() {
        if (listener != null) {
            listener.onGraduateClick(GraduationFinalFragment.this);
        }
    }
}
