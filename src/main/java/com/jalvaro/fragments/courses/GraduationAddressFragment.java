/*
 * A graduation step that asks, under the do_you_want_dispatch heading, whether to dispatch, and
 * collects a postal address if the answer is yes. Each time the page becomes visible, it shows
 * Yes/No and hides the form. Yes reveals the form and opens the keyboard, while No submits right
 * away without validation. Submitting builds an Address and gives it to the host through
 * GraduationInterface.onContactSubmitted. The fields are prefilled from the status the host
 * activity holds.
 */
package com.jalvaro.fragments.courses;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.GraduationInterface;
import com.jalvaro.model.course.CourseGraduationStatus;

public class GraduationAddressFragment extends BaseFragment {

    /**
     * newInstance stores the status under this key, but onViewCreated prefills from the host
     * activity's status rather than from the arguments.
     */
    private static final String KEY_STATUS = "key_status";

    @BindView(R.id.textView_graduation_address1)
    AppCompatEditText mAddressEdit1;

    @BindView(R.id.textView_graduation_address2)
    AppCompatEditText mAddressEdit2;

    @BindView(R.id.textView_graduation_addressCity)
    AppCompatEditText mAddressEditCity;

    @BindView(R.id.textView_graduation_addressState)
    AppCompatEditText mAddressEditState;

    @BindView(R.id.textView_graduation_addressCountry)
    AppCompatEditText mAddressEditCountry;

    @BindView(R.id.textView_graduation_addressPinCode)
    AppCompatEditText mAddressEditPinCode;

    @BindView(R.id.button_graduation_address)
    Button mAddressButton;

    @BindView(R.id.button_graduation_address_yes)
    Button mButtonYes;

    @BindView(R.id.button_graduation_address_no)
    Button mButtonNo;

    @BindView(R.id.textView14)
    TextView mTextHeading;

    @BindView(R.id.idAddressLayout)
    LinearLayout addressLayout;

    Typeface fontBold;

    private GraduationInterface listener;
    /**
     * Set by the Yes and No buttons. It decides whether a submit reads and validates the six
     * fields or sends empty strings.
     */
    private boolean isAddressNeeded = true;

    public GraduationAddressFragment() {
    }

    public static GraduationAddressFragment newInstance(CourseGraduationStatus courseStatus) {

        Bundle args = new Bundle();
        args.putParcelable(KEY_STATUS, courseStatus);

        GraduationAddressFragment fragment = new GraduationAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement GraduationInterface, listener stays null and submitting
        // builds the Address but passes it to no one.
        if(context instanceof GraduationInterface) {
            listener = (GraduationInterface) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.graduation_item_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        mTextHeading.setTypeface(fontBold);
        // This cast requires the host to be a GraduationActivity and throws ClassCastException
        // otherwise.
        CourseGraduationStatus status = ((GraduationActivity) getActivity()).getCourseGraduationStatus();

        // The form is prefilled only when the status, its data and the address are all non-null.
        // Otherwise the fields keep whatever text they already have.
        if(status != null && status.getData() != null && status.getData().getAddress() != null) {
            CourseGraduationStatus.CourseGraduationDataEntity.Address address = status.getData().getAddress();

            if (address != null) {
                mAddressEdit1.setText(address.getAdrs1());
                mAddressEdit2.setText(address.getAdrs2());
                mAddressEditCity.setText(address.getAdrs_cty());
                mAddressEditState.setText(address.getAdrs_ste());
                mAddressEditCountry.setText(address.getAdrs_cnty());
                mAddressEditPinCode.setText(address.getAdrs_p_code());
            }
        }
    }

    @OnClick(R.id.button_graduation_address)
    void onAddressSubmitClick() {
        String address1 = "";
        String address2 = "";
        String city = "";
        String state = "";
        String country = "";
        String pinCode = "";

        // The fields are checked in form order, and the first empty one gets focus and an error,
        // which stops the submit. Only one error shows at a time. The pin code check is on length
        // only after trimming, so "56001" (5 characters) fails and "560001" passes.
        if(isAddressNeeded) {
            address1 = mAddressEdit1.getText().toString().trim();
            address2 = mAddressEdit2.getText().toString().trim();
            city = mAddressEditCity.getText().toString().trim();
            state = mAddressEditState.getText().toString().trim();
            country = mAddressEditCountry.getText().toString().trim();
            pinCode = mAddressEditPinCode.getText().toString().trim();

            if (address1.isEmpty()) {
                mAddressEdit1.requestFocus();
                mAddressEdit1.setError("Please enter address line 1");
                return;
            }

            if (address2.isEmpty()) {
                mAddressEdit2.requestFocus();
                mAddressEdit2.setError("Please enter address line 2");
                return;
            }

            if (city.isEmpty()) {
                mAddressEditCity.requestFocus();
                mAddressEditCity.setError("Please enter city");
                return;
            }

            if (state.isEmpty()) {
                mAddressEditState.requestFocus();
                mAddressEditState.setError("Please enter state");
                return;
            }

            if (country.isEmpty()) {
                mAddressEditCountry.requestFocus();
                mAddressEditCountry.setError("Please enter country");
                return;
            }

            if (pinCode.isEmpty()) {
                mAddressEditPinCode.requestFocus();
                mAddressEditPinCode.setError("Please enter pin code");
                return;
            }

            if (pinCode.length() < 6) {
                mAddressEditPinCode.requestFocus();
                mAddressEditPinCode.setError("Minimum 6 characters");
                return;
            }
        }

        // When isAddressNeeded is false, all six values are still "", and the Address is sent with
        // empty parts.
        CourseGraduationStatus.CourseGraduationDataEntity.Address address = new CourseGraduationStatus.CourseGraduationDataEntity.Address();
        address.setAdrs1(address1);
        address.setAdrs2(address2);
        address.setAdrs_cty(city);
        address.setAdrs_ste(state);
        address.setAdrs_cnty(country);
        address.setAdrs_p_code(pinCode);

        if(listener != null) {
            listener.onContactSubmitted(this, address);
        }
    }

    @OnClick(R.id.button_graduation_address_yes)
    public void onYesButtonClick() {
        // Turns the submit button back on after setUserVisibleHint disabled it, so it can only be
        // pressed once the form is visible.
        mAddressButton.setEnabled(true);
        isAddressNeeded = true;
        mTextHeading.setText(R.string.enter_address);
        mButtonYes.setVisibility(View.GONE);
        mButtonNo.setVisibility(View.GONE);
        addressLayout.setVisibility(View.VISIBLE);
        mAddressEdit1.requestFocus();
        openKeyboard(mAddressEdit1);
    }

    @OnClick(R.id.button_graduation_address_no)
    public void onNoButtonClick() {
        // The flag has to be cleared before calling submit, otherwise submit would validate the
        // hidden, empty form and stop at the first field.
        isAddressNeeded = false;
        onAddressSubmitClick();
    }

    private void openKeyboard(View view) {
        // getActivity is null when the fragment is not attached, so the keyboard request is
        // skipped then.
        if(!isAdded())
            return;

        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if(inputManager != null) {
            // SHOW_FORCED toggles the soft keyboard open for the window that holds the given view.
            inputManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Resets the page to the Yes/No question each time it becomes visible. It uses bound views, so
     * it relies on onViewCreated having run before the first visible call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mAddressButton.setEnabled(false);
            mTextHeading.setText(R.string.do_you_want_dispatch);
            mButtonYes.setVisibility(View.VISIBLE);
            mButtonNo.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }
    }
}
