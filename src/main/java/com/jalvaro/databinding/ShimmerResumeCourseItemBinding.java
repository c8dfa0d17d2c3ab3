/*
 * Binds a card layout whose CardView root is exposed both through getRoot and as
 * idResumeCourseCard, along with a required child prtv held as a plain View. bind casts the root,
 * then finds prtv below it. It either builds the binding or throws a NullPointerException carrying
 * prtv's resource name.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding for the `shimmer_resume_course_item.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class ShimmerResumeCourseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView idResumeCourseCard;

  @NonNull
  public final View prtv;

  private ShimmerResumeCourseItemBinding(@NonNull CardView rootView,
      @NonNull CardView idResumeCourseCard, @NonNull View prtv) {
    this.rootView = rootView;
    this.idResumeCourseCard = idResumeCourseCard;
    this.prtv = prtv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerResumeCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerResumeCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card itself, which bind expects. An attach request
    // is carried out afterwards through parent.addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.shimmer_resume_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerResumeCourseItemBinding bind(@NonNull View rootView) {
    // This cast happens outside the labeled block, so a wrong root type raises ClassCastException
    // rather than the missing-view error.
    CardView idResumeCourseCard = (CardView) rootView;

    // On a missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.prtv;
      View prtv = ViewBindings.findChildViewById(rootView, id);
      if (prtv == null) {
        break missingId;
      }

      return new ShimmerResumeCourseItemBinding((CardView) rootView, idResumeCourseCard, prtv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
