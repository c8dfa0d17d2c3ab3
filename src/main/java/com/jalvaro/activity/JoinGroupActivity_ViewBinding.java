/*
 * Connects a JoinGroupActivity to its layout by assigning the code field, the base layout, two
 * buttons and a label. Touches on the base layout go to baseTouch, and clicks on the buttons go to
 * searchClick and onJoinGroupButtonClick. The three views that carry listeners are held in their
 * own fields so unbind can detach the listeners after clearing the activity's fields. unbind may
 * run only once.
 */
package com.jalvaro.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class JoinGroupActivity_ViewBinding implements Unbinder {
  private JoinGroupActivity target;

  private View baseLayoutView;

  private View searchButtonView;

  private View joinGroupButtonView;

  @UiThread
  public JoinGroupActivity_ViewBinding(JoinGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinGroupActivity_ViewBinding(final JoinGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mCodeEditTextView = Utils.findRequiredViewAsType(source, R.id.textiew_join_group_code, "field 'mCodeEditTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.join_group, "field 'baseLayout' and method 'baseTouch'");
    target.baseLayout = Utils.castView(view, R.id.join_group, "field 'baseLayout'", LinearLayout.class);
    baseLayoutView = view;
    // The touch result is whatever baseTouch returns; true consumes the event, so the layout's own
    // touch handling is skipped.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.baseTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_search_in_join, "field 'searchButton' and method 'searchClick'");
    target.searchButton = Utils.castView(view, R.id.button_search_in_join, "field 'searchButton'", Button.class);
    searchButtonView = view;
    // The clicked view is passed on to searchClick; the debouncing listener drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinGroupButton, "field 'joinGroup' and method 'onJoinGroupButtonClick'");
    target.joinGroup = Utils.castView(view, R.id.joinGroupButton, "field 'joinGroup'", Button.class);
    joinGroupButtonView = view;
    // Same debouncing as the search button, so one tap calls onJoinGroupButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinGroupButtonClick(p0);
      }
    });
    target.label = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEditTextView = null;
    target.baseLayout = null;
    target.searchButton = null;
    target.joinGroup = null;
    target.label = null;

    // Each anonymous listener holds the activity, so removing them keeps the views from reaching
    // an unbound target.
    baseLayoutView.setOnTouchListener(null);
    baseLayoutView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    joinGroupButtonView.setOnClickListener(null);
    joinGroupButtonView = null;
  }
}
