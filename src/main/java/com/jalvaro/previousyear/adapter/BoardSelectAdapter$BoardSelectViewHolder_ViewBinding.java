/*
 * Binds a board row's layout, texts, radio button and divider view into its view holder, and makes
 * both the layout and the radio button call onBoardSelected. Each clickable view is found once,
 * cast to its field type, and kept in a field so unbind can detach its listener.
 */
package com.jalvaro.previousyear.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class BoardSelectAdapter$BoardSelectViewHolder_ViewBinding implements Unbinder {
  private BoardSelectAdapter.BoardSelectViewHolder target;

  /**
   * Kept only for unbind, since target.layoutHolder is nulled before the listeners are removed.
   */
  private View viewLayoutHolder;

  private View viewRadioButton;

  public BoardSelectAdapter$BoardSelectViewHolder_ViewBinding(
      final BoardSelectAdapter.BoardSelectViewHolder target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.layoutHolder, "field 'layoutHolder' and method 'onBoardSelected'");
    target.layoutHolder = Utils.castView(view, R.id.layoutHolder, "field 'layoutHolder'", ConstraintLayout.class);
    viewLayoutHolder = view;
    // The row and the radio button get separate debouncing listeners that call the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoardSelected();
      }
    });
    target.txtHead = Utils.findRequiredViewAsType(source, R.id.txt_head, "field 'txtHead'", TextView.class);
    target.txtSubhead = Utils.findRequiredViewAsType(source, R.id.txt_subhead, "field 'txtSubhead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioButton' and method 'onBoardSelected'");
    target.radioButton = Utils.castView(view, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    viewRadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoardSelected();
      }
    });
    // This is a plain required lookup with no cast, because the field's type is View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    BoardSelectAdapter.BoardSelectViewHolder target = this.target;
    // A second unbind throws here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHolder = null;
    target.txtHead = null;
    target.txtSubhead = null;
    target.radioButton = null;
    target.view = null;

    // Both listeners are cleared so neither anonymous class keeps the view holder alive.
    viewLayoutHolder.setOnClickListener(null);
    viewLayoutHolder = null;
    viewRadioButton.setOnClickListener(null);
    viewRadioButton = null;
  }
}
