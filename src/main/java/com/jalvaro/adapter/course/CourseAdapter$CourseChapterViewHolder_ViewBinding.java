/*
 * Connects a CourseAdapter.CourseChapterViewHolder to its chapter card views and sends taps on the
 * main card to the holder's onMainCardClick. The constructor looks up the card once, stores it
 * both as the holder's mainCardView and in this binding, and attaches a debouncing click listener.
 * The remaining views are assigned by ID. unbind nulls the holder's fields and detaches that
 * listener, so it must run exactly once after the constructor.
 */
package com.jalvaro.adapter.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.CircleProgressStateView;

public class CourseAdapter$CourseChapterViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.CourseChapterViewHolder target;

  /**
   * Kept apart from target.mainCardView so unbind can still remove the listener after the holder's
   * field is cleared.
   */
  private View chapterCardView;

  @UiThread
  public CourseAdapter$CourseChapterViewHolder_ViewBinding(
      final CourseAdapter.CourseChapterViewHolder target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing card ID reports both in
    // the exception.
    view = Utils.findRequiredView(source, R.id.card_view_course_chapter, "field 'mainCardView' and method 'onMainCardClick'");
    target.mainCardView = Utils.castView(view, R.id.card_view_course_chapter, "field 'mainCardView'", CardView.class);
    chapterCardView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainCardClick(v);
      }
    });
    target.textChapter = Utils.findRequiredViewAsType(source, R.id.textView_course_chapter, "field 'textChapter'", TextView.class);
    target.textChapterSummary = Utils.findRequiredViewAsType(source, R.id.textView_course_chapter_summary, "field 'textChapterSummary'", TextView.class);
    target.expandedCardView = Utils.findRequiredViewAsType(source, R.id.expanded_view_course, "field 'expandedCardView'", CardView.class);
    target.expandedLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_expanded_course, "field 'expandedLinearLayout'", LinearLayout.class);
    target.progressStateView = Utils.findRequiredViewAsType(source, R.id.progress_course_chapter_summary, "field 'progressStateView'", CircleProgressStateView.class);
    target.projectIcon = Utils.findRequiredViewAsType(source, R.id.imageView_project_star, "field 'projectIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.CourseChapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainCardView = null;
    target.textChapter = null;
    target.textChapterSummary = null;
    target.expandedCardView = null;
    target.expandedLinearLayout = null;
    target.progressStateView = null;
    target.projectIcon = null;

    // Removing the listener drops the anonymous listener's reference to the released holder.
    chapterCardView.setOnClickListener(null);
    chapterCardView = null;
  }
}
