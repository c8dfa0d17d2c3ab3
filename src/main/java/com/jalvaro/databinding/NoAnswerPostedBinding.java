/*
 * Wraps the no_answer_posted layout, whose LinearLayout root is also its only bound view, so both
 * fields hold the same object. Both inflate overloads end in bind, which is also the entry point
 * for a view that is already inflated.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvaro.R;

public final class NoAnswerPostedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idNoAnswerPosted;

  private NoAnswerPostedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idNoAnswerPosted) {
    this.rootView = rootView;
    this.idNoAnswerPosted = idNoAnswerPosted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAnswerPostedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAnswerPostedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container, but
    // attaching waits for the next step. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.no_answer_posted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAnswerPostedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the bound view itself, so no child lookup happens. A root that is not a
    // LinearLayout fails here with ClassCastException.
    LinearLayout idNoAnswerPosted = (LinearLayout) rootView;

    return new NoAnswerPostedBinding((LinearLayout) rootView, idNoAnswerPosted);
  }
}
