/*
 * Binds the activity_quiz_home layout: a CoordinatorLayout root holding an app bar, a toolbar and
 * a FrameLayout content container. inflate builds the tree and hands it to bind, which finds the
 * three children by ID in a fixed order. It builds the binding only if all three exist, and
 * otherwise throws with the name of the first missing ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvaro.R;

public final class ActivityQuizHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentQuizBase;

  @NonNull
  public final Toolbar toolbar;

  private ActivityQuizHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout contentQuizBase,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentQuizBase = contentQuizBase;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, but with parent passed so layout params can come from it; attachment
    // happens explicitly below, only when asked.
    View root = inflater.inflate(R.layout.activity_quiz_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is appBarLayout, content_quiz_base, toolbar; only the first missing one is
    // reported, because the block is left as soon as a lookup returns null.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_quiz_base;
      FrameLayout contentQuizBase = ViewBindings.findChildViewById(rootView, id);
      if (contentQuizBase == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reaching here means all three views were found; the root cast fails with
      // ClassCastException for any other root type.
      return new ActivityQuizHomeBinding((CoordinatorLayout) rootView, appBarLayout,
          contentQuizBase, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A null parent combined with attachToParent true never gets this far, because addView in
    // inflate throws first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
