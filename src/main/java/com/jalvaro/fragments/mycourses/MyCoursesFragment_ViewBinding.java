/*
 * Connects MyCoursesFragment to its inflated layout. The constructor finds the four views the
 * fragment needs and wires the two Try again buttons to tryAgainNI and tryAgainSWW, and unbind
 * undoes all of this. Each lookup fails at once, with a message naming the field or method, when
 * its id is missing from the layout.
 */
package com.jalvaro.fragments.mycourses;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class MyCoursesFragment_ViewBinding implements Unbinder {
  private MyCoursesFragment target;

  /**
   * The button references are kept so that unbind can remove their click listeners.
   */
  private View viewTryAgainNI;

  private View viewTryAgainSWW;

  @UiThread
  public MyCoursesFragment_ViewBinding(final MyCoursesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.idMyCrsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loading'", ProgressBar.class);
    target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.idNoInternetLayout, "field 'noInternetLayout'", FrameLayout.class);
    target.somethingWrong = Utils.findRequiredViewAsType(source, R.id.idSomethingWrong, "field 'somethingWrong'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.idTryAgainBtnNI, "method 'tryAgainNI'");
    viewTryAgainNI = view;
    // The debouncing listener ignores quick repeat taps, so one tap starts one fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainNI();
      }
    });
    view = Utils.findRequiredView(source, R.id.idTryAgainSWW, "method 'tryAgainSWW'");
    viewTryAgainSWW = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainSWW();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoursesFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;
    target.noInternetLayout = null;
    target.somethingWrong = null;

    // Clearing the listeners drops the references to target held by the anonymous click handlers.
    viewTryAgainNI.setOnClickListener(null);
    viewTryAgainNI = null;
    viewTryAgainSWW.setOnClickListener(null);
    viewTryAgainSWW = null;
  }
}
