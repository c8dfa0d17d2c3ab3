/*
 * Binds the row_number_answers layout: a LinearLayout root and one TextView for a comment count.
 * inflate creates the tree and passes it to bind. bind requires that single child and throws
 * NullPointerException naming it when it is absent.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class RowNumberAnswersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNumberOfComments;

  private RowNumberAnswersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textNumberOfComments) {
    this.rootView = rootView;
    this.textNumberOfComments = textNumberOfComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNumberAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNumberAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent lends only layout parameters; the optional add follows
    // and fails on a null parent.
    View root = inflater.inflate(R.layout.row_number_answers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNumberAnswersBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The only required child, so any failure message names text_number_of_comments.
      id = R.id.text_number_of_comments;
      TextView textNumberOfComments = ViewBindings.findChildViewById(rootView, id);
      if (textNumberOfComments == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RowNumberAnswersBinding((LinearLayout) rootView, textNumberOfComments);
    }
    // Reached only when text_number_of_comments was not found; the id becomes its
    // "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
