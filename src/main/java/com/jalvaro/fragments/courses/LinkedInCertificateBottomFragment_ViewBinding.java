/*
 * Looks up the certificate sheet's list and close button in the inflated view tree, stores them on
 * the fragment, and sends close-button clicks to onBottomSheetCloseClick. The constructor does all
 * binding at once. unbind must run exactly once afterwards: it clears the fragment's fields and
 * detaches the click listener.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class LinkedInCertificateBottomFragment_ViewBinding implements Unbinder {
  private LinkedInCertificateBottomFragment target;

  /**
   * Holds the close view itself so unbind can still remove its listener after the fragment's
   * closeButton field is nulled.
   */
  private View view7f0a02ed;

  @UiThread
  public LinkedInCertificateBottomFragment_ViewBinding(final LinkedInCertificateBottomFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler. The description string names both so
    // a missing view reports what depended on it.
    view = Utils.findRequiredView(source, R.id.imageButton_bottomsheet_close, "field 'closeButton' and method 'onBottomSheetCloseClick'");
    target.closeButton = Utils.castView(view, R.id.imageButton_bottomsheet_close, "field 'closeButton'", ImageButton.class);
    view7f0a02ed = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap calls onBottomSheetCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomSheetCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkedInCertificateBottomFragment target = this.target;
    // this.target is nulled just below, so a second unbind call lands here and throws instead of
    // nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.closeButton = null;

    // The anonymous listener captures target, so leaving it attached would keep the fragment
    // reachable from the view.
    view7f0a02ed.setOnClickListener(null);
    view7f0a02ed = null;
  }
}
