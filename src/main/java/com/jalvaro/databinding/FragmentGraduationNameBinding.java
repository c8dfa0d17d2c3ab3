/*
 * Binds the fragment_graduation_name layout to final fields: a LinearLayout root holding a button,
 * a text input layout, a text view and an edit text. The inflate overloads build the tree and pass
 * its root to bind. bind looks up the four IDs in order and throws a NullPointerException naming
 * the first one absent. The binding is constructed only when all four are found.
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

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public final class FragmentGraduationNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGraduationName;

  @NonNull
  public final TextInputLayout idNameLayout;

  @NonNull
  public final AppCompatTextView textView14;

  /**
   * An AppCompatEditText, so its content is editable text read through getText, not fixed label
   * text.
   */
  @NonNull
  public final AppCompatEditText textViewGraduationName;

  private FragmentGraduationNameBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGraduationName, @NonNull TextInputLayout idNameLayout,
      @NonNull AppCompatTextView textView14,
      @NonNull AppCompatEditText textViewGraduationName) {
    this.rootView = rootView;
    this.buttonGraduationName = buttonGraduationName;
    this.idNameLayout = idNameLayout;
    this.textView14 = textView14;
    this.textViewGraduationName = textViewGraduationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraduationNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout parameters are taken from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraduationNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root and not the parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_graduation_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraduationNameBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view not found.
    int id;
    missingId: {
      // Lookups run in field order. If both button_graduation_name and idNameLayout are absent,
      // only button_graduation_name is reported, because the first break ends the search.
      id = R.id.button_graduation_name;
      Button buttonGraduationName = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationName == null) {
        break missingId;
      }

      id = R.id.idNameLayout;
      TextInputLayout idNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (idNameLayout == null) {
        break missingId;
      }

      id = R.id.textView14;
      AppCompatTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView_graduation_name;
      AppCompatEditText textViewGraduationName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGraduationName == null) {
        break missingId;
      }

      // The root is cast only after all four children were found. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new FragmentGraduationNameBinding((LinearLayout) rootView, buttonGraduationName,
          idNameLayout, textView14, textViewGraduationName);
    }
    // getResourceName yields a package:id/entry string. For example, it ends in :id/textView14
    // when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
