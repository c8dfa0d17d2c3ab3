/*
 * Holds typed references to the views of the graduation_item_photo layout, including two Guideline
 * children and a ProgressStateView. inflate creates the tree and hands its root to bind, which
 * resolves eight children by id before building the instance. getRoot returns the ConstraintLayout
 * at the top. The fields are final and set only in the private constructor, so instances come only
 * from bind.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public final class GraduationItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGraduationPhoto;

  @NonNull
  public final ImageButton buttonGraduationPhotoUpload;

  @NonNull
  public final Button buttonOldPhoto;

  @NonNull
  public final Guideline guidelineIdGVE;

  @NonNull
  public final Guideline guidelineIdGVS;

  @NonNull
  public final ProgressStateView progressBarGraduationPhoto;

  @NonNull
  public final TextView textGraduationPhotoFile;

  @NonNull
  public final AppCompatTextView textView14;

  private GraduationItemPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGraduationPhoto, @NonNull ImageButton buttonGraduationPhotoUpload,
      @NonNull Button buttonOldPhoto, @NonNull Guideline guidelineIdGVE,
      @NonNull Guideline guidelineIdGVS, @NonNull ProgressStateView progressBarGraduationPhoto,
      @NonNull TextView textGraduationPhotoFile, @NonNull AppCompatTextView textView14) {
    this.rootView = rootView;
    this.buttonGraduationPhoto = buttonGraduationPhoto;
    this.buttonGraduationPhotoUpload = buttonGraduationPhotoUpload;
    this.buttonOldPhoto = buttonOldPhoto;
    this.guidelineIdGVE = guidelineIdGVE;
    this.guidelineIdGVS = guidelineIdGVS;
    this.progressBarGraduationPhoto = progressBarGraduationPhoto;
    this.textGraduationPhotoFile = textGraduationPhotoFile;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraduationItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraduationItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // and bind always receives that root. When attachToParent is true, parent must be non-null or
    // the addView call throws.
    View root = inflater.inflate(R.layout.graduation_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraduationItemPhotoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. With both the upload button and
      // the file text view missing, the message names button_graduation_photo_upload.
      id = R.id.button_graduation_photo;
      Button buttonGraduationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationPhoto == null) {
        break missingId;
      }

      id = R.id.button_graduation_photo_upload;
      ImageButton buttonGraduationPhotoUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationPhotoUpload == null) {
        break missingId;
      }

      id = R.id.button_old_photo;
      Button buttonOldPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonOldPhoto == null) {
        break missingId;
      }

      id = R.id.guideline_id_g_v_e;
      // Guidelines are looked up like any other child. If the layout lacks one, bind fails even
      // though a guideline draws nothing.
      Guideline guidelineIdGVE = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIdGVE == null) {
        break missingId;
      }

      id = R.id.guideline_id_g_v_s;
      Guideline guidelineIdGVS = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIdGVS == null) {
        break missingId;
      }

      id = R.id.progress_bar_graduation_photo;
      ProgressStateView progressBarGraduationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGraduationPhoto == null) {
        break missingId;
      }

      id = R.id.text_graduation_photo_file;
      TextView textGraduationPhotoFile = ViewBindings.findChildViewById(rootView, id);
      if (textGraduationPhotoFile == null) {
        break missingId;
      }

      id = R.id.textView14;
      AppCompatTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The ConstraintLayout cast throws
      // ClassCastException if the root is another type.
      return new GraduationItemPhotoBinding((ConstraintLayout) rootView, buttonGraduationPhoto,
          buttonGraduationPhotoUpload, buttonOldPhoto, guidelineIdGVE, guidelineIdGVS,
          progressBarGraduationPhoto, textGraduationPhotoFile, textView14);
    }
    // id still holds the value from the failed lookup, because each step assigns it before
    // searching. That is how the message names the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
