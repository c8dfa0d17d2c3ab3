/*
 * Binds the graduation_item_feedback layout, a LinearLayout root with a Button, two TextViews and
 * an AppCompatEditText input, to typed final fields. The inflate overloads create the view tree
 * and optionally attach it to a parent before handing it to bind. bind resolves the four children
 * by id in a fixed order and throws on the first one absent, so a built object never has an empty
 * field.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class GraduationItemFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGraduationFeedback;

  /**
   * Looked up and required like the other children; this binding only holds the reference and sets
   * no text on it.
   */
  @NonNull
  public final TextView minimumCharactersHint;

  /**
   * Typed as TextView here, while the email and address bindings cast the same id to
   * AppCompatTextView; each binding casts to the type used in its own layout.
   */
  @NonNull
  public final TextView textView14;

  @NonNull
  public final AppCompatEditText textViewGraduationFeedback;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private GraduationItemFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGraduationFeedback, @NonNull TextView minimumCharactersHint,
      @NonNull TextView textView14, @NonNull AppCompatEditText textViewGraduationFeedback) {
    this.rootView = rootView;
    this.buttonGraduationFeedback = buttonGraduationFeedback;
    this.minimumCharactersHint = minimumCharactersHint;
    this.textView14 = textView14;
    this.textViewGraduationFeedback = textViewGraduationFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraduationItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraduationItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be
    // non-null, as addView is called on it next.
    View root = inflater.inflate(R.layout.graduation_item_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraduationItemFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Four lookups in the order button, hint, label, input; when the hint is absent the block ends
    // with id set to minimum_characters_hint even if later views are also absent.
    missingId: {
      id = R.id.button_graduation_feedback;
      Button buttonGraduationFeedback = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationFeedback == null) {
        break missingId;
      }

      id = R.id.minimum_characters_hint;
      TextView minimumCharactersHint = ViewBindings.findChildViewById(rootView, id);
      if (minimumCharactersHint == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView_graduation_feedback;
      AppCompatEditText textViewGraduationFeedback = ViewBindings.findChildViewById(rootView, id);
      if (textViewGraduationFeedback == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds, so a wrong root type gives a
      // ClassCastException here.
      return new GraduationItemFeedbackBinding((LinearLayout) rootView, buttonGraduationFeedback,
          minimumCharactersHint, textView14, textViewGraduationFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first absent view by its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
