/*
 * Connects BoardSelectDialog's imgClose and boardSelectRecyclerView fields to the views with the
 * matching ids in source. It fails with an error naming the field if either view is missing.
 * unbind clears both fields once.
 */
package com.jalvaro.previousyear.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class BoardSelectDialog_ViewBinding implements Unbinder {
  private BoardSelectDialog target;

  public BoardSelectDialog_ViewBinding(BoardSelectDialog target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.boardSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.boardRecyclerView, "field 'boardSelectRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BoardSelectDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.boardSelectRecyclerView = null;
  }
}
