/*
 * Binds the three TextViews of an admin topic row into a QuizTopicAdminAdapter.QuizTopicViewHolder
 * by view ID, and nulls them on unbind.
 */
package com.jalvaro.adapter.quiz;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class QuizTopicAdminAdapter$QuizTopicViewHolder_ViewBinding implements Unbinder {
  private QuizTopicAdminAdapter.QuizTopicViewHolder target;

  @UiThread
  public QuizTopicAdminAdapter$QuizTopicViewHolder_ViewBinding(
      QuizTopicAdminAdapter.QuizTopicViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is absent or the view is not a TextView.
    target.topic = Utils.findRequiredViewAsType(source, R.id.text_quiz_topic_name, "field 'topic'", TextView.class);
    target.testCount = Utils.findRequiredViewAsType(source, R.id.text_quiz_topic_tests, "field 'testCount'", TextView.class);
    target.attemptCount = Utils.findRequiredViewAsType(source, R.id.text_quiz_topic_attempts, "field 'attemptCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizTopicAdminAdapter.QuizTopicViewHolder target = this.target;
    // Unbinding twice throws because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic = null;
    target.testCount = null;
    target.attemptCount = null;
  }
}
