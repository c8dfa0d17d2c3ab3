/*
 * Binds the two views of the chat_item_date_view layout. It can inflate that layout straight into
 * a given parent, or search beneath an existing view, which is how the item bindings bind their
 * date area.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ChatItemDateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout dateView;

  private ChatItemDateViewBinding(@NonNull View rootView, @NonNull TextView dateTextView,
      @NonNull LinearLayout dateView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.dateView = dateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the item bindings, this adds the layout's views directly to parent, and parent itself
   * becomes the binding's root.
   */
  @NonNull
  public static ChatItemDateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to it, so bind
    // below finds them by searching parent.
    inflater.inflate(R.layout.chat_item_date_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatItemDateViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Both ids must be found beneath rootView. If only dateView were missing, the exception
      // would name it, because dateTextView is checked first.
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateView;
      LinearLayout dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      return new ChatItemDateViewBinding(rootView, dateTextView, dateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
