/*
 * Fills the three display fields of a QuizTopicDetailViewHolder from the summary header layout.
 * The header has no click targets, so nothing else is wired.
 */
package com.jalvaro.adapter.quiz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public class QuizTestAdapter$QuizTopicDetailViewHolder_ViewBinding implements Unbinder {
  private QuizTestAdapter.QuizTopicDetailViewHolder target;

  public QuizTestAdapter$QuizTopicDetailViewHolder_ViewBinding(QuizTestAdapter.QuizTopicDetailViewHolder target,
      View source) {
    this.target = target;

    target.topic = Utils.findRequiredViewAsType(source, R.id.text_quiz_topic_name, "field 'topic'", TextView.class);
    target.testCount = Utils.findRequiredViewAsType(source, R.id.text_quiz_topic_tests, "field 'testCount'", TextView.class);
    target.progressStateView = Utils.findRequiredViewAsType(source, R.id.progressStateView_quiz, "field 'progressStateView'", ProgressStateView.class);
  }

  @Override
  public void unbind() {
    QuizTestAdapter.QuizTopicDetailViewHolder target = this.target;
    // Throws on a second call. The first call drops the target and nulls its fields so the views
    // can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic = null;
    target.testCount = null;
    target.progressStateView = null;
  }
}
