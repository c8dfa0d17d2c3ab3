/*
 * Binds a previous-year header row's expand layout, nested list, year text, count text and arrow
 * icon into its view holder, and routes taps on the holder view to itemHolderClick. The holder
 * view has no field in the view holder. It is kept here only so unbind can remove its listener
 * after the other fields are nulled.
 */
package com.jalvaro.previousyear.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class PreviousPreYearAdapter$PreviousPreYearViewHolder_ViewBinding implements Unbinder {
  private PreviousPreYearAdapter.PreviousPreYearViewHolder target;

  /**
   * This is the only reference to the tappable holder view, and it is needed so unbind can clear
   * its listener.
   */
  private View holderView;

  public PreviousPreYearAdapter$PreviousPreYearViewHolder_ViewBinding(
      final PreviousPreYearAdapter.PreviousPreYearViewHolder target, View source) {
    this.target = target;

    View view;
    target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.layoutExpand, "field 'layoutExpand'", RelativeLayout.class);
    target.expandRecyclerView = Utils.findRequiredViewAsType(source, R.id.expandRecyclerView, "field 'expandRecyclerView'", RecyclerView.class);
    target.txtYear = Utils.findRequiredViewAsType(source, R.id.txt_year, "field 'txtYear'", TextView.class);
    target.txtSubCount = Utils.findRequiredViewAsType(source, R.id.txt_sub_count, "field 'txtSubCount'", TextView.class);
    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'imgExpand'", ImageView.class);
    // This is a plain required lookup, because only the click is bound. A missing holder id throws
    // with the method name in the message.
    view = Utils.findRequiredView(source, R.id.holder, "method 'itemHolderClick'");
    holderView = view;
    // The debouncing listener lets only one click through per main-thread pass, so a quick double
    // tap toggles the row once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemHolderClick();
      }
    });
  }

  @Override
  public void unbind() {
    PreviousPreYearAdapter.PreviousPreYearViewHolder target = this.target;
    // The target is cleared on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutExpand = null;
    target.expandRecyclerView = null;
    target.txtYear = null;
    target.txtSubCount = null;
    target.imgExpand = null;

    // Clearing the listener breaks its reference to the view holder once the binding is released.
    holderView.setOnClickListener(null);
    holderView = null;
  }
}
