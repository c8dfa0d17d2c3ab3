package com.jalvaro.activity.course;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.StepProgressPagerIndicator;

public class GraduationActivity_ViewBinding implements Unbinder {
  private GraduationActivity target;

  private View previousButtonView;

  public GraduationActivity_ViewBinding(GraduationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GraduationActivity_ViewBinding(final GraduationActivity target, View source) {
    this.target = target;

    View view;
    target.pagerIndicatorSteps = Utils.findRequiredViewAsType(source, R.id.viewPagerCountDotsSteps, "field 'pagerIndicatorSteps'", StepProgressPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_course_graduation, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.button_graduation_previous, "field 'previousButton' and method 'onPreviousButtonClick'");
    target.previousButton = Utils.castView(view, R.id.button_graduation_previous, "field 'previousButton'", Button.class);
    previousButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    GraduationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerIndicatorSteps = null;
    target.viewPager = null;
    target.previousButton = null;

    previousButtonView.setOnClickListener(null);
    previousButtonView = null;
  }
}
