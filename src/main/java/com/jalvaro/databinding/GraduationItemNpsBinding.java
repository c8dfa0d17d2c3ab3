/*
 * Holds typed references to the views of the graduation_item_nps layout. Either inflate overload
 * builds the view tree and passes its root to bind, which finds each required child by id in a
 * fixed order and only then constructs the binding. getRoot returns the top-level LinearLayout.
 * All view fields are final and set once in the private constructor, so a binding always points at
 * one inflated tree.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.NumberStripHandleView;

public final class GraduationItemNpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGraduationNps;

  @NonNull
  public final LinearLayout graduationNpsContentLayout;

  @NonNull
  public final AppCompatImageView imageGraduationNpsFace;

  @NonNull
  public final CardView npsCardView;

  @NonNull
  public final NumberStripHandleView numberHandlerNpsGraduation;

  @NonNull
  public final TextView textGraduationNpsRated;

  @NonNull
  public final AppCompatTextView textView14;

  private GraduationItemNpsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGraduationNps, @NonNull LinearLayout graduationNpsContentLayout,
      @NonNull AppCompatImageView imageGraduationNpsFace, @NonNull CardView npsCardView,
      @NonNull NumberStripHandleView numberHandlerNpsGraduation,
      @NonNull TextView textGraduationNpsRated, @NonNull AppCompatTextView textView14) {
    this.rootView = rootView;
    this.buttonGraduationNps = buttonGraduationNps;
    this.graduationNpsContentLayout = graduationNpsContentLayout;
    this.imageGraduationNpsFace = imageGraduationNpsFace;
    this.npsCardView = npsCardView;
    this.numberHandlerNpsGraduation = numberHandlerNpsGraduation;
    this.textGraduationNpsRated = textGraduationNpsRated;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraduationItemNpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraduationItemNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.graduation_item_nps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraduationItemNpsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. If both the button and the card view
      // are absent, the error names the button's id.
      id = R.id.button_graduation_nps;
      Button buttonGraduationNps = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationNps == null) {
        break missingId;
      }

      id = R.id.graduation_nps_content_layout;
      LinearLayout graduationNpsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (graduationNpsContentLayout == null) {
        break missingId;
      }

      id = R.id.image_graduation_nps_face;
      AppCompatImageView imageGraduationNpsFace = ViewBindings.findChildViewById(rootView, id);
      if (imageGraduationNpsFace == null) {
        break missingId;
      }

      id = R.id.nps_card_view;
      CardView npsCardView = ViewBindings.findChildViewById(rootView, id);
      if (npsCardView == null) {
        break missingId;
      }

      id = R.id.number_handler_nps_graduation;
      NumberStripHandleView numberHandlerNpsGraduation = ViewBindings.findChildViewById(rootView, id);
      if (numberHandlerNpsGraduation == null) {
        break missingId;
      }

      id = R.id.text_graduation_nps_rated;
      TextView textGraduationNpsRated = ViewBindings.findChildViewById(rootView, id);
      if (textGraduationNpsRated == null) {
        break missingId;
      }

      id = R.id.textView14;
      AppCompatTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new GraduationItemNpsBinding((LinearLayout) rootView, buttonGraduationNps,
          graduationNpsContentLayout, imageGraduationNpsFace, npsCardView,
          numberHandlerNpsGraduation, textGraduationNpsRated, textView14);
    }
    // getResourceName gives the full package:type/entry name, so a missing button produces a
    // message ending in id/button_graduation_nps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
