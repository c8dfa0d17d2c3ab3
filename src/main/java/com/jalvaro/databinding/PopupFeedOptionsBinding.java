/*
 * Gives typed access to a popup layout with four option rows, delete, edit, report and share, each
 * a LinearLayout under a LinearLayout root. Inflation leads straight into bind, which resolves the
 * rows by id in a fixed order and throws on the first absent one. Once built, the instance only
 * hands out those references and never changes them.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class PopupFeedOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout feedOptionsDelete;

  @NonNull
  public final LinearLayout feedOptionsEdit;

  @NonNull
  public final LinearLayout feedOptionsReport;

  @NonNull
  public final LinearLayout feedOptionsShare;

  private PopupFeedOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout feedOptionsDelete, @NonNull LinearLayout feedOptionsEdit,
      @NonNull LinearLayout feedOptionsReport, @NonNull LinearLayout feedOptionsShare) {
    this.rootView = rootView;
    this.feedOptionsDelete = feedOptionsDelete;
    this.feedOptionsEdit = feedOptionsEdit;
    this.feedOptionsReport = feedOptionsReport;
    this.feedOptionsShare = feedOptionsShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFeedOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout attributes are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFeedOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_feed_options, parent, false);
    if (attachToParent) {
      // Adding here keeps the return value of inflate the inflated root; a null parent with
      // attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFeedOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the error path after this block; only a full pass reaches the
    // return. When several rows are missing, the message names the first in lookup order, so with
    // edit and share both absent it reports feed_options_edit.
    missingId: {
      id = R.id.feed_options_delete;
      LinearLayout feedOptionsDelete = ViewBindings.findChildViewById(rootView, id);
      if (feedOptionsDelete == null) {
        break missingId;
      }

      id = R.id.feed_options_edit;
      LinearLayout feedOptionsEdit = ViewBindings.findChildViewById(rootView, id);
      if (feedOptionsEdit == null) {
        break missingId;
      }

      id = R.id.feed_options_report;
      LinearLayout feedOptionsReport = ViewBindings.findChildViewById(rootView, id);
      if (feedOptionsReport == null) {
        break missingId;
      }

      id = R.id.feed_options_share;
      LinearLayout feedOptionsShare = ViewBindings.findChildViewById(rootView, id);
      if (feedOptionsShare == null) {
        break missingId;
      }

      return new PopupFeedOptionsBinding((LinearLayout) rootView, feedOptionsDelete, feedOptionsEdit,
          feedOptionsReport, feedOptionsShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
