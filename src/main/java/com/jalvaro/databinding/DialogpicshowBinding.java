/*
 * Binds the dialogpicshow layout: a RelativeLayout root with one required ImageView, nameEdit.
 * inflate builds the tree and bind resolves nameEdit, so callers get either a binding with a
 * non-null field or an exception.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class DialogpicshowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView. The layout element with ID nameEdit must be an ImageView or a subclass of
   * it, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView nameEdit;

  private DialogpicshowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView nameEdit) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogpicshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogpicshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the RelativeLayout itself. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialogpicshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogpicshowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.nameEdit;
      ImageView nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout, or it throws
      // ClassCastException.
      return new DialogpicshowBinding((RelativeLayout) rootView, nameEdit);
    }
    // id still equals R.id.nameEdit, the only ID checked, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
