/*
 * Binds the single error text view of the top error layout. inflate attaches the layout's views to
 * a required parent and binds that parent as the root. bind throws, naming the id, if the text
 * view is absent.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import java.util.Objects;

public final class ErrorLayoutTopBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorTextTop;

  private ErrorLayoutTopBinding(@NonNull View rootView, @NonNull TextView errorTextTop) {
    this.rootView = rootView;
    this.errorTextTop = errorTextTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null, because the inflated views are attached to it and it then becomes the
   * root passed to bind.
   */
  @NonNull
  public static ErrorLayoutTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.error_layout_top, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorLayoutTopBinding bind(@NonNull View rootView) {
    // Even with a single lookup, the labeled block keeps the same failure path: id is set first,
    // so the message can name it.
    int id;
    missingId: {
      id = R.id.error_text_top;
      TextView errorTextTop = ViewBindings.findChildViewById(rootView, id);
      if (errorTextTop == null) {
        break missingId;
      }

      return new ErrorLayoutTopBinding(rootView, errorTextTop);
    }
    // This is reached only when error_text_top is not found under the root. The exception message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
