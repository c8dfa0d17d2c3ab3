/*
 * Wraps a layout whose root is itself a TextView, so one object serves both as the root and as
 * autoCompleteSearchTextView. Either inflate overload builds the layout without attaching it,
 * optionally adds it to the parent, and hands the view to bind, which checks for null and casts.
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

/**
 * A view binding for the `search_list_item.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class SearchListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView autoCompleteSearchTextView;

  private SearchListItemBinding(@NonNull TextView rootView,
      @NonNull TextView autoCompleteSearchTextView) {
    this.rootView = rootView;
    this.autoCompleteSearchTextView = autoCompleteSearchTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from parent's layout
    // params and returns the root itself for bind. When attachToParent is true, parent must be
    // non-null, or the addView call below fails.
    View root = inflater.inflate(R.layout.search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView autoCompleteSearchTextView = (TextView) rootView;

    return new SearchListItemBinding((TextView) rootView, autoCompleteSearchTextView);
  }
}
