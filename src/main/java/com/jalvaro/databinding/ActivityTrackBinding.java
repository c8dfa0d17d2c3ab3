/*
 * Binds the track-screen layout to typed fields. inflate turns the layout resource into a view
 * tree and hands it to bind. bind looks up each of twenty-three required child views by id and,
 * only if every lookup succeeds, passes them with the root to the private constructor. Because the
 * object holds final references, its fields always point at views of the one tree it was built
 * from. getRoot returns that tree's top view, a CoordinatorLayout, for the caller to place on
 * screen. A missing view stops binding with a NullPointerException that names its id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityTrackBinding implements ViewBinding {
  /**
   * Kept as the concrete CoordinatorLayout so getRoot can return that type without a cast; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView groupImg;

  @NonNull
  public final TextView idBy;

  @NonNull
  public final TextView idCertificateStatus;

  @NonNull
  public final LinearLayout idCourierInfoLayout;

  @NonNull
  public final TextView idCourierName;

  @NonNull
  public final TextView idCourseName;

  @NonNull
  public final TextView idDeliveryDate;

  @NonNull
  public final TextView idDeliveryStatus;

  @NonNull
  public final AppCompatButton idDownloadCertificate;

  @NonNull
  public final TextView idExpectedDate;

  @NonNull
  public final TextView idExpectedDateText;

  @NonNull
  public final ImageView idFirstRoad;

  @NonNull
  public final TextView idNeedHelpBtn;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View idOverlay;

  @NonNull
  public final TextView idReqRecDate;

  @NonNull
  public final TextView idRequestReceived;

  @NonNull
  public final ImageView idSecondCheckPoint;

  @NonNull
  public final ImageView idSecondRoad;

  @NonNull
  public final ImageView idThirdCheckPoint;

  @NonNull
  public final TextView idTrackingId;

  @NonNull
  public final LinearLayout idTrackingLayout;

  @NonNull
  public final TextView idViewDetailBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which checks every argument for null first; the
   * parameter order must match the call at the end of bind, since many arguments share a type and
   * a swap would still compile.
   */
  private ActivityTrackBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView groupImg,
      @NonNull TextView idBy, @NonNull TextView idCertificateStatus,
      @NonNull LinearLayout idCourierInfoLayout, @NonNull TextView idCourierName,
      @NonNull TextView idCourseName, @NonNull TextView idDeliveryDate,
      @NonNull TextView idDeliveryStatus, @NonNull AppCompatButton idDownloadCertificate,
      @NonNull TextView idExpectedDate, @NonNull TextView idExpectedDateText,
      @NonNull ImageView idFirstRoad, @NonNull TextView idNeedHelpBtn, @NonNull View idOverlay,
      @NonNull TextView idReqRecDate, @NonNull TextView idRequestReceived,
      @NonNull ImageView idSecondCheckPoint, @NonNull ImageView idSecondRoad,
      @NonNull ImageView idThirdCheckPoint, @NonNull TextView idTrackingId,
      @NonNull LinearLayout idTrackingLayout, @NonNull TextView idViewDetailBtn,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.groupImg = groupImg;
    this.idBy = idBy;
    this.idCertificateStatus = idCertificateStatus;
    this.idCourierInfoLayout = idCourierInfoLayout;
    this.idCourierName = idCourierName;
    this.idCourseName = idCourseName;
    this.idDeliveryDate = idDeliveryDate;
    this.idDeliveryStatus = idDeliveryStatus;
    this.idDownloadCertificate = idDownloadCertificate;
    this.idExpectedDate = idExpectedDate;
    this.idExpectedDateText = idExpectedDateText;
    this.idFirstRoad = idFirstRoad;
    this.idNeedHelpBtn = idNeedHelpBtn;
    this.idOverlay = idOverlay;
    this.idReqRecDate = idReqRecDate;
    this.idRequestReceived = idRequestReceived;
    this.idSecondCheckPoint = idSecondCheckPoint;
    this.idSecondRoad = idSecondRoad;
    this.idThirdCheckPoint = idThirdCheckPoint;
    this.idTrackingId = idTrackingId;
    this.idTrackingLayout = idTrackingLayout;
    this.idViewDetailBtn = idViewDetailBtn;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to CoordinatorLayout; the value is the same
   * view bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, for a caller that will place the
   * root itself.
   */
  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets a given parent supply the root's layout
    // parameters, while the attach step stays under this method's control.
    View root = inflater.inflate(R.layout.activity_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so the lookups see the same tree
    // either way.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere; rootView must be a CoordinatorLayout or the
   * cast at the end throws ClassCastException, and that cast happens only after all lookups pass.
   */
  @NonNull
  public static ActivityTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is written before each lookup, so after a break it holds the id that failed. Lookups run
    // in the fixed order below, so when several views are missing only the first is reported: if
    // idBy and toolbar are both absent, the message names idBy.
    missingId: {
      id = R.id.group_img;
      // The generic result is checked against ImageView by this assignment, so a view with this id
      // but another class fails with ClassCastException here, not with the missing-id message.
      ImageView groupImg = ViewBindings.findChildViewById(rootView, id);
      if (groupImg == null) {
        break missingId;
      }

      id = R.id.idBy;
      TextView idBy = ViewBindings.findChildViewById(rootView, id);
      if (idBy == null) {
        break missingId;
      }

      id = R.id.idCertificateStatus;
      TextView idCertificateStatus = ViewBindings.findChildViewById(rootView, id);
      if (idCertificateStatus == null) {
        break missingId;
      }

      id = R.id.idCourierInfoLayout;
      LinearLayout idCourierInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (idCourierInfoLayout == null) {
        break missingId;
      }

      id = R.id.idCourierName;
      TextView idCourierName = ViewBindings.findChildViewById(rootView, id);
      if (idCourierName == null) {
        break missingId;
      }

      id = R.id.idCourseName;
      TextView idCourseName = ViewBindings.findChildViewById(rootView, id);
      if (idCourseName == null) {
        break missingId;
      }

      id = R.id.idDeliveryDate;
      TextView idDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (idDeliveryDate == null) {
        break missingId;
      }

      id = R.id.idDeliveryStatus;
      TextView idDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (idDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.idDownloadCertificate;
      AppCompatButton idDownloadCertificate = ViewBindings.findChildViewById(rootView, id);
      if (idDownloadCertificate == null) {
        break missingId;
      }

      id = R.id.idExpectedDate;
      TextView idExpectedDate = ViewBindings.findChildViewById(rootView, id);
      if (idExpectedDate == null) {
        break missingId;
      }

      id = R.id.idExpectedDateText;
      TextView idExpectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (idExpectedDateText == null) {
        break missingId;
      }

      id = R.id.idFirstRoad;
      ImageView idFirstRoad = ViewBindings.findChildViewById(rootView, id);
      if (idFirstRoad == null) {
        break missingId;
      }

      id = R.id.idNeedHelpBtn;
      TextView idNeedHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (idNeedHelpBtn == null) {
        break missingId;
      }

      id = R.id.idOverlay;
      View idOverlay = ViewBindings.findChildViewById(rootView, id);
      if (idOverlay == null) {
        break missingId;
      }

      id = R.id.idReqRecDate;
      TextView idReqRecDate = ViewBindings.findChildViewById(rootView, id);
      if (idReqRecDate == null) {
        break missingId;
      }

      id = R.id.idRequestReceived;
      TextView idRequestReceived = ViewBindings.findChildViewById(rootView, id);
      if (idRequestReceived == null) {
        break missingId;
      }

      id = R.id.idSecondCheckPoint;
      ImageView idSecondCheckPoint = ViewBindings.findChildViewById(rootView, id);
      if (idSecondCheckPoint == null) {
        break missingId;
      }

      id = R.id.idSecondRoad;
      ImageView idSecondRoad = ViewBindings.findChildViewById(rootView, id);
      if (idSecondRoad == null) {
        break missingId;
      }

      id = R.id.idThirdCheckPoint;
      ImageView idThirdCheckPoint = ViewBindings.findChildViewById(rootView, id);
      if (idThirdCheckPoint == null) {
        break missingId;
      }

      id = R.id.idTrackingId;
      TextView idTrackingId = ViewBindings.findChildViewById(rootView, id);
      if (idTrackingId == null) {
        break missingId;
      }

      id = R.id.idTrackingLayout;
      LinearLayout idTrackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (idTrackingLayout == null) {
        break missingId;
      }

      id = R.id.idViewDetailBtn;
      TextView idViewDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (idViewDetailBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null views, which is what lets
      // every constructor parameter carry NonNull.
      return new ActivityTrackBinding((CoordinatorLayout) rootView, groupImg, idBy,
          idCertificateStatus, idCourierInfoLayout, idCourierName, idCourseName, idDeliveryDate,
          idDeliveryStatus, idDownloadCertificate, idExpectedDate, idExpectedDateText, idFirstRoad,
          idNeedHelpBtn, idOverlay, idReqRecDate, idRequestReceived, idSecondCheckPoint,
          idSecondRoad, idThirdCheckPoint, idTrackingId, idTrackingLayout, idViewDetailBtn, toolbar);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so the message
    // reads like "Missing required view with ID: com.jalvaro:id/toolbar" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of inflate and bind never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
