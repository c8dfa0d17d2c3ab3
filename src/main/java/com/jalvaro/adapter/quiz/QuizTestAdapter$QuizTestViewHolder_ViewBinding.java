/*
 * Connects a QuizTestViewHolder to its card layout. It looks up each view by id, stores it in the
 * holder's field and attaches the three button click handlers. A lookup that finds no view, or a
 * view of another type, throws at once, so the layout must contain every id used here. unbind
 * reverses all of it and may run only once.
 */
package com.jalvaro.adapter.quiz;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class QuizTestAdapter$QuizTestViewHolder_ViewBinding implements Unbinder {
  private QuizTestAdapter.QuizTestViewHolder target;

  private View startButtonView;

  private View leaderBoardButtonView;

  private View scoreButtonView;

  public QuizTestAdapter$QuizTestViewHolder_ViewBinding(QuizTestAdapter.QuizTestViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.topic = Utils.findRequiredViewAsType(source, R.id.text_quiz_topic_name, "field 'topic'", TextView.class);
    target.testCount = Utils.findRequiredViewAsType(source, R.id.text_quiz_topic_tests, "field 'testCount'", TextView.class);
    target.attemptCount = Utils.findRequiredViewAsType(source, R.id.text_quiz_topic_attempts, "field 'attemptCount'", TextView.class);
    target.timings = Utils.findRequiredViewAsType(source, R.id.text_quiz_tests_timing, "field 'timings'", TextView.class);
    // The start button is both a field and a click target. Its raw view is found first, cast for
    // the field, then kept in startButtonView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.button_quiz_test_start, "field 'buttonStart' and method 'startTestClick'");
    target.buttonStart = Utils.castView(view, R.id.button_quiz_test_start, "field 'buttonStart'", AppCompatButton.class);
    startButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startTestClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_quiz_test_leaderboard, "field 'buttonLeaderBoard' and method 'leaderTestClick'");
    target.buttonLeaderBoard = Utils.castView(view, R.id.button_quiz_test_leaderboard, "field 'buttonLeaderBoard'", ImageButton.class);
    leaderBoardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.leaderTestClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_quiz_test_score, "field 'buttonScore' and method 'scoreTestClick'");
    target.buttonScore = Utils.castView(view, R.id.button_quiz_test_score, "field 'buttonScore'", ImageButton.class);
    scoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.scoreTestClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    QuizTestAdapter.QuizTestViewHolder target = this.target;
    // A second unbind fails at once instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic = null;
    target.testCount = null;
    target.attemptCount = null;
    target.timings = null;
    target.buttonStart = null;
    target.buttonLeaderBoard = null;
    target.buttonScore = null;

    // Clearing the listeners drops the buttons' references to the holder, and nulling the stored
    // views lets the binding release them.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    leaderBoardButtonView.setOnClickListener(null);
    leaderBoardButtonView = null;
    scoreButtonView.setOnClickListener(null);
    scoreButtonView = null;
  }
}
