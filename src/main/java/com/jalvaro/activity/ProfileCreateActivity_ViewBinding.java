/*
 * ButterKnife-style view binding for ProfileCreateActivity. The constructor looks up each view by
 * id, assigns it to the activity's package-private fields, and attaches a debouncing listener that
 * forwards done-button clicks to onClickDoneButton. unbind reverses this by nulling the fields and
 * detaching the listener; a second unbind throws IllegalStateException.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ProfileCreateActivity_ViewBinding implements Unbinder {
  private ProfileCreateActivity target;

  /**
   * Keeps the done button so unbind can remove its click listener.
   */
  private View view7f0a016a;

  public ProfileCreateActivity_ViewBinding(ProfileCreateActivity target) {
    // Uses the window's decor view as the root that all ids are searched from.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileCreateActivity_ViewBinding(final ProfileCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type; the quoted field or
    // method name appears in the error message.
    target.mPrimaryNameTextView = Utils.findRequiredViewAsType(source, R.id.primaryNameTextView, "field 'mPrimaryNameTextView'", EditText.class);
    target.mSecondaryNameTextView = Utils.findRequiredViewAsType(source, R.id.secondaryNameTextView, "field 'mSecondaryNameTextView'", EditText.class);
    target.chooseStudent = Utils.findRequiredViewAsType(source, R.id.idStudent, "field 'chooseStudent'", LinearLayout.class);
    target.chooseTeacher = Utils.findRequiredViewAsType(source, R.id.idTeacher, "field 'chooseTeacher'", LinearLayout.class);
    target.chooseParent = Utils.findRequiredViewAsType(source, R.id.idParent, "field 'chooseParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.doneButton, "method 'onClickDoneButton'");
    view7f0a016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDoneButton(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileCreateActivity target = this.target;
    // A null target means this binding was already released, so repeated unbinds are rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrimaryNameTextView = null;
    target.mSecondaryNameTextView = null;
    target.chooseStudent = null;
    target.chooseTeacher = null;
    target.chooseParent = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view7f0a016a.setOnClickListener(null);
    view7f0a016a = null;
  }
}
