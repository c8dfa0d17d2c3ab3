/*
 * Looks up the six views of QuizTopicsFragment in an inflated view and assigns them to its bound
 * fields. Each lookup throws when its id is missing or the view has another type. unbind sets
 * those fields back to null and works only once, because the stored target is cleared before the
 * fields are.
 */
package com.jalvaro.activity.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class QuizTopicsFragment_ViewBinding implements Unbinder {
  private QuizTopicsFragment target;

  public QuizTopicsFragment_ViewBinding(QuizTopicsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_quiz_topic, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressBar_quiz_topic, "field 'loader'", ProgressBar.class);
    target.imageNoContent = Utils.findRequiredViewAsType(source, R.id.imageView_no_content, "field 'imageNoContent'", ImageView.class);
    target.buttonSubscribe = Utils.findRequiredViewAsType(source, R.id.button_subscription_ended, "field 'buttonSubscribe'", Button.class);
    target.textNoContent = Utils.findRequiredViewAsType(source, R.id.textView_no_content, "field 'textNoContent'", TextView.class);
  }

  @Override
  public void unbind() {
    QuizTopicsFragment target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.loader = null;
    target.imageNoContent = null;
    target.buttonSubscribe = null;
    target.textNoContent = null;
  }
}
