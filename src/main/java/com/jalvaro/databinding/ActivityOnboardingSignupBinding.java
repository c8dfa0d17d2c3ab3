/*
 * Gives typed, final references to the thirteen views of the activity_onboarding_signup layout:
 * the CoordinatorLayout root plus twelve children found by id. The inflate overloads build the
 * tree and pass its root to bind, and bind either fills every field through the private
 * constructor or throws. Fields are assigned once and never reassigned, so holding a binding keeps
 * the whole view tree reachable.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public final class ActivityOnboardingSignupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout idParent;

  @NonNull
  public final LinearLayout idStudent;

  @NonNull
  public final LinearLayout idTeacher;

  @NonNull
  public final ProgressBar onboardingOtpSignupProgress;

  /**
   * The edit field and its TextInputLayout container are separate fields. Both must be present for
   * bind to succeed.
   */
  @NonNull
  public final TextInputEditText onboardingSignupChildName;

  @NonNull
  public final TextInputLayout onboardingSignupChildNameContainer;

  /**
   * Declared as TextView, so the view with this id may be any TextView subclass. A view of another
   * type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView onboardingSignupCreateProfileButton;

  @NonNull
  public final TextInputEditText onboardingSignupEmail;

  @NonNull
  public final NestedScrollView onboardingSignupLayoutContainer;

  @NonNull
  public final TextInputEditText onboardingSignupName;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOnboardingSignupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout idParent,
      @NonNull LinearLayout idStudent, @NonNull LinearLayout idTeacher,
      @NonNull ProgressBar onboardingOtpSignupProgress,
      @NonNull TextInputEditText onboardingSignupChildName,
      @NonNull TextInputLayout onboardingSignupChildNameContainer,
      @NonNull TextView onboardingSignupCreateProfileButton,
      @NonNull TextInputEditText onboardingSignupEmail,
      @NonNull NestedScrollView onboardingSignupLayoutContainer,
      @NonNull TextInputEditText onboardingSignupName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.idParent = idParent;
    this.idStudent = idStudent;
    this.idTeacher = idTeacher;
    this.onboardingOtpSignupProgress = onboardingOtpSignupProgress;
    this.onboardingSignupChildName = onboardingSignupChildName;
    this.onboardingSignupChildNameContainer = onboardingSignupChildNameContainer;
    this.onboardingSignupCreateProfileButton = onboardingSignupCreateProfileButton;
    this.onboardingSignupEmail = onboardingSignupEmail;
    this.onboardingSignupLayoutContainer = onboardingSignupLayoutContainer;
    this.onboardingSignupName = onboardingSignupName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and false, so the root comes back detached and without layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityOnboardingSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, because LayoutInflater
    // would otherwise return parent instead of the layout's root. A given parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_onboarding_signup, parent, false);
    if (attachToParent) {
      // Attaching separately adds the new root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingSignupBinding bind(@NonNull View rootView) {
    // Remembers which id is being looked up, so that when the labeled block is left early the code
    // after it knows which view was missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // Each lookup searches below rootView and gives null when no view carries the id. The first
      // null breaks out, so later ids are not searched.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.idParent;
      LinearLayout idParent = ViewBindings.findChildViewById(rootView, id);
      if (idParent == null) {
        break missingId;
      }

      id = R.id.idStudent;
      LinearLayout idStudent = ViewBindings.findChildViewById(rootView, id);
      if (idStudent == null) {
        break missingId;
      }

      id = R.id.idTeacher;
      LinearLayout idTeacher = ViewBindings.findChildViewById(rootView, id);
      if (idTeacher == null) {
        break missingId;
      }

      id = R.id.onboarding_otp_signup_progress;
      ProgressBar onboardingOtpSignupProgress = ViewBindings.findChildViewById(rootView, id);
      if (onboardingOtpSignupProgress == null) {
        break missingId;
      }

      id = R.id.onboarding_signup_child_name;
      TextInputEditText onboardingSignupChildName = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSignupChildName == null) {
        break missingId;
      }

      id = R.id.onboarding_signup_child_name_container;
      TextInputLayout onboardingSignupChildNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSignupChildNameContainer == null) {
        break missingId;
      }

      id = R.id.onboarding_signup_create_profile_button;
      TextView onboardingSignupCreateProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSignupCreateProfileButton == null) {
        break missingId;
      }

      id = R.id.onboarding_signup_email;
      TextInputEditText onboardingSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSignupEmail == null) {
        break missingId;
      }

      id = R.id.onboarding_signup_layout_container;
      NestedScrollView onboardingSignupLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSignupLayoutContainer == null) {
        break missingId;
      }

      id = R.id.onboarding_signup_name;
      TextInputEditText onboardingSignupName = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSignupName == null) {
        break missingId;
      }

      // Last lookup: if only the toolbar is absent, all eleven earlier searches still run before
      // the failure is reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityOnboardingSignupBinding((CoordinatorLayout) rootView, appBarLayout,
          idParent, idStudent, idTeacher, onboardingOtpSignupProgress, onboardingSignupChildName,
          onboardingSignupChildNameContainer, onboardingSignupCreateProfileButton,
          onboardingSignupEmail, onboardingSignupLayoutContainer, onboardingSignupName, toolbar);
    }
    // getResourceName turns the id into a package:id/entry string, for example one ending in
    // id/toolbar when the toolbar was missing, so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, which keeps every field of a
    // returned binding non-null as annotated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
