/*
 * Connects the fragment's view fields to views in the inflated layout and routes taps on the two
 * retry buttons to tryAgainNI and tryAgainSWW; unbind reverses every assignment and listener.
 */
package com.jalvaro.fragments.searchgroups;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class SearchGroupFragment_ViewBinding implements Unbinder {
  private SearchGroupFragment target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View tryAgainBtnNIView;

  private View tryAgainSWWView;

  @UiThread
  public SearchGroupFragment_ViewBinding(final SearchGroupFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type,
    // naming the field in the message.
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressExplore, "field 'loader'", ProgressBar.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recommendedGroupsGridView, "field 'recyclerViewSearch'", RecyclerView.class);
    target.noSearchResults = Utils.findRequiredViewAsType(source, R.id.idSearchResults, "field 'noSearchResults'", FrameLayout.class);
    target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.idNoInternetLayout, "field 'noInternetLayout'", FrameLayout.class);
    target.somethingWrong = Utils.findRequiredViewAsType(source, R.id.idSomethingWrong, "field 'somethingWrong'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.idTryAgainBtnNI, "field 'tryAgainBtnNI' and method 'tryAgainNI'");
    target.tryAgainBtnNI = Utils.castView(view, R.id.idTryAgainBtnNI, "field 'tryAgainBtnNI'", Button.class);
    tryAgainBtnNIView = view;
    // The debouncing listener filters taps that arrive in quick succession, so a double tap starts
    // only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainNI();
      }
    });
    // This button has no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.idTryAgainSWW, "method 'tryAgainSWW'");
    tryAgainSWWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainSWW();
      }
    });
  }

  @Override
  public void unbind() {
    SearchGroupFragment target = this.target;
    // A second unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loader = null;
    target.recyclerViewSearch = null;
    target.noSearchResults = null;
    target.noInternetLayout = null;
    target.somethingWrong = null;
    target.tryAgainBtnNI = null;

    // Removing the listeners drops the views' references to the fragment.
    tryAgainBtnNIView.setOnClickListener(null);
    tryAgainBtnNIView = null;
    tryAgainSWWView.setOnClickListener(null);
    tryAgainSWWView = null;
  }
}
