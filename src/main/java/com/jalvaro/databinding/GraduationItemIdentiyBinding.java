/*
 * Binds the graduation_item_identiy layout, a ConstraintLayout root with a Button, two
 * AppCompatTextViews, two LinearLayouts, an ImageView, a TextView and a ProgressStateView, to
 * typed final fields. The inflate overloads create the view tree, optionally attach it to a
 * parent, and pass it to bind. bind resolves all nine children by id in a fixed order and throws
 * on the first one absent. The binding sets no state on any view; it only holds the references for
 * callers.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public final class GraduationItemIdentiyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGraduationIdentity;

  @NonNull
  public final AppCompatTextView buttonGraduationIdentityUpload;

  /**
   * This layout and the next are separate views, both required by bind; this binding does not
   * choose which one is visible.
   */
  @NonNull
  public final LinearLayout idAfterUploadLayout;

  @NonNull
  public final LinearLayout idBeforeUploadLayout;

  @NonNull
  public final ImageView idStopService;

  @NonNull
  public final TextView idUploadProgress;

  /**
   * A view class from com.jalvaro.views; bind requires and casts it like the platform views, so
   * the layout must hold that class or a subclass under this id.
   */
  @NonNull
  public final ProgressStateView progressBarGraduationIdentity;

  @NonNull
  public final AppCompatTextView textGraduationIdentityFile;

  @NonNull
  public final AppCompatTextView textView14;

  /**
   * Private; only bind calls it, and only after all nine lookups returned non-null views.
   */
  private GraduationItemIdentiyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGraduationIdentity,
      @NonNull AppCompatTextView buttonGraduationIdentityUpload,
      @NonNull LinearLayout idAfterUploadLayout, @NonNull LinearLayout idBeforeUploadLayout,
      @NonNull ImageView idStopService, @NonNull TextView idUploadProgress,
      @NonNull ProgressStateView progressBarGraduationIdentity,
      @NonNull AppCompatTextView textGraduationIdentityFile, @NonNull AppCompatTextView textView14) {
    this.rootView = rootView;
    this.buttonGraduationIdentity = buttonGraduationIdentity;
    this.buttonGraduationIdentityUpload = buttonGraduationIdentityUpload;
    this.idAfterUploadLayout = idAfterUploadLayout;
    this.idBeforeUploadLayout = idBeforeUploadLayout;
    this.idStopService = idStopService;
    this.idUploadProgress = idUploadProgress;
    this.progressBarGraduationIdentity = progressBarGraduationIdentity;
    this.textGraduationIdentityFile = textGraduationIdentityFile;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraduationItemIdentiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraduationItemIdentiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToRoot is false and attaching happens below when
    // asked.
    View root = inflater.inflate(R.layout.graduation_item_identiy, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraduationItemIdentiyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Nine lookups in declaration order; the first one that finds nothing ends the block with id
    // set to that view's id.
    missingId: {
      id = R.id.button_graduation_identity;
      Button buttonGraduationIdentity = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationIdentity == null) {
        break missingId;
      }

      id = R.id.button_graduation_identity_upload;
      AppCompatTextView buttonGraduationIdentityUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationIdentityUpload == null) {
        break missingId;
      }

      id = R.id.idAfterUploadLayout;
      LinearLayout idAfterUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (idAfterUploadLayout == null) {
        break missingId;
      }

      id = R.id.idBeforeUploadLayout;
      LinearLayout idBeforeUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (idBeforeUploadLayout == null) {
        break missingId;
      }

      id = R.id.idStopService;
      ImageView idStopService = ViewBindings.findChildViewById(rootView, id);
      if (idStopService == null) {
        break missingId;
      }

      id = R.id.idUploadProgress;
      TextView idUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (idUploadProgress == null) {
        break missingId;
      }

      // The found view is cast to ProgressStateView on assignment, so a different view type under
      // this id gives a ClassCastException rather than the missing-view error.
      id = R.id.progress_bar_graduation_identity;
      ProgressStateView progressBarGraduationIdentity = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGraduationIdentity == null) {
        break missingId;
      }

      id = R.id.text_graduation_identity_file;
      AppCompatTextView textGraduationIdentityFile = ViewBindings.findChildViewById(rootView, id);
      if (textGraduationIdentityFile == null) {
        break missingId;
      }

      id = R.id.textView14;
      AppCompatTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all nine children are found, so a wrong root
      // type fails here with ClassCastException.
      return new GraduationItemIdentiyBinding((ConstraintLayout) rootView, buttonGraduationIdentity,
          buttonGraduationIdentityUpload, idAfterUploadLayout, idBeforeUploadLayout, idStopService,
          idUploadProgress, progressBarGraduationIdentity, textGraduationIdentityFile, textView14);
    }
    // Example: with idStopService and textView14 both absent, the lookup of idStopService fails
    // first, so only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
