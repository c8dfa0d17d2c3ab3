/*
 * Wraps the no_unanswered_questions layout, whose FrameLayout root is its only bound view, so
 * idNoUnansweredQuestion and getRoot give the same object. The inflate overloads both end in bind,
 * which rejects a null root with a NullPointerException naming rootView.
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

public final class NoUnansweredQuestionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout idNoUnansweredQuestion;

  private NoUnansweredQuestionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout idNoUnansweredQuestion) {
    this.rootView = rootView;
    this.idNoUnansweredQuestion = idNoUnansweredQuestion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoUnansweredQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoUnansweredQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The container is used for layout params only. Attaching happens in the next step and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.no_unanswered_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoUnansweredQuestionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root holds the bound ID, so nothing is searched. A root of another class fails here with
    // ClassCastException.
    FrameLayout idNoUnansweredQuestion = (FrameLayout) rootView;

    return new NoUnansweredQuestionsBinding((FrameLayout) rootView, idNoUnansweredQuestion);
  }
}
