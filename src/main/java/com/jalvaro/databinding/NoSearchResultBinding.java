/*
 * Binds the no_search_result layout: a FrameLayout root, exposed as idSearchResults, and a
 * required TextView, idGoToDashboard, found beneath it. Each inflate overload funnels into bind,
 * which returns a complete binding or throws a NullPointerException naming the missing view.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class NoSearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView idGoToDashboard;

  @NonNull
  public final FrameLayout idSearchResults;

  private NoSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView idGoToDashboard, @NonNull FrameLayout idSearchResults) {
    this.rootView = rootView;
    this.idGoToDashboard = idGoToDashboard;
    this.idSearchResults = idSearchResults;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params, while attaching is left to addView below. That step
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.no_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSearchResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // Recording the ID first lets the code after the labelled block report which lookup failed.
      id = R.id.idGoToDashboard;
      TextView idGoToDashboard = ViewBindings.findChildViewById(rootView, id);
      if (idGoToDashboard == null) {
        break missingId;
      }

      // The root is cast only after the child was found, so a missing idGoToDashboard is reported
      // before any class mismatch of the root.
      FrameLayout idSearchResults = (FrameLayout) rootView;

      return new NoSearchResultBinding((FrameLayout) rootView, idGoToDashboard, idSearchResults);
    }
    // The stored ID becomes a name such as package:id/idGoToDashboard for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
