/*
 * Binds a card layout whose CardView root doubles as idComboCourseItem and which must contain a
 * child with id prtv, of any View type. inflate leads to bind, which casts the root first and then
 * looks up prtv. If prtv is absent, bind throws a NullPointerException naming it.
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
 * A view binding for the `shimmer_individual_course_item.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class ShimmerIndividualCourseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView idComboCourseItem;

  @NonNull
  public final View prtv;

  private ShimmerIndividualCourseItemBinding(@NonNull CardView rootView,
      @NonNull CardView idComboCourseItem, @NonNull View prtv) {
    this.rootView = rootView;
    this.idComboCourseItem = idComboCourseItem;
    this.prtv = prtv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerIndividualCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerIndividualCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card itself, which is what bind expects. With
    // attachToParent true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.shimmer_individual_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerIndividualCourseItemBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a non-CardView root fails with ClassCastException
    // before the missing-child check runs.
    CardView idComboCourseItem = (CardView) rootView;

    // On a missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.prtv;
      // prtv is typed as plain View, so whatever widget carries that id can be assigned without a
      // type mismatch.
      View prtv = ViewBindings.findChildViewById(rootView, id);
      if (prtv == null) {
        break missingId;
      }

      return new ShimmerIndividualCourseItemBinding((CardView) rootView, idComboCourseItem, prtv);
    }
    // Reached only through the break, when id still equals R.id.prtv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
