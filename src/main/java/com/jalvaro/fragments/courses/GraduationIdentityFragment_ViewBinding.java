/*
 * Binds the identity-upload fragment's views and click handlers when it is constructed, and undoes
 * that in unbind. The constructor finds each required view in the source hierarchy and assigns it
 * to the matching target field. For the three clickable views it attaches a debouncing listener
 * that forwards to the fragment's handler. Those views are also held in this object's own fields,
 * so unbind can detach their listeners after the target's fields are cleared. Construct only after
 * the layout is inflated, and call unbind only once.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public class GraduationIdentityFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private GraduationIdentityFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners. The stop view has no field in
   * the fragment, so this object holds the only reference to it.
   */
  private View view7f0802b6;

  private View view7f0800fc;

  private View view7f0800ff;

  @UiThread
  public GraduationIdentityFragment_ViewBinding(final GraduationIdentityFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error. castView fails the same way if the view is not an
    // AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.button_graduation_identity_upload, "field 'mIdentityUploadButton' and method 'onIdentitySubmitClick'");
    target.mIdentityUploadButton = Utils.castView(view, R.id.button_graduation_identity_upload, "field 'mIdentityUploadButton'", AppCompatTextView.class);
    view7f0802b6 = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a quick double tap calls onIdentitySubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdentitySubmitClick();
      }
    });
    target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.text_graduation_identity_file, "field 'mFileNameView'", AppCompatTextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'label'", TextView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.idUploadProgress, "field 'uploadProgress'", TextView.class);
    target.mUploadProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar_graduation_identity, "field 'mUploadProgress'", ProgressStateView.class);
    view = Utils.findRequiredView(source, R.id.button_graduation_identity, "field 'mNextButton' and method 'onIdNextSubmitClick'");
    target.mNextButton = Utils.castView(view, R.id.button_graduation_identity, "field 'mNextButton'", Button.class);
    view7f0800fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdNextSubmitClick();
      }
    });
    target.beforeUploadLayout = Utils.findRequiredViewAsType(source, R.id.idBeforeUploadLayout, "field 'beforeUploadLayout'", LinearLayout.class);
    target.afterUploadLayout = Utils.findRequiredViewAsType(source, R.id.idAfterUploadLayout, "field 'afterUploadLayout'", LinearLayout.class);
    // This view is only wired for clicks and no fragment field receives it, so view7f0800ff is its
    // only holder here.
    view = Utils.findRequiredView(source, R.id.idStopService, "method 'stopUpload'");
    view7f0800ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopUpload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GraduationIdentityFragment target = this.target;
    // A second unbind fails loudly here instead of calling setOnClickListener on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from referring to a destroyed view hierarchy. Any
    // later use of these fields in the fragment sees null.
    target.mIdentityUploadButton = null;
    target.mFileNameView = null;
    target.label = null;
    target.uploadProgress = null;
    target.mUploadProgress = null;
    target.mNextButton = null;
    target.beforeUploadLayout = null;
    target.afterUploadLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    view7f0802b6.setOnClickListener(null);
    view7f0802b6 = null;
    view7f0800fc.setOnClickListener(null);
    view7f0800fc = null;
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
  }
}
