package com.jalvaro.activity.course;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class TrackActivity_ViewBinding implements Unbinder {
  private TrackActivity target;

  private View viewIdDownloadCertificateBtn;

  private View viewIdNeedHelpBtn;

  private View viewIdViewDetailBtn;

  private View viewIdEditContact;

  private View viewIdChangeAddress;

  public TrackActivity_ViewBinding(TrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.idCourseName, "field 'courseName'", TextView.class);
    target.certificateStatusText = Utils.findRequiredViewAsType(source, R.id.idCertificateStatus, "field 'certificateStatusText'", TextView.class);
    target.expectedDateText = Utils.findRequiredViewAsType(source, R.id.idExpectedDateText, "field 'expectedDateText'", TextView.class);
    target.certificateBy = Utils.findRequiredViewAsType(source, R.id.idBy, "field 'certificateBy'", TextView.class);
    target.reqRecDate = Utils.findRequiredViewAsType(source, R.id.idReqRecDate, "field 'reqRecDate'", TextView.class);
    target.deliveryDate = Utils.findRequiredViewAsType(source, R.id.idDeliveryDate, "field 'deliveryDate'", TextView.class);
    target.trackingLayout = Utils.findRequiredViewAsType(source, R.id.idTrackingLayout, "field 'trackingLayout'", LinearLayout.class);
    target.courierInfoLayout = Utils.findRequiredViewAsType(source, R.id.idCourierInfoLayout, "field 'courierInfoLayout'", LinearLayout.class);
    target.requestReceived = Utils.findRequiredViewAsType(source, R.id.idRequestReceived, "field 'requestReceived'", TextView.class);
    target.expectedDate = Utils.findRequiredViewAsType(source, R.id.idExpectedDate, "field 'expectedDate'", TextView.class);
    target.deliveryStatus = Utils.findRequiredViewAsType(source, R.id.idDeliveryStatus, "field 'deliveryStatus'", TextView.class);
    target.secondRoad = Utils.findRequiredViewAsType(source, R.id.idSecondRoad, "field 'secondRoad'", ImageView.class);
    target.secondCheckPoint = Utils.findRequiredViewAsType(source, R.id.idSecondCheckPoint, "field 'secondCheckPoint'", ImageView.class);
    target.thirdCheckPoint = Utils.findRequiredViewAsType(source, R.id.idThirdCheckPoint, "field 'thirdCheckPoint'", ImageView.class);
    target.firstRoad = Utils.findRequiredViewAsType(source, R.id.idFirstRoad, "field 'firstRoad'", ImageView.class);
    target.userEmailId = Utils.findRequiredViewAsType(source, R.id.idUserEmailId, "field 'userEmailId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idEditContact, "field 'editContact' and method 'onEditContactClick'");
    target.editContact = Utils.castView(view, R.id.idEditContact, "field 'editContact'", TextView.class);
    viewIdEditContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditContactClick();
      }
    });
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.idEditMobile, "field 'editMobile'", EditText.class);
    target.courierName = Utils.findRequiredViewAsType(source, R.id.idCourierName, "field 'courierName'", TextView.class);
    target.trackingId = Utils.findRequiredViewAsType(source, R.id.idTrackingId, "field 'trackingId'", TextView.class);
    target.shippingDetailsTopic = Utils.findRequiredViewAsType(source, R.id.idShippingDetailsTopic, "field 'shippingDetailsTopic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idChangeAddress, "field 'changeAddress' and method 'onChangeAddressClick'");
    target.changeAddress = Utils.castView(view, R.id.idChangeAddress, "field 'changeAddress'", TextView.class);
    viewIdChangeAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeAddressClick();
      }
    });
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.idEditAddress, "field 'editAddress'", EditText.class);
    target.editShippingAddress = Utils.findRequiredViewAsType(source, R.id.idEditShippingAddress, "field 'editShippingAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idViewDetailBtn, "field 'viewDetailBtn' and method 'onViewDetailClick'");
    target.viewDetailBtn = Utils.castView(view, R.id.idViewDetailBtn, "field 'viewDetailBtn'", TextView.class);
    viewIdViewDetailBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.idNeedHelpBtn, "field 'needHelpBtn' and method 'onNeedHelpClick'");
    target.needHelpBtn = Utils.castView(view, R.id.idNeedHelpBtn, "field 'needHelpBtn'", TextView.class);
    viewIdNeedHelpBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNeedHelpClick();
      }
    });
    target.etaddress1 = Utils.findRequiredViewAsType(source, R.id.textView_graduation_address1, "field 'etaddress1'", EditText.class);
    target.etaddress2 = Utils.findRequiredViewAsType(source, R.id.textView_graduation_address2, "field 'etaddress2'", EditText.class);
    target.etaddressCity = Utils.findRequiredViewAsType(source, R.id.textView_graduation_addressCity, "field 'etaddressCity'", EditText.class);
    target.etaddressState = Utils.findRequiredViewAsType(source, R.id.textView_graduation_addressState, "field 'etaddressState'", EditText.class);
    target.etaddressCountry = Utils.findRequiredViewAsType(source, R.id.textView_graduation_addressCountry, "field 'etaddressCountry'", EditText.class);
    target.etaddressPinCode = Utils.findRequiredViewAsType(source, R.id.textView_graduation_addressPinCode, "field 'etaddressPinCode'", EditText.class);
    target.saveAddress = Utils.findRequiredViewAsType(source, R.id.idSaveAddress, "field 'saveAddress'", TextView.class);
    target.viewDetailsBottomSheet = Utils.findRequiredViewAsType(source, R.id.idViewDetailsBottomSheet, "field 'viewDetailsBottomSheet'", LinearLayout.class);
    target.overlay = Utils.findRequiredView(source, R.id.idOverlay, "field 'overlay'");
    target.closeViewDetails = Utils.findRequiredViewAsType(source, R.id.idCloseViewDetails, "field 'closeViewDetails'", ImageView.class);
    target.closeEditAddress = Utils.findRequiredViewAsType(source, R.id.idCloseEditAddress, "field 'closeEditAddress'", ImageView.class);
    target.editAddressBottomSheet = Utils.findRequiredViewAsType(source, R.id.idEditAddressBottomSheet, "field 'editAddressBottomSheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.idDownloadCertificate, "method 'downloadCertificate'");
    viewIdDownloadCertificateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadCertificate();
      }
    });
  }

  @Override
  public void unbind() {
    TrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupImg = null;
    target.courseName = null;
    target.certificateStatusText = null;
    target.expectedDateText = null;
    target.certificateBy = null;
    target.reqRecDate = null;
    target.deliveryDate = null;
    target.trackingLayout = null;
    target.courierInfoLayout = null;
    target.requestReceived = null;
    target.expectedDate = null;
    target.deliveryStatus = null;
    target.secondRoad = null;
    target.secondCheckPoint = null;
    target.thirdCheckPoint = null;
    target.firstRoad = null;
    target.userEmailId = null;
    target.editContact = null;
    target.editMobile = null;
    target.courierName = null;
    target.trackingId = null;
    target.shippingDetailsTopic = null;
    target.changeAddress = null;
    target.editAddress = null;
    target.editShippingAddress = null;
    target.viewDetailBtn = null;
    target.needHelpBtn = null;
    target.etaddress1 = null;
    target.etaddress2 = null;
    target.etaddressCity = null;
    target.etaddressState = null;
    target.etaddressCountry = null;
    target.etaddressPinCode = null;
    target.saveAddress = null;
    target.viewDetailsBottomSheet = null;
    target.overlay = null;
    target.closeViewDetails = null;
    target.closeEditAddress = null;
    target.editAddressBottomSheet = null;

    viewIdDownloadCertificateBtn.setOnClickListener(null);
    viewIdDownloadCertificateBtn = null;
    viewIdNeedHelpBtn.setOnClickListener(null);
    viewIdNeedHelpBtn = null;
    viewIdViewDetailBtn.setOnClickListener(null);
    viewIdViewDetailBtn = null;
    viewIdEditContact.setOnClickListener(null);
    viewIdEditContact = null;
    viewIdChangeAddress.setOnClickListener(null);
    viewIdChangeAddress = null;
  }
}
