/*
 * Binds the context_item layout, whose root is itself the single TextView, so bind does no lookups
 * and exposes that one view under two names.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvaro.R;

public final class ContextItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView contextItemText;

  private ContextItemBinding(@NonNull TextView rootView, @NonNull TextView contextItemText) {
    this.rootView = rootView;
    this.contextItemText = contextItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.context_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextItemBinding bind(@NonNull View rootView) {
    // Checked explicitly because no lookup dereferences rootView; without it a null would pass the
    // casts below and yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contextItemText and rootView are the same object; a root that is not a TextView throws
    // ClassCastException.
    TextView contextItemText = (TextView) rootView;

    return new ContextItemBinding((TextView) rootView, contextItemText);
  }
}
