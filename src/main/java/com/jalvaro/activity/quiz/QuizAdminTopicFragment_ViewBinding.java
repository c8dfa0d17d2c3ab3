/*
 * Finds the fragment's list and progress bar in the inflated view and assigns them to its fields;
 * findRequiredViewAsType fails when an id is missing or has the wrong type. unbind clears both
 * fields again. The held target works as a one-time flag: unbind sets it to null, so a second
 * unbind throws IllegalStateException.
 */
package com.jalvaro.activity.quiz;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class QuizAdminTopicFragment_ViewBinding implements Unbinder {
  private QuizAdminTopicFragment target;

  public QuizAdminTopicFragment_ViewBinding(QuizAdminTopicFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_quiz_topic, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressBar_quiz_topic, "field 'loader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    QuizAdminTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
  }
}
