/*
 * Wires a PreviousPreYearExpandedViewHolder to its row layout. The constructor finds the four
 * required views by id, stores them in the holder's fields, and attaches click listeners that call
 * the holder's onHolderClick and onImageDownloadClick. unbind reverses this once, clearing the
 * fields and removing both listeners; a second call throws.
 */
package com.jalvaro.previousyear.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class PreviousPreYearExpandedAdapter$PreviousPreYearExpandedViewHolder_ViewBinding implements Unbinder {
  private PreviousPreYearExpandedAdapter.PreviousPreYearExpandedViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on; the holder
   * field alone is not enough, since unbind nulls it first.
   */
  private View contentHolderView;

  private View imgStatusView;

  public PreviousPreYearExpandedAdapter$PreviousPreYearExpandedViewHolder_ViewBinding(final PreviousPreYearExpandedAdapter.PreviousPreYearExpandedViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.content_holder, "field 'contentHolder' and method 'onHolderClick'");
    target.contentHolder = Utils.castView(view, R.id.content_holder, "field 'contentHolder'", ConstraintLayout.class);
    contentHolderView = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // quick double tap calls onHolderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHolderClick();
      }
    });
    target.txtSub = Utils.findRequiredViewAsType(source, R.id.txt_sub, "field 'txtSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_download_status, "field 'imgStatus' and method 'onImageDownloadClick'");
    target.imgStatus = Utils.castView(view, R.id.img_download_status, "field 'imgStatus'", ImageView.class);
    imgStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageDownloadClick();
      }
    });
    target.progressStatus = Utils.findRequiredViewAsType(source, R.id.progress_status, "field 'progressStatus'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PreviousPreYearExpandedAdapter.PreviousPreYearExpandedViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentHolder = null;
    target.txtSub = null;
    target.imgStatus = null;
    target.progressStatus = null;

    // Removing the listeners stops the views from keeping a reference to the holder after unbind.
    contentHolderView.setOnClickListener(null);
    contentHolderView = null;
    imgStatusView.setOnClickListener(null);
    imgStatusView = null;
  }
}
