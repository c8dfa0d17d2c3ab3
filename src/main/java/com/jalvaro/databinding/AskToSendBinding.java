/*
 * Wraps the ask_to_send layout, a LinearLayout that holds an image view, a toolbar and the notsend
 * and send buttons, and exposes each as a final field. inflate builds the view tree and passes its
 * root to bind. bind resolves the four children by ID in declaration order and throws on the first
 * one absent, so no partly filled instance is ever returned.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class AskToSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageShow;

  @NonNull
  public final Toolbar imageShowToolbar;

  @NonNull
  public final Button notsend;

  @NonNull
  public final Button send;

  private AskToSendBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageShow,
      @NonNull Toolbar imageShowToolbar, @NonNull Button notsend, @NonNull Button send) {
    this.rootView = rootView;
    this.imageShow = imageShow;
    this.imageShowToolbar = imageShowToolbar;
    this.notsend = notsend;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskToSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskToSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attachment happens separately, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.ask_to_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskToSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_show;
      ImageView imageShow = ViewBindings.findChildViewById(rootView, id);
      if (imageShow == null) {
        break missingId;
      }

      id = R.id.imageShowToolbar;
      Toolbar imageShowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageShowToolbar == null) {
        break missingId;
      }

      id = R.id.notsend;
      Button notsend = ViewBindings.findChildViewById(rootView, id);
      if (notsend == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new AskToSendBinding((LinearLayout) rootView, imageShow, imageShowToolbar, notsend,
          send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // catching by type must expect it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
