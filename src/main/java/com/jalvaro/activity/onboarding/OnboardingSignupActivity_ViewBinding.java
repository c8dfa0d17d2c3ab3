/*
 * Binds each of the activity's view fields to the view with its id inside a source view, and wires
 * the create-profile button to onCreateProfileClick through a DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as the source. unbind nulls every bound
 * field and removes the button's listener, and it may be called only once.
 */
package com.jalvaro.activity.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public class OnboardingSignupActivity_ViewBinding implements Unbinder {
  private OnboardingSignupActivity target;

  /**
   * Holds the create-profile button so unbind can detach its click listener.
   */
  private View view2131362853;

  public OnboardingSignupActivity_ViewBinding(OnboardingSignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingSignupActivity_ViewBinding(final OnboardingSignupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks a view up by id and casts it; the quoted text names the field
    // in the exception thrown when the view is missing or has the wrong type.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.onboarding_signup_layout_container, "field 'layoutContainer'", NestedScrollView.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.error_text_top, "field 'textViewError'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.onboarding_otp_signup_progress, "field 'loader'", ProgressBar.class);
    // The button is found once as a plain View, so the same instance is cast into
    // buttonCreateProfile and also carries the click listener.
    view = Utils.findRequiredView(source, R.id.onboarding_signup_create_profile_button, "field 'buttonCreateProfile' and method 'onCreateProfileClick'");
    target.buttonCreateProfile = Utils.castView(view, R.id.onboarding_signup_create_profile_button, "field 'buttonCreateProfile'", TextView.class);
    view2131362853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateProfileClick();
      }
    });
    target.textInputLayoutChild = Utils.findRequiredViewAsType(source, R.id.onboarding_signup_child_name_container, "field 'textInputLayoutChild'", TextInputLayout.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.onboarding_signup_name, "field 'editTextName'", EditText.class);
    target.editTextChildName = Utils.findRequiredViewAsType(source, R.id.onboarding_signup_child_name, "field 'editTextChildName'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.onboarding_signup_email, "field 'editTextEmail'", EditText.class);
    target.chooseStudent = Utils.findRequiredViewAsType(source, R.id.idStudent, "field 'chooseStudent'", LinearLayout.class);
    target.chooseTeacher = Utils.findRequiredViewAsType(source, R.id.idTeacher, "field 'chooseTeacher'", LinearLayout.class);
    target.chooseParent = Utils.findRequiredViewAsType(source, R.id.idParent, "field 'chooseParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnboardingSignupActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.textViewError = null;
    target.loader = null;
    target.buttonCreateProfile = null;
    target.textInputLayoutChild = null;
    target.editTextName = null;
    target.editTextChildName = null;
    target.editTextEmail = null;
    target.chooseStudent = null;
    target.chooseTeacher = null;
    target.chooseParent = null;

    // Removing the listener stops further clicks from calling into the unbound activity.
    view2131362853.setOnClickListener(null);
    view2131362853 = null;
  }
}
