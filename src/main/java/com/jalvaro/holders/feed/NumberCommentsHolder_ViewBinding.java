/*
 * Finds the required TextView and stores it in the holder. unbind nulls the target first, so a
 * second call throws IllegalStateException instead of clearing twice.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class NumberCommentsHolder_ViewBinding implements Unbinder {
  private NumberCommentsHolder target;

  @UiThread
  public NumberCommentsHolder_ViewBinding(NumberCommentsHolder target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a TextView.
    target.textViewNoComments = Utils.findRequiredViewAsType(source, R.id.text_number_of_comments, "field 'textViewNoComments'", TextView.class);
  }

  @Override
  public void unbind() {
    NumberCommentsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNoComments = null;
  }
}
