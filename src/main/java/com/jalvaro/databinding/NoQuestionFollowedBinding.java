/*
 * Wraps the no_question_followed layout, whose FrameLayout root is its only bound view, so the
 * binding stores that single view under two names. Either inflate overload leads to bind, and bind
 * also accepts a view inflated elsewhere.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvaro.R;

public final class NoQuestionFollowedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout idNoQuestionFollowed;

  private NoQuestionFollowedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout idNoQuestionFollowed) {
    this.rootView = rootView;
    this.idNoQuestionFollowed = idNoQuestionFollowed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoQuestionFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoQuestionFollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps the root's layout params fitted to the
    // container. addView then does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.no_question_followed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoQuestionFollowedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is needed because the root carries the bound ID. A root of any other class throws
    // ClassCastException here.
    FrameLayout idNoQuestionFollowed = (FrameLayout) rootView;

    return new NoQuestionFollowedBinding((FrameLayout) rootView, idNoQuestionFollowed);
  }
}
