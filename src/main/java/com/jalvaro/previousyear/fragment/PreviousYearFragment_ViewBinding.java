/*
 * Binds PreviousYearFragment's layout. The constructor finds each required view by id in the
 * inflated source, casts it to the field's type and stores it on the fragment. It also attaches
 * debounced click listeners that call onBoardDropDownClick and onNoInternetConnectionClick. A
 * missing view makes the lookup throw, naming the field or method in the message. unbind undoes
 * this once by nulling the fragment's view fields and detaching both listeners, so a second call
 * throws IllegalStateException.
 */
package com.jalvaro.previousyear.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class PreviousYearFragment_ViewBinding implements Unbinder {
  private PreviousYearFragment target;

  /**
   * Click targets are kept only so unbind can remove their listeners.
   */
  private View tryAgainView;

  private View boardCardView;

  public PreviousYearFragment_ViewBinding(final PreviousYearFragment target, View source) {
    this.target = target;

    View view;
    target.noInternetConnection = Utils.findRequiredViewAsType(source, R.id.idNoInternetLayout, "field 'noInternetConnection'", FrameLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.noPrevYearSol = Utils.findRequiredViewAsType(source, R.id.prevYearSol, "field 'noPrevYearSol'", ConstraintLayout.class);
    // The selector card is both a field and a click target, so it is looked up once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cardBoardSelector, "field 'cardBoardSelect' and method 'onBoardDropDownClick'");
    target.cardBoardSelect = Utils.castView(view, R.id.cardBoardSelector, "field 'cardBoardSelect'", CardView.class);
    boardCardView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one already handled, so
    // a double tap opens the board picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoardDropDownClick();
      }
    });
    target.txtBoard = Utils.findRequiredViewAsType(source, R.id.txtBoard, "field 'txtBoard'", TextView.class);
    target.previousYearBoardCard = Utils.findRequiredViewAsType(source, R.id.previous_year_board_select_card, "field 'previousYearBoardCard'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.idTryAgainBtnNI, "method 'onNoInternetConnectionClick'");
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoInternetConnectionClick();
      }
    });
  }

  @Override
  public void unbind() {
    PreviousYearFragment target = this.target;
    // Bindings can be cleared only once; target is nulled first so a repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noInternetConnection = null;
    target.swipeLayout = null;
    target.noPrevYearSol = null;
    target.cardBoardSelect = null;
    target.txtBoard = null;
    target.previousYearBoardCard = null;
    target.recyclerView = null;

    boardCardView.setOnClickListener(null);
    boardCardView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
