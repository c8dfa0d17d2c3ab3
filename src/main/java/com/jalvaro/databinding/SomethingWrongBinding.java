/*
 * Binds a layout whose FrameLayout root is exposed again as idSomethingWrong and contains the
 * Button idTryAgainSWW. bind casts the root, then looks up the button by id. It returns the
 * binding when the button is found and otherwise throws a NullPointerException naming
 * idTryAgainSWW.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding for the `something_wrong.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class SomethingWrongBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout idSomethingWrong;

  @NonNull
  public final Button idTryAgainSWW;

  private SomethingWrongBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout idSomethingWrong, @NonNull Button idTryAgainSWW) {
    this.rootView = rootView;
    this.idSomethingWrong = idSomethingWrong;
    this.idTryAgainSWW = idTryAgainSWW;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SomethingWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SomethingWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the FrameLayout root. A
    // requested attach follows through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.something_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SomethingWrongBinding bind(@NonNull View rootView) {
    // The cast runs before the button lookup, so a root of another type fails with
    // ClassCastException before any missing-view check.
    FrameLayout idSomethingWrong = (FrameLayout) rootView;

    // On a missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.idTryAgainSWW;
      Button idTryAgainSWW = ViewBindings.findChildViewById(rootView, id);
      if (idTryAgainSWW == null) {
        break missingId;
      }

      // rootView and idSomethingWrong end up as the same FrameLayout reference.
      return new SomethingWrongBinding((FrameLayout) rootView, idSomethingWrong, idTryAgainSWW);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
