/*
 * Binds the explore screen's progress bar, five lists, four labels, two buttons and three state
 * overlays onto the fragment. It also wires three more views that have no fragment field, only
 * click handlers: the two retry buttons and the dashboard button. The constructor performs every
 * lookup up front, so a layout missing any of these ids fails during binding. unbind reverses all
 * of it once and throws if called again.
 */
package com.jalvaro.fragments.explore;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  /**
   * Retry view of the no-internet overlay, kept only so unbind can detach its listener.
   */
  private View view7f0a02dd;

  /**
   * Dashboard view, kept for the same reason.
   */
  private View view7f0a0290;

  /**
   * Retry view of the error overlay, kept for the same reason.
   */
  private View view7f0a02de;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both presence and type. For example, if idLabel1 were not a TextView, the
    // bind would fail here rather than at first use in the fragment.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loading'", ProgressBar.class);
    target.featuredRecyclerView = Utils.findRequiredViewAsType(source, R.id.idFeaturedRecyclerView, "field 'featuredRecyclerView'", RecyclerView.class);
    target.comboRecyclerView = Utils.findRequiredViewAsType(source, R.id.idComboRecyclerView, "field 'comboRecyclerView'", RecyclerView.class);
    target.freeRecyclerView = Utils.findRequiredViewAsType(source, R.id.idFreeRecyclerView, "field 'freeRecyclerView'", RecyclerView.class);
    target.freeGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.idFreeGRecyclerView, "field 'freeGroupRecyclerView'", RecyclerView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.idLabel1, "field 'label1'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.idLabel2, "field 'label2'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.idLabel3, "field 'label3'", TextView.class);
    target.label4 = Utils.findRequiredViewAsType(source, R.id.idLabel4, "field 'label4'", TextView.class);
    target.viewCatalogue = Utils.findRequiredViewAsType(source, R.id.idViewCatalogue, "field 'viewCatalogue'", Button.class);
    target.seeAllFreeGroups = Utils.findRequiredViewAsType(source, R.id.idSeeAllFreeGroups, "field 'seeAllFreeGroups'", Button.class);
    // The field name and the layout id differ, so any renaming has to keep this id-to-field
    // mapping intact.
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recommendedGroupsGridView, "field 'recyclerViewSearch'", RecyclerView.class);
    target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.idNoInternetLayout, "field 'noInternetLayout'", FrameLayout.class);
    target.somethingWrong = Utils.findRequiredViewAsType(source, R.id.idSomethingWrong, "field 'somethingWrong'", FrameLayout.class);
    target.noSearchResults = Utils.findRequiredViewAsType(source, R.id.idSearchResults, "field 'noSearchResults'", FrameLayout.class);
    // Unlike the views above, this one is never assigned to the fragment, so the fragment cannot
    // reach it except through its click callback.
    view = Utils.findRequiredView(source, R.id.idTryAgainBtnNI, "method 'tryAgainNI'");
    view7f0a02dd = view;
    // Debounced, so a rapid double tap on retry calls tryAgainNI only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tryAgainNI();
      }
    });
    // The dashboard button is reachable only through goToDashboard, exactly like the retry button
    // above.
    view = Utils.findRequiredView(source, R.id.idGoToDashboard, "method 'goToDashboard'");
    view7f0a0290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goToDashboard();
      }
    });
    // Second retry handler, on the error overlay, kept separate from tryAgainNI so each overlay
    // can react its own way.
    view = Utils.findRequiredView(source, R.id.idTryAgainSWW, "method 'tryAgainSWW'");
    view7f0a02de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tryAgainSWW();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // Guards against double unbind, because target is cleared on the next line and only the first
    // call finds it non-null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these views lets the fragment outlive its view hierarchy without holding onto it.
    target.loading = null;
    target.featuredRecyclerView = null;
    target.comboRecyclerView = null;
    target.freeRecyclerView = null;
    target.freeGroupRecyclerView = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
    target.label4 = null;
    target.viewCatalogue = null;
    target.seeAllFreeGroups = null;
    target.recyclerViewSearch = null;
    target.noInternetLayout = null;
    target.somethingWrong = null;
    target.noSearchResults = null;

    // Each listener captures the fragment, so all three are removed before the view references are
    // dropped.
    view7f0a02dd.setOnClickListener(null);
    view7f0a02dd = null;
    view7f0a0290.setOnClickListener(null);
    view7f0a0290 = null;
    view7f0a02de.setOnClickListener(null);
    view7f0a02de = null;
  }
}
