/*
 * Shows the delivery progress of a course graduation certificate and lets the user change the
 * delivery phone number and shipping address, or download the certificate. onCreate reads the
 * course, group, course token and certificate status from the launching intent, then fetches
 * graduation details from the course server. Only when that fetch succeeds does setData fill the
 * views, because the email, instructor and address come from the fetched courseGraduationStatus.
 * Requests need courseToken; when it is null or a listener reports onTokenRefreshed, the course is
 * authenticated again and the pending request is repeated. Two bottom sheets and a help dialog
 * share the screen, and back press closes whichever is open before leaving.
 */
package com.jalvaro.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.certificate_status.CertificateStatus;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseAuth;
import com.jalvaro.model.course.CourseGraduationStatus;
import com.jalvaro.model.feed.FeedMediaTokenBase;
import com.jalvaro.service.DownloadService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TrackActivity extends BaseActivity {

    /**
     * Extra keys written by newInstance and read back by getValuesFromIntent; both sides must use
     * the same constants or the values arrive as null.
     */
    public static final String KEY_COURSE = "KEY_COURSE";
    public static final String GROUP = "group";
    public static final String KEY_COURSE_TOKEN = "KEY_COURSE_TOKEN";
    public static final String KEY_CERTIFICATE_STATUS = "KEY_CERTIFICATE_STATUS";

    /**
     * Response code that, in both authentication success callbacks, makes the activity finish
     * instead of reading a course token from the body.
     */
    private static final int COURSE_NOT_SUBSCRIBED = 250;
    @BindView(R.id.group_img)
    ImageView groupImg;
    @BindView(R.id.idCourseName)
    TextView courseName;
    @BindView(R.id.idCertificateStatus)
    TextView certificateStatusText;
    @BindView(R.id.idExpectedDateText)
    TextView expectedDateText;
    @BindView(R.id.idBy)
    TextView certificateBy;
    @BindView(R.id.idReqRecDate)
    TextView reqRecDate;
    @BindView(R.id.idDeliveryDate)
    TextView deliveryDate;

    @BindView(R.id.idTrackingLayout)
    LinearLayout trackingLayout;
    @BindView(R.id.idCourierInfoLayout)
    LinearLayout courierInfoLayout;
    @BindView(R.id.idRequestReceived)
    TextView requestReceived;
    @BindView(R.id.idExpectedDate)
    TextView expectedDate;
    @BindView(R.id.idDeliveryStatus)
    TextView deliveryStatus;
    @BindView(R.id.idSecondRoad)
    ImageView secondRoad;
    @BindView(R.id.idSecondCheckPoint)
    ImageView secondCheckPoint;
    @BindView(R.id.idThirdCheckPoint)
    ImageView thirdCheckPoint;
    @BindView(R.id.idFirstRoad)
    ImageView firstRoad;
    @BindView(R.id.idUserEmailId)
    TextView userEmailId;
    @BindView(R.id.idEditContact)
    TextView editContact;
    @BindView(R.id.idEditMobile)
    EditText editMobile;
    @BindView(R.id.idCourierName)
    TextView courierName;
    @BindView(R.id.idTrackingId)
    TextView trackingId;
    @BindView(R.id.idShippingDetailsTopic)
    TextView shippingDetailsTopic;
    @BindView(R.id.idChangeAddress)
    TextView changeAddress;
    @BindView(R.id.idEditAddress)
    EditText editAddress;
    @BindView(R.id.idEditShippingAddress)
    TextView editShippingAddress;
    @BindView(R.id.idViewDetailBtn)
    TextView viewDetailBtn;
    @BindView(R.id.idNeedHelpBtn)
    TextView needHelpBtn;

    @BindView(R.id.textView_graduation_address1) EditText etaddress1;
    @BindView(R.id.textView_graduation_address2) EditText etaddress2;
    @BindView(R.id.textView_graduation_addressCity) EditText etaddressCity;
    @BindView(R.id.textView_graduation_addressState) EditText etaddressState;
    @BindView(R.id.textView_graduation_addressCountry) EditText etaddressCountry;
    @BindView(R.id.textView_graduation_addressPinCode) EditText etaddressPinCode;
    @BindView(R.id.idSaveAddress)
    TextView saveAddress;


    @BindView(R.id.idViewDetailsBottomSheet)
    LinearLayout viewDetailsBottomSheet;
    @BindView(R.id.idOverlay)
    View overlay;
    @BindView(R.id.idCloseViewDetails)
    ImageView closeViewDetails;

    @BindView(R.id.idCloseEditAddress) ImageView closeEditAddress;
    @BindView(R.id.idEditAddressBottomSheet) LinearLayout editAddressBottomSheet;


    /**
     * Built once in setNeedHelpDialog and reused by onNeedHelpClick and onBackPressed, which
     * checks isShowing before dismissing it.
     */
    private BottomSheetDialog needHelpDialog;

    /**
     * Both behaviours are created in onCreate; onBackPressed reads their states, so it relies on
     * onCreate having run first.
     */
    private BottomSheetBehavior viewDetailSheetBehavior;

    private BottomSheetBehavior editAddressSheetBehavior;


    Typeface fontBold;

    Group group;

    Course course;

    /**
     * True while the mobile field is editable and the contact button reads "Save"; the details
     * sheet collapse callback and a successful save both reset it to false.
     */
    boolean modeEditContact = false;

    /**
     * Stays null until getGraduationDetails gets a non-null body. setData, setUpAddress, the edit
     * sheet expand callback and the address save success path all dereference it, so they must
     * only run after that fetch.
     */
    private CourseGraduationStatus courseGraduationStatus;

    /**
     * Kept so that after a re-authentication with selector 1 the graduation fetch can be repeated
     * with the same callback, and so authentication failures can still reach that callback.
     */
    private TrackActivity.OnCallComplete pendingGraduationCallback;

    /**
     * Read from the intent; setData takes the phone number, dates, courier details and internal
     * status from it.
     */
    CertificateStatus certificateStatus;

    /**
     * Token sent with every course server request. While it is null, the phone and graduation
     * calls authenticate first and then run again.
     */
    String courseToken;

    String profileId;
    /**
     * Values of the certificate's internal status. setDeliveryStatus picks the label and colour
     * from them and setDeliveryMap picks which steps of the progress graphic are coloured.
     */
    private static final int DELIVERY_SCHEDULED = 1;
    private static final int DISPATCHED = 2;
    private static final int OUT_FOR_DELIVERY  = 3;
    private static final int DELIVERY_FAILED = 4;
    private static final int DELIVERED = 5;

    /**
     * Filled from the edit sheet fields on save, sent by updateShippingAddress and, on success,
     * copied into courseGraduationStatus. They keep their values across a re-authentication so the
     * retry sends the same address.
     */
    String address1 = "";
    String address2 = "";
    String addressCity = "";
    String addressCountry = "";
    String addressState = "";
    String addressPinCode = "";

    /**
     * Last phone number known to be saved. It is put back into the field when the details sheet
     * collapses or an update fails, and replaced only after the server accepts a new number.
     */
    String originalPhoneNumber = "";

    /**
     * Builds the launch intent. Course and group travel as parcelables, while the certificate
     * status is read back with getSerializableExtra.
     */
    public static Intent newInstance(Context context, Course course, Group group, String courseToken, CertificateStatus certificateStatus) {
        Intent intent = new Intent(context, TrackActivity.class);
        intent.putExtra(TrackActivity.KEY_COURSE, course);
        intent.putExtra(TrackActivity.GROUP, group);
        intent.putExtra(TrackActivity.KEY_COURSE_TOKEN, courseToken);
        intent.putExtra(TrackActivity.KEY_CERTIFICATE_STATUS, certificateStatus);
        return intent;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_track;
    }

    /**
     * Order matters here: views must be bound before any of them is touched, the font must exist
     * before setTypeFace, and the intent values must be read before the fetch, which uses
     * courseToken, course and profileId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Keeps the soft keyboard closed on entry even though the layout contains editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        setTypeFace();
        getValuesFromIntent();
        fetchGraduationDetailsAndProceed();

        setViewDetailsBottomSheet();
        setEditAddressBottomSheet();
        setNeedHelpDialog();
    }


    /**
     * Downloads the certificate by asking the server to apply for it; the reply carries the file
     * URL.
     */
    @OnClick(R.id.idDownloadCertificate) public void downloadCertificate(){
        applyForCertification();
    }

    /**
     * Setting the bottom sheet bahavior.
     */
    private void setViewDetailsBottomSheet() {
        viewDetailSheetBehavior = BottomSheetBehavior.from(viewDetailsBottomSheet);
        viewDetailSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Sheet collapsed: hide the overlay and reset the contact editing state.
                    overlay.setVisibility(View.GONE);

                    // Discards any unsaved number and leaves edit mode, so the sheet always
                    // reopens in the "Change" state with the last saved number.
                    editMobile.setError(null);
                    editMobile.setText(originalPhoneNumber);
                    modeEditContact = false;
                    editContact.setText("Change");
                    editMobile.setEnabled(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Only collapses the sheet; the collapse callback above hides the overlay and resets the
        // contact field.
        closeViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDetailSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // Tapping the dimmed area hides it at once and collapses the sheet, whose callback repeats
        // the same cleanup.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackActivity.this.overlay.setVisibility(View.GONE);
                viewDetailSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });


    }

    private void setEditAddressBottomSheet(){
        editAddressSheetBehavior = BottomSheetBehavior.from(editAddressBottomSheet);
        editAddressSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Each expansion reloads the fields from the cached graduation status, so text
                // left unsaved from an earlier visit is replaced. This needs
                // courseGraduationStatus to be loaded.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    etaddress1.setText(courseGraduationStatus.getData().getAddress().getAdrs1());
                    etaddress2.setText(courseGraduationStatus.getData().getAddress().getAdrs2());
                    etaddressCity.setText(courseGraduationStatus.getData().getAddress().getAdrs_cty());
                    etaddressState.setText(courseGraduationStatus.getData().getAddress().getAdrs_ste());
                    etaddressCountry.setText(courseGraduationStatus.getData().getAddress().getAdrs_cnty());
                    etaddressPinCode.setText(courseGraduationStatus.getData().getAddress().getAdrs_p_code());
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing through save, back or a successful update all pass through here,
                    // so the keyboard never stays open over the details screen.
                    hideKeyboard();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        closeEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the field errors are cleared before the sheet
                // collapses.
                onBackPressed();
            }
        });


        saveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All six fields are read first and then checked in form order. The first empty
                // field gets focus and an error, and nothing is sent. The pin code also needs at
                // least six characters: "1234" fails with "Minimum 6 characters", while any six or
                // more characters pass, with no upper limit and no digit check.
                address1 = etaddress1.getText().toString();
                address2 = etaddress2.getText().toString();
                addressCity = etaddressCity.getText().toString();
                addressCountry = etaddressCountry.getText().toString();
                addressState = etaddressState.getText().toString();
                addressPinCode = etaddressPinCode.getText().toString();

                if (address1.isEmpty()){
                    etaddress1.requestFocus();
                    etaddress1.setError("Please enter address line 1");
                    return;
                } else if (address2.isEmpty()){
                    etaddress2.requestFocus();
                    etaddress2.setError("Please enter address line 2");
                    return;
                } else if (addressCity.isEmpty()){
                    etaddressCity.requestFocus();
                    etaddressCity.setError("Please enter city");
                    return;
                } else if (addressState.isEmpty()){
                    etaddressState.requestFocus();
                    etaddressState.setError("Please enter state");
                    return;
                } else if (addressCountry.isEmpty()){
                    etaddressCountry.requestFocus();
                    etaddressCountry.setError("Please enter country");
                    return;
                } else if (addressPinCode.isEmpty()){
                    etaddressPinCode.requestFocus();
                    etaddressPinCode.setError("Please enter pin code");
                    return;
                } else if (addressPinCode.length() < 6){
                    etaddressPinCode.requestFocus();
                    etaddressPinCode.setError("Minimum 6 characters");
                    return;
                } else {
                    // Reached only when every check passes; the stored address fields now hold the
                    // values to send.
                    hideKeyboard();
                    updateShippingAddress();
                }
            }
        });
    }

    private void setNeedHelpDialog(){
        // Inflated without a parent because the BottomSheetDialog supplies its own container
        // through setContentView.
        View needHelpLayout = getLayoutInflater().inflate(R.layout.track_cert_need_help,null);
        needHelpDialog = new BottomSheetDialog(this);
        needHelpDialog.setContentView(needHelpLayout);

        TextView contactCareTV = needHelpLayout.findViewById(R.id.idContactCareText);
        contactCareTV.setTypeface(fontBold);
        TextView needHelpTopic = needHelpLayout.findViewById(R.id.idNeedHelpTopic);
        needHelpTopic.setTypeface(fontBold);

        needHelpLayout.findViewById(R.id.idCloseNeedHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needHelpDialog.dismiss();
            }
        });

    }

    @OnClick(R.id.idNeedHelpBtn) public void onNeedHelpClick(){
        needHelpDialog.show();
    }


    @OnClick(R.id.idViewDetailBtn) public void onViewDetailClick(){
        // setting the sheet behaviour to expanded.
        overlay.setVisibility(View.VISIBLE);
        viewDetailSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The same button toggles between starting an edit and saving it. When saving, the trimmed
     * number must be exactly ten characters: "12345" gets "Minimum 10 Digits" and eleven
     * characters get "Incorrect mobile number"; characters are not checked for being digits. Edit
     * mode ends before the request, and a failed request puts originalPhoneNumber back.
     */
    @OnClick(R.id.idEditContact) public void onEditContactClick(){
        if(modeEditContact){
            String mobile = this.editMobile.getText().toString().trim();
            if(mobile.isEmpty()){
                this.editMobile.requestFocus();
                this.editMobile.setError("Please enter mobile number");
                return;
            } else if (mobile.length() > 10) {
                this.editMobile.requestFocus();
                this.editMobile.setError("Incorrect mobile number");
                return;
            } else if (mobile.length() < 10) {
                this.editMobile.requestFocus();
                this.editMobile.setError("Minimum 10 Digits");
                return;
            }
            modeEditContact = false;
            editContact.setText("Change");
            this.editMobile.setEnabled(false);
            hideKeyboard();
            updatePhoneNumber(mobile);
        } else {
            modeEditContact = true;
            editContact.setText("Save");
            this.editMobile.setEnabled(true);
            this.editMobile.requestFocus();
            // Places the cursor after the existing number so the user continues at the end of it.
            this.editMobile.setSelection(this.editMobile.getText().toString().length());
            openKeyboard();
        }
    }

    @OnClick(R.id.idChangeAddress) public void onChangeAddressClick(){
        // Collapsing the details sheet first runs its cleanup and removes the overlay before the
        // address sheet opens.
        viewDetailSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        editAddressSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onBackPressed() {
        // Closes the top layer first, in this priority: details sheet, address sheet (with its
        // errors cleared), help dialog, and only then the normal back action.
        if (viewDetailSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            viewDetailSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (editAddressSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            clearAddressChecks();
            editAddressSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (needHelpDialog.isShowing()){
            needHelpDialog.dismiss();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Removes validation errors so they do not reappear the next time the address sheet opens.
     */
    private void clearAddressChecks(){
        etaddress1.setError(null);
        etaddress2.setError(null);
        etaddressCity.setError(null);
        etaddressState.setError(null);
        etaddressCountry.setError(null);
        etaddressPinCode.setError(null);
        etaddressPinCode.setError(null);
    }

    private void getValuesFromIntent() {
        Intent intent = getIntent();
        course = intent.getParcelableExtra(KEY_COURSE);
        group = intent.getParcelableExtra(GROUP);
        courseToken = intent.getStringExtra(KEY_COURSE_TOKEN);
        certificateStatus = (CertificateStatus) intent.getSerializableExtra(KEY_CERTIFICATE_STATUS);
        // The profile id comes from shared preferences rather than the intent and is sent with
        // every course server request.
        profileId = SharedPref.getCurrentProfile(this);
    }

    private void setTypeFace() {
        // Needs fontBold to be created first, which onCreate does just before calling this.
        courseName.setTypeface(fontBold);
        requestReceived.setTypeface(fontBold);
        expectedDate.setTypeface(fontBold);
        deliveryStatus.setTypeface(fontBold);
        shippingDetailsTopic.setTypeface(fontBold);
        editShippingAddress.setTypeface(fontBold);

        saveAddress.setTypeface(fontBold);

    }

    /**
     * Runs only from the graduation fetch's success callback, which is why courseGraduationStatus
     * can be read without a null check here.
     */
    private void setData() {

        // The toolbar's up arrow uses the same path as back, so it closes an open sheet or dialog
        // before leaving.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (course != null) {
            GlideApp.with(this)
                    .load(course.getCourseImage())
                    .placeholder(R.drawable.ic_empty_thumbnail)
                    .into(groupImg);
            courseName.setText(course.getName());
            // The "By" line is filled only when the instructor is present and not empty; otherwise
            // the layout's own text stays.
            if (courseGraduationStatus.getData().getInstructor() != null && !courseGraduationStatus.getData().getInstructor().isEmpty()){
                certificateBy.setText("By " + courseGraduationStatus.getData().getInstructor());
            }
        }
        userEmailId.setText(courseGraduationStatus.getData().getDetails().getEmail());
        // Seeds the restore value so that a cancelled edit returns to the number held by the
        // certificate status.
        originalPhoneNumber = certificateStatus.getData().getNumber();
        editMobile.setText(certificateStatus.getData().getNumber());
        setUpAddress();

        setDeliveryStatus();
        setDeliveryMap();
    }

    private void setDeliveryStatus(){
        // Statuses 2 and 3 share one label; only 4 uses the error colour. Any value outside 1 to 5
        // leaves the label and colour as laid out.
        int status = certificateStatus.getData().getInternalStatus();
        switch (status) {
            case DELIVERY_SCHEDULED:
                certificateStatusText.setText("Certificate request received");
                certificateStatusText.setTextColor(ContextCompat.getColor(this, R.color.cert_green));
                break;
            case DISPATCHED:
                certificateStatusText.setText("Certificate dispatched");
                certificateStatusText.setTextColor(ContextCompat.getColor(this, R.color.cert_green));
                break;
            case OUT_FOR_DELIVERY:
                certificateStatusText.setText("Certificate dispatched");
                certificateStatusText.setTextColor(ContextCompat.getColor(this, R.color.cert_green));
                break;
            case DELIVERY_FAILED:
                certificateStatusText.setText("Delivery failed");
                certificateStatusText.setTextColor(ContextCompat.getColor(this, R.color.ivqIncorrectText));
                break;
            case DELIVERED:
                certificateStatusText.setText("Certificate delivered");
                certificateStatusText.setTextColor(ContextCompat.getColor(this, R.color.cert_green));
                break;
        }

    }

    private void setDeliveryMap(){
        // Dates and courier details are copied for every status; a null value simply clears the
        // view.
        reqRecDate.setText(certificateStatus.getData().getAssignDate());
        expectedDateText.setText(certificateStatus.getData().getDispatchDate());
        deliveryDate.setText(certificateStatus.getData().getDeliveryDate());

        courierName.setText(certificateStatus.getData().getCourierName());
        trackingId.setText(certificateStatus.getData().getTrackingId());

        // Steps build on each other. Every status other than 1 (including unknown values such as
        // 0) colours the first leg and second checkpoint and shows the courier block. Status 5,
        // for example, passes that branch and then also turns the second leg and third checkpoint
        // green with "Delivered", while status 4 turns them red with "Delivery Failed".
        int steps = certificateStatus.getData().getInternalStatus();

        deliveryStatus.setText("Delivery");
        if (steps != DELIVERY_SCHEDULED){
            // show the tracking info.
            expectedDate.setText("Dispatched");
            firstRoad.setImageResource(R.drawable.ic_step_dotted_green);
            secondCheckPoint.setImageResource(R.drawable.ic_step_radio_green);
            courierInfoLayout.setVisibility(View.VISIBLE);

            // Once past scheduling, the phone number and address can no longer be changed from
            // this screen.
            editContact.setVisibility(View.GONE);
            changeAddress.setVisibility(View.GONE);
        }

        if (steps == DELIVERY_FAILED){
            // delivery failed.
            deliveryStatus.setText("Delivery Failed");
            secondRoad.setImageResource(R.drawable.ic_step_dotted_red);
            thirdCheckPoint.setImageResource(R.drawable.ic_step_radio_red);
        }

        if (steps == DELIVERED){
            // delivered
            deliveryStatus.setText("Delivered");
            secondRoad.setImageResource(R.drawable.ic_step_dotted_green);
            thirdCheckPoint.setImageResource(R.drawable.ic_step_radio_green);
        }


    }

    private void setUpAddress() {
        // Joins the six parts with ", ", for example "A, B, C, D, E, 123456". Java string
        // concatenation writes a null part as the text "null".
        String address = courseGraduationStatus.getData().getAddress().getAdrs1() + ", "
                + courseGraduationStatus.getData().getAddress().getAdrs2() + ", "
                + courseGraduationStatus.getData().getAddress().getAdrs_cty() + ", "
                + courseGraduationStatus.getData().getAddress().getAdrs_ste() + ", "
                + courseGraduationStatus.getData().getAddress().getAdrs_cnty() + ", "
                + courseGraduationStatus.getData().getAddress().getAdrs_p_code();
        editAddress.setText(address);
    }

    private void fetchGraduationDetailsAndProceed() {
        // The progress dialog is dismissed on both outcomes. On failure only an error dialog is
        // shown and the views stay unfilled.
        MaterialDialog progressDialog = Eckovation.buildProgressDialogWithFinishActivity(this, "Please Wait", "Loading Graduation Details");
        progressDialog.show();
        getGraduationDetails(new TrackActivity.OnCallComplete() {
            @Override
            public void onSuccess(Response response) {
                progressDialog.dismiss();
                setData();
            }

            @Override
            public void onFailure(final String errorMessage) {
                progressDialog.dismiss();
                Eckovation.showErrorDialog(TrackActivity.this, "Error", errorMessage, "Ok", null, null);
            }

        });
    }

    /**
     * Result of the graduation fetch. onSuccess gets the raw response because the parsed body has
     * already been stored in courseGraduationStatus.
     */
    private interface OnCallComplete {
        void onSuccess(Response response);

        void onFailure(final String errorMessage);
    }


    /**
     * The length is checked again because the re-authentication path calls this with the field's
     * untrimmed text instead of the already validated value.
     */
    private void updatePhoneNumber(final String phone){
        if(phone.length() < 10){
            editMobile.setError("Minimum 10 Digits");
            return;
        }
        

        if (courseToken == null) {
            // Selector 2 makes the authentication callback call this method again with the text
            // then in the mobile field.
            getAuthenticationForCourse(null, 2);
            return;
        }

        String url = getString(R.string.SAVE_DELIVERY_PHONE);
        String accountId = SharedPref.getAccountId(this);
        Call<ResponseBody> call = Eckovation.getCourseServer().saveDeliveryPhoneNumber(url, courseToken, profileId, accountId, course.getId(), phone);

        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // Only a successful save moves the restore value; the three failure paths below
                // put the old number back.
                originalPhoneNumber = phone;
                editMobile.setText(originalPhoneNumber);
            }

            @Override
            public void onTokenRefreshed() {
                // Re-authenticates with selector 2, which repeats the update with the field's
                // current text.
                getAuthenticationForCourse(null, 2);
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                Log.d(TAG, "onGenericFailure: " + genericException.getMessage());
                editMobile.setText(originalPhoneNumber);
                Eckovation.showErrorSnackBar(TrackActivity.this, genericException.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException customException) {
                Log.d(TAG, "onFailedCustom: " + customException.getError());
                editMobile.setText(originalPhoneNumber);
                Eckovation.showErrorSnackBar(TrackActivity.this, getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                editMobile.setText(originalPhoneNumber);
                Eckovation.showErrorSnackBar(TrackActivity.this, getString(R.string.no_internet_found));
            }

            @Override
            public void onSpecialSuccess(String anyData) {

            }
        });
    }



    private void getGraduationDetails(final TrackActivity.OnCallComplete onCallComplete) {
        // Stored before the token check so that the re-authentication path can repeat this fetch
        // with the same callback.
        pendingGraduationCallback = onCallComplete;
        if (courseToken == null) {
            getAuthenticationForCourse(null, 1);
            return;
        }
        String url = getString(R.string.GET_GRADUATION_DETAIL);
        String accountId = SharedPref.getAccountId(this);
        Call<CourseGraduationStatus> call = Eckovation.getCourseServer().getCourseGraduationStatus(url, courseToken, profileId, accountId, course.getId());

        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // Assigned before the null check, so a null body leaves the field null and the
                // caller gets "Empty Graduation Detail" instead of setData.
                courseGraduationStatus = (CourseGraduationStatus) response.body();
                if (courseGraduationStatus == null) {
                    if (onCallComplete != null) {
                        onCallComplete.onFailure("Empty Graduation Detail");
                    }
                } else {
                    if (onCallComplete != null) {
                        onCallComplete.onSuccess(response);
                    }
                }
            }

            @Override
            public void onTokenRefreshed() {
                getAuthenticationForCourse(null, 1);
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                Log.d(TAG, "onGenericFailure: " + genericException.getMessage());
                if (onCallComplete != null) {
                    onCallComplete.onFailure(genericException.getMessage());
                }
            }

            @Override
            public void onFailedCustom(GeneralException customException) {
                Log.d(TAG, "onFailedCustom: " + customException.getError());
                if (onCallComplete != null) {
                    onCallComplete.onFailure(getString(R.string.generic_failed_message));
                }
            }

            @Override
            public void onNoNetworkFound() {
                if (onCallComplete != null) {
                    onCallComplete.onFailure(getString(R.string.no_internet_found));
                }
            }

            @Override
            public void onSpecialSuccess(String anyData) {

            }
        });
    }

    /**
     * Gets a new course token and then repeats the pending work. A null mediaUrl selects by which:
     * 1 repeats the graduation fetch and 2 repeats the phone update; a non-null mediaUrl goes to
     * getMediaUrl with the same selector.
     */
    private void getAuthenticationForCourse(final String mediaUrl, final int which) {
        String url = getString(R.string.COURSE_AUTHENTICATION);
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String accountId = SharedPref.getAccountId(TrackActivity.this);
        String deviceUniqueId = Eckovation.getInstance().getDeviceUniqueId(accountId);
        Call<CourseAuth> call = Eckovation.getCourseServer().authenticateCourse(url, accessToken, course.getId(), accountId, group.getId(), profileId, deviceUniqueId, "A");
        ServerInterface.doServerCall(TrackActivity.this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.code() == COURSE_NOT_SUBSCRIBED) {
                    finish();
                    return;
                }
                CourseAuth courseAuth = (CourseAuth) response.body();
                // A null body ends the chain silently, without retrying or reporting.
                if (courseAuth == null) return;
                courseToken = courseAuth.getData().getAt();
                if (mediaUrl == null) {
                    if (which == 1){
                        getGraduationDetails(pendingGraduationCallback);
                    } else if (which == 2) {
                        updatePhoneNumber(editMobile.getText().toString());
                    }
                } else {
                    getMediaUrl(mediaUrl, which);
                }
            }

            @Override
            public void onTokenRefreshed() {
                // Repeats authentication with the same arguments, so the pending request is not
                // lost.
                getAuthenticationForCourse(mediaUrl, which);
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                Log.d(TAG, "onGenericFailure: " + genericException.getMessage());
                // Failures reach a caller only for the graduation fetch, so its progress dialog is
                // dismissed; for the other selectors they are only logged.
                if (mediaUrl == null && which == 1 && pendingGraduationCallback != null) {
                    pendingGraduationCallback.onFailure(genericException.getMessage());
                }
            }

            @Override
            public void onFailedCustom(GeneralException customException) {
                Log.d(TAG, "onFailedCustom: " + customException.getMessage());
                if (mediaUrl == null && which == 1 && pendingGraduationCallback != null) {
                    pendingGraduationCallback.onFailure(getString(R.string.generic_failed_message));
                }
            }

            @Override
            public void onNoNetworkFound() {
                if (mediaUrl == null && which == 1 && pendingGraduationCallback != null) {
                    pendingGraduationCallback.onFailure(getString(R.string.no_internet_found));
                }
            }

            @Override
            public void onSpecialSuccess(String anyData) {

            }
        });
    }

    /**
     * Requests a signed URL for the given media path and hands it and the returned file name to
     * DownloadService.
     */
    private void getMediaUrl(final String mediaUrl, final int which) {

        if (courseToken == null) {
            getAuthenticationForCourse(mediaUrl, which);
        }

        String url = getString(R.string.COURSE_GET_MEDIA_URL);
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<FeedMediaTokenBase> call = Eckovation.getCourseServer().getCourseMediaUrl(url, accessToken, profileId, group.getId(), mediaUrl);

        ServerInterface.doServerCall(TrackActivity.this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                final FeedMediaTokenBase feedMediaTokenBase = (FeedMediaTokenBase) response.body();
                if (feedMediaTokenBase == null) return;
                String url = feedMediaTokenBase.getData().getSignedUrl();
                Log.d(TAG, "onImagePickerSuccess: signed url received");
                // Errors raised while starting the download are logged and not shown to the user.
                try {
                    DownloadService.startDownload(TrackActivity.this, url, feedMediaTokenBase.getData().getFileName());
                } catch (Exception e){
                    Log.d(TAG, "onImagePickerSuccess: " + e.getMessage());
                }
            }

            @Override
            public void onTokenRefreshed() {
                // Goes through authentication, which ends by calling this method again with the
                // same arguments.
                getAuthenticationForCourse(mediaUrl, which);
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                Log.d(TAG, "onGenericFailure: " + genericException.getMessage());
                Toast.makeText(TrackActivity.this, genericException.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedCustom(GeneralException customException) {
                Log.d(TAG, "onFailedCustom: " + customException.getError());
                Toast.makeText(TrackActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoNetworkFound() {
                Toast.makeText(TrackActivity.this, getString(R.string.no_internet_found_longer), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSpecialSuccess(String anyData) {

            }
        });
    }



    // Here we call the server to save information about the user.
    private void updateShippingAddress(){
        if (courseToken == null) {
            getAuthenticationForCourseForPosting();
        }

        // Sends the six address fields stored by the save click, which a re-authentication leaves
        // unchanged.
        String url = getString(R.string.POST_GRADUATION_DETAIL);
        String accountId = SharedPref.getAccountId(this);
        Call<ResponseBody> call = Eckovation.getCourseServer().updateShippingAddress(url, courseToken, course.getId(), accountId, profileId, address1, address2, addressCity, addressState, addressCountry, addressPinCode);

        ServerInterface.doServerCall(TrackActivity.this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // Collapses the sheet and copies the saved values into the cached graduation
                // status, so setUpAddress shows them and the next expansion of the sheet is filled
                // with them.
                editAddressSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                courseGraduationStatus.getData().getAddress().setAdrs1(address1);
                courseGraduationStatus.getData().getAddress().setAdrs2(address2);
                courseGraduationStatus.getData().getAddress().setAdrs_cty(addressCity);
                courseGraduationStatus.getData().getAddress().setAdrs_ste(addressState);
                courseGraduationStatus.getData().getAddress().setAdrs_cnty(addressCountry);
                courseGraduationStatus.getData().getAddress().setAdrs_p_code(addressPinCode);
                setUpAddress();
            }

            @Override
            public void onTokenRefreshed() {
                // Uses the posting variant of authentication, which calls this method again once a
                // token arrives.
                getAuthenticationForCourseForPosting();
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                Log.d(TAG, "onGenericFailure: " + genericException.getMessage());
                Eckovation.showErrorSnackBar(TrackActivity.this, genericException.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException customException) {
                Log.d(TAG, "onFailedCustom: " + customException.getError());
                Eckovation.showErrorSnackBar(TrackActivity.this, customException.getMessage());
            }

            @Override
            public void onNoNetworkFound() {
                Eckovation.showErrorSnackBar(TrackActivity.this, getString(R.string.no_internet_found));
            }

            @Override
            public void onSpecialSuccess(String anyData) {

            }
        });

    }

    // Authenticates the course, then retries the shipping address update.
    private void getAuthenticationForCourseForPosting() {
        // Same authentication request as getAuthenticationForCourse, but success always continues
        // with updateShippingAddress. A 250 code finishes the activity, failures show a toast, and
        // with no network nothing is shown.
        String url = getString(R.string.COURSE_AUTHENTICATION);
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String accountId = SharedPref.getAccountId(TrackActivity.this);
        String deviceUniqueId = Eckovation.getInstance().getDeviceUniqueId(accountId);
        Call<CourseAuth> call = Eckovation.getCourseServer().authenticateCourse(url, accessToken, course.getId(), accountId, group.getId(), profileId, deviceUniqueId, "A");
        ServerInterface.doServerCall(TrackActivity.this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.code() == COURSE_NOT_SUBSCRIBED) {
                    finish();
                    return;
                }
                CourseAuth courseAuth = (CourseAuth) response.body();
                if (courseAuth == null) return;
                courseToken = courseAuth.getData().getAt();

                // calling the update shipping address again.
                updateShippingAddress();
            }

            @Override
            public void onTokenRefreshed() {
                getAuthenticationForCourseForPosting();
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                Log.d(TAG, "onGenericFailure: " + genericException.getMessage());
                Toast.makeText(TrackActivity.this, genericException.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedCustom(GeneralException customException) {
                Log.d(TAG, "onFailedCustom: " + customException.getMessage());
                Toast.makeText(TrackActivity.this, "Failed to get data", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoNetworkFound() {

            }

            @Override
            public void onSpecialSuccess(String anyData) {

            }
        });
    }


    /**
     * Toggles the keyboard open with SHOW_FORCED, since the mobile field has just been enabled and
     * focused; the save path hides it again.
     */
    public void openKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    /**
     * Sends the current courseToken as is, with no token check before the request.
     */
    private void applyForCertification(){
        String url = getString(R.string.APPLY_GRADUATION_CERTIFICATE);
        String accountId = SharedPref.getAccountId(this);
        Call<ResponseBody> call = Eckovation.getCourseServer().applyCouseGraduation(url, courseToken, profileId, accountId, course.getId());

        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                ResponseBody certificateUrlResp = (ResponseBody) response.body();
                if(certificateUrlResp == null) return;

                try{
                    // Expects a body such as {"data":{"crtf_file": url}}; the URL is downloaded
                    // under the course name plus ".pdf". ResponseBody.string() consumes the body,
                    // so it is read only once.
                    JSONObject jsonObject = new JSONObject(certificateUrlResp.string());
                    jsonObject = jsonObject.getJSONObject("data");
                    String certificateUrl = jsonObject.getString("crtf_file");
                    DownloadService.startDownload(TrackActivity.this, certificateUrl, course.getName() + ".pdf");
                } catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(TrackActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
                } catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(TrackActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onTokenRefreshed() {
                // Repeats the same request directly instead of authenticating again first.
                applyForCertification();
            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                Log.d(TAG, "onGenericFailure: " + genericException.getMessage());
                Toast.makeText(TrackActivity.this, genericException.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailedCustom(GeneralException customException) {
                Log.d(TAG, "onFailedCustom: " + customException.getError());
                Toast.makeText(TrackActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNoNetworkFound() {
                Toast.makeText(TrackActivity.this, getString(R.string.no_internet_found_longer), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSpecialSuccess(String anyData) {

            }
        });


    }
}
