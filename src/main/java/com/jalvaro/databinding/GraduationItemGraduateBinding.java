/*
 * Binds the graduation_item_graduate layout, a ConstraintLayout root with two Buttons, an
 * AppCompatTextView, two Guidelines, an ImageView and a TextView, to typed final fields. The
 * inflate overloads create the view tree, optionally attach it to a parent, and pass it to bind.
 * bind resolves all seven children by id in a fixed order and throws on the first one absent, so
 * every field of a built object is set.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class GraduationItemGraduateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGraduationEdit;

  @NonNull
  public final Button buttonGraduationGraduate;

  /**
   * Declared as AppCompatTextView, not Button; bind casts the found view to that type, so the
   * layout must use a compatible view.
   */
  @NonNull
  public final AppCompatTextView buttonGraduationLinkedin;

  /**
   * Guidelines are ConstraintLayout helpers that are not drawn, but bind still requires both, so
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineIdGVE;

  @NonNull
  public final Guideline guidelineIdGVS;

  @NonNull
  public final ImageView imageGraduated;

  @NonNull
  public final TextView textView14;

  /**
   * Private, so bind is the only source of instances and calls this only after all seven lookups
   * succeed.
   */
  private GraduationItemGraduateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGraduationEdit, @NonNull Button buttonGraduationGraduate,
      @NonNull AppCompatTextView buttonGraduationLinkedin, @NonNull Guideline guidelineIdGVE,
      @NonNull Guideline guidelineIdGVS, @NonNull ImageView imageGraduated,
      @NonNull TextView textView14) {
    this.rootView = rootView;
    this.buttonGraduationEdit = buttonGraduationEdit;
    this.buttonGraduationGraduate = buttonGraduationGraduate;
    this.buttonGraduationLinkedin = buttonGraduationLinkedin;
    this.guidelineIdGVE = guidelineIdGVE;
    this.guidelineIdGVS = guidelineIdGVS;
    this.imageGraduated = imageGraduated;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraduationItemGraduateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraduationItemGraduateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachToRoot is false so attaching is decided by the
    // check below.
    View root = inflater.inflate(R.layout.graduation_item_graduate, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraduationItemGraduateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Order of lookups decides which id is reported: with both image_graduated and textView14
    // absent, the block ends with id set to image_graduated.
    missingId: {
      id = R.id.button_graduation_edit;
      Button buttonGraduationEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationEdit == null) {
        break missingId;
      }

      id = R.id.button_graduation_graduate;
      Button buttonGraduationGraduate = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationGraduate == null) {
        break missingId;
      }

      id = R.id.button_graduation_linkedin;
      AppCompatTextView buttonGraduationLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationLinkedin == null) {
        break missingId;
      }

      // Found by id like any other view; a layout that drops this guideline fails here even though
      // nothing is drawn for it.
      id = R.id.guideline_id_g_v_e;
      Guideline guidelineIdGVE = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIdGVE == null) {
        break missingId;
      }

      id = R.id.guideline_id_g_v_s;
      Guideline guidelineIdGVS = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIdGVS == null) {
        break missingId;
      }

      id = R.id.image_graduated;
      ImageView imageGraduated = ViewBindings.findChildViewById(rootView, id);
      if (imageGraduated == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after every child is found, so a wrong root type
      // gives a ClassCastException here.
      return new GraduationItemGraduateBinding((ConstraintLayout) rootView, buttonGraduationEdit,
          buttonGraduationGraduate, buttonGraduationLinkedin, guidelineIdGVE, guidelineIdGVS,
          imageGraduated, textView14);
    }
    // The message is the fixed prefix followed by the resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
