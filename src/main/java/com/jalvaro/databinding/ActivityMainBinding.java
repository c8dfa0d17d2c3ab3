/*
 * Gives typed access to the views of the activity_main layout, whose root is a ScrollView. inflate
 * loads the layout and forwards the root to bind. bind resolves six child views by id, one after
 * another, and only constructs the binding when all of them exist. Otherwise it throws a
 * NullPointerException naming the first id that could not be found. Callers then read the public
 * final fields directly, and getRoot supplies the view to install as content.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView conditionTextView;

  @NonNull
  public final Button getStartButton;

  @NonNull
  public final RelativeLayout mainActivityImageViewRelativeLayout;

  @NonNull
  public final RelativeLayout mainActivitySpinnerRelativeLayout;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView termsTextView;

  /**
   * Only reachable from bind, after every lookup has returned a non-null view.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView,
      @NonNull TextView conditionTextView, @NonNull Button getStartButton,
      @NonNull RelativeLayout mainActivityImageViewRelativeLayout,
      @NonNull RelativeLayout mainActivitySpinnerRelativeLayout, @NonNull Spinner spinner,
      @NonNull TextView termsTextView) {
    this.rootView = rootView;
    this.conditionTextView = conditionTextView;
    this.getStartButton = getStartButton;
    this.mainActivityImageViewRelativeLayout = mainActivityImageViewRelativeLayout;
    this.mainActivitySpinnerRelativeLayout = mainActivitySpinnerRelativeLayout;
    this.spinner = spinner;
    this.termsTextView = termsTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for standalone inflation: no parent, so nothing is attached and no parent layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached by the inflater. It is added manually
    // when requested, so the method always returns the layout root rather than the parent.
    // attachToParent=true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. The break leaves id pointing at the failed lookup, which
    // the code after the block reports.
    missingId: {
      id = R.id.conditionTextView;
      TextView conditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionTextView == null) {
        break missingId;
      }

      id = R.id.getStartButton;
      Button getStartButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartButton == null) {
        break missingId;
      }

      // Both RelativeLayouts are required children. If either is absent, the later spinner and
      // termsTextView lookups never run.
      id = R.id.mainActivityImageViewRelativeLayout;
      RelativeLayout mainActivityImageViewRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityImageViewRelativeLayout == null) {
        break missingId;
      }

      id = R.id.mainActivitySpinnerRelativeLayout;
      RelativeLayout mainActivitySpinnerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainActivitySpinnerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.termsTextView;
      TextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      // The root is cast without a check, so bind expects a ScrollView root. A view tree with a
      // different root type throws ClassCastException here, after all lookups succeed.
      return new ActivityMainBinding((ScrollView) rootView, conditionTextView, getStartButton,
          mainActivityImageViewRelativeLayout, mainActivitySpinnerRelativeLayout, spinner,
          termsTextView);
    }
    // For example, a missing spinner makes id equal R.id.spinner. getResourceName then yields a
    // name ending in id/spinner for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
