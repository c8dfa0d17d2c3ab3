/*
 * Binds the interests activity's views and click handlers by id, and releases them again. The
 * constructor looks up each required view in the given root, stores it on the activity, and hooks
 * the done and skip buttons to onDoneClick and onSkipClick. It keeps those two views so unbind can
 * detach their listeners and then null every activity field.
 */
package com.jalvaro.activity.onboarding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class OnboardingInterestsActivity_ViewBinding implements Unbinder {
  private OnboardingInterestsActivity target;

  private View view2131362831;

  private View view2131361971;

  @UiThread
  public OnboardingInterestsActivity_ViewBinding(OnboardingInterestsActivity target) {
    // With no root given, the window's decor view is searched, so binding must happen after the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingInterestsActivity_ViewBinding(final OnboardingInterestsActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail, naming the quoted field, if the id is missing or the view has another
    // type.
    target.loader = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_interest_progress, "field 'loader'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.onboarding_interest_done_button, "field 'buttonDone' and method 'onDoneClick'");
    target.buttonDone = Utils.castView(view, R.id.onboarding_interest_done_button, "field 'buttonDone'", TextView.class);
    view2131362831 = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap doesn't start two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.onboarding_interest_container, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_onboarding_skip_interests, "field 'buttonSkip' and method 'onSkipClick'");
    target.buttonSkip = Utils.castView(view, R.id.button_onboarding_skip_interests, "field 'buttonSkip'", TextView.class);
    view2131361971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.error_text_top, "field 'textViewError'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.onboarding_interest_scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingInterestsActivity target = this.target;
    // A second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loader = null;
    target.buttonDone = null;
    target.recyclerView = null;
    target.buttonSkip = null;
    target.textViewError = null;
    target.scrollView = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131362831.setOnClickListener(null);
    view2131362831 = null;
    view2131361971.setOnClickListener(null);
    view2131361971 = null;
  }
}
