/*
 * Binds the force-update layout, a ScrollView root with a TextView and a Button. The inflate
 * overloads inflate that layout and hand the root to bind. bind looks up both children in order
 * and either builds the binding or throws naming the missing id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityForceUpdateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView timeToUpdateText;

  @NonNull
  public final Button updateButton;

  private ActivityForceUpdateBinding(@NonNull ScrollView rootView,
      @NonNull TextView timeToUpdateText, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.timeToUpdateText = timeToUpdateText;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root
    // somewhere, for example as a content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForceUpdateBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      // If this lookup fails, id remains R.id.timeToUpdateText and the button is never searched
      // for.
      id = R.id.timeToUpdateText;
      TextView timeToUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (timeToUpdateText == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Any other type throws ClassCastException instead of
      // the missing-view error.
      return new ActivityForceUpdateBinding((ScrollView) rootView, timeToUpdateText, updateButton);
    }
    // Gives the failing id as a resource name, so the message points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
