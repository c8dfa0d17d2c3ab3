/*
 * Binds the PDF preview activity's app bar, toolbar and PDF view into its fields by searching a
 * view tree, and clears those fields on unbind. The one-argument constructor searches the window's
 * decor view. Unbind nulls the target first, so calling it a second time throws.
 */
package com.jalvaro.previousyear.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalvaro.R;

public class PreviousYearPDFPreviewActivity_ViewBinding implements Unbinder {
  private PreviousYearPDFPreviewActivity target;

  /**
   * Searching the decor view covers every view in the activity's window, so nothing beyond the
   * activity is needed.
   */
  public PreviousYearPDFPreviewActivity_ViewBinding(PreviousYearPDFPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviousYearPDFPreviewActivity_ViewBinding(PreviousYearPDFPreviewActivity target,
      View source) {
    this.target = target;

    // ButterKnife throws with the quoted field name if the id is absent or the view is of another
    // type, so a layout mismatch fails at bind time.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    PreviousYearPDFPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.pdfView = null;
  }
}
