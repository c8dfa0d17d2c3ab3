/*
 * Binds the final step's layout to a GraduationFinalFragment. The LinkedIn, certificate and edit
 * views are found by id, stored on the fragment and wired to onLinkedinSubmitClick,
 * onGraduateClick and onEditClick. Each clickable view is also held here so unbind can remove its
 * listener after nulling the fragment's fields.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class GraduationFinalFragment_ViewBinding implements Unbinder {
  private GraduationFinalFragment target;

  private View view7f0901b4;

  private View view7f0901b5;

  private View view7f0901b3;

  public GraduationFinalFragment_ViewBinding(final GraduationFinalFragment target, View source) {
    this.target = target;

    View view;
    // The LinkedIn entry is read as an AppCompatTextView, not a Button, and castView throws if the
    // view at this id is not of that type.
    view = Utils.findRequiredView(source, R.id.button_graduation_linkedin, "field 'mLinkedinButton' and method 'onLinkedinSubmitClick'");
    target.mLinkedinButton = Utils.castView(view, R.id.button_graduation_linkedin, "field 'mLinkedinButton'", AppCompatTextView.class);
    view7f0901b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkedinSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_graduation_graduate, "field 'mDownloadCertificate' and method 'onGraduateClick'");
    target.mDownloadCertificate = Utils.castView(view, R.id.button_graduation_graduate, "field 'mDownloadCertificate'", Button.class);
    view7f0901b5 = view;
    // Debouncing drops a repeat tap that lands before the main thread has moved on, so a quick
    // double tap gives one onGraduateClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGraduateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_graduation_edit, "field 'mEdit' and method 'onEditClick'");
    target.mEdit = Utils.castView(view, R.id.button_graduation_edit, "field 'mEdit'", Button.class);
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
  }

  @Override
  public void unbind() {
    GraduationFinalFragment target = this.target;
    // Guards against a second unbind; target is cleared right after, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkedinButton = null;
    target.mDownloadCertificate = null;
    target.mEdit = null;

    // Listeners are detached because each one captures the fragment.
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
  }
}
