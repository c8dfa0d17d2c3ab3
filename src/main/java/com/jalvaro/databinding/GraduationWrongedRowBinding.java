/*
 * Wraps the graduation_wronged_row layout. The binding holds only its LinearLayout root, so bind
 * needs no child lookups.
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

public final class GraduationWrongedRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GraduationWrongedRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraduationWrongedRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraduationWrongedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.graduation_wronged_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraduationWrongedRowBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would fail first on a null root. A null root yields a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view is accepted here, but one that is not a LinearLayout throws
    // ClassCastException on this cast.
    return new GraduationWrongedRowBinding((LinearLayout) rootView);
  }
}
