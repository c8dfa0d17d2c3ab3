/*
 * Binds the graduation_item_email layout, a LinearLayout root with one Button, an
 * AppCompatTextView label and one AppCompatEditText input, to typed final fields. inflate creates
 * the tree, optionally attaches it to a parent, and passes it to bind, which resolves the three
 * children by id and builds the object only when all three are found.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class GraduationItemEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGraduationEmail;

  @NonNull
  public final AppCompatTextView textView14;

  @NonNull
  public final AppCompatEditText textViewGraduationEmail;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private GraduationItemEmailBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGraduationEmail, @NonNull AppCompatTextView textView14,
      @NonNull AppCompatEditText textViewGraduationEmail) {
    this.rootView = rootView;
    this.buttonGraduationEmail = buttonGraduationEmail;
    this.textView14 = textView14;
    this.textViewGraduationEmail = textViewGraduationEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraduationItemEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraduationItemEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToRoot is false so the attach step below can be
    // skipped when attachToParent is false.
    View root = inflater.inflate(R.layout.graduation_item_email, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraduationItemEmailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in the order button, label, input; if the label is missing, id is the textView14
    // id when the block is left.
    missingId: {
      id = R.id.button_graduation_email;
      Button buttonGraduationEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationEmail == null) {
        break missingId;
      }

      id = R.id.textView14;
      AppCompatTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView_graduation_email;
      AppCompatEditText textViewGraduationEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewGraduationEmail == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a tree whose root is another type fails here with
      // ClassCastException.
      return new GraduationItemEmailBinding((LinearLayout) rootView, buttonGraduationEmail, textView14, textViewGraduationEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of the first view not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
