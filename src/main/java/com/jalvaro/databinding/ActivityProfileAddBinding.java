/*
 * Binds the activity_profile_add layout, whose root is a LinearLayout, to typed fields: a done
 * button, two EditText fields, a toolbar and three LinearLayout containers. The inflate overloads
 * inflate the layout and hand the root to bind. bind finds the seven IDs in a fixed order and
 * builds the binding only if all are present; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityProfileAddBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout idParent;

  @NonNull
  public final LinearLayout idStudent;

  @NonNull
  public final LinearLayout idTeacher;

  /**
   * Declared as EditText despite the field name, so the generic lookup in bind fails with
   * ClassCastException if the view is only a TextView.
   */
  @NonNull
  public final EditText primaryNameTextView;

  @NonNull
  public final EditText secondaryNameTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind after all seven lookups succeeded.
   */
  private ActivityProfileAddBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull LinearLayout idParent, @NonNull LinearLayout idStudent,
      @NonNull LinearLayout idTeacher, @NonNull EditText primaryNameTextView,
      @NonNull EditText secondaryNameTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.idParent = idParent;
    this.idStudent = idStudent;
    this.idTeacher = idTeacher;
    this.primaryNameTextView = primaryNameTextView;
    this.secondaryNameTextView = secondaryNameTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; the parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_profile_add, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileAddBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it below.
    int id;
    missingId: {
      // Lookups go in this order, so doneButton missing is reported even if idParent is missing
      // too.
      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.idParent;
      LinearLayout idParent = ViewBindings.findChildViewById(rootView, id);
      if (idParent == null) {
        break missingId;
      }

      id = R.id.idStudent;
      LinearLayout idStudent = ViewBindings.findChildViewById(rootView, id);
      if (idStudent == null) {
        break missingId;
      }

      id = R.id.idTeacher;
      LinearLayout idTeacher = ViewBindings.findChildViewById(rootView, id);
      if (idTeacher == null) {
        break missingId;
      }

      id = R.id.primaryNameTextView;
      EditText primaryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryNameTextView == null) {
        break missingId;
      }

      id = R.id.secondaryNameTextView;
      EditText secondaryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryNameTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityProfileAddBinding((LinearLayout) rootView, doneButton, idParent, idStudent,
          idTeacher, primaryNameTextView, secondaryNameTextView, toolbar);
    }
    // id still holds the ID whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
