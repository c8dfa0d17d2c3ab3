/*
 * Holds typed references to the views of the combo_course_item layout, a FrameLayout root with
 * three card views plus name, duration and image views. Either inflate overload inflates the
 * layout and passes the root to bind. bind finds all six children by id, casts the root, and
 * builds the instance. bind throws a NullPointerException naming the first child it cannot find,
 * so a returned instance has every field set.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ComboCourseItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AppCompatTextView, so the view under this id must be that class or a subclass.
   * Otherwise the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView idComboCourseDuration;

  @NonNull
  public final ImageView idComboCourseImage;

  @NonNull
  public final CardView idComboCourseItem;

  @NonNull
  public final CardView idComboCourseItemBack1;

  @NonNull
  public final CardView idComboCourseItemBack2;

  @NonNull
  public final TextView idComboCourseName;

  private ComboCourseItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView idComboCourseDuration, @NonNull ImageView idComboCourseImage,
      @NonNull CardView idComboCourseItem, @NonNull CardView idComboCourseItemBack1,
      @NonNull CardView idComboCourseItemBack2, @NonNull TextView idComboCourseName) {
    this.rootView = rootView;
    this.idComboCourseDuration = idComboCourseDuration;
    this.idComboCourseImage = idComboCourseImage;
    this.idComboCourseItem = idComboCourseItem;
    this.idComboCourseItemBack1 = idComboCourseItemBack1;
    this.idComboCourseItemBack2 = idComboCourseItemBack2;
    this.idComboCourseName = idComboCourseName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.combo_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboCourseItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the missing view. For
    // example, if the first three are found but idComboCourseItemBack1 is not, the exception names
    // idComboCourseItemBack1 and the rest are never checked.
    missingId: {
      id = R.id.idComboCourseDuration;
      AppCompatTextView idComboCourseDuration = ViewBindings.findChildViewById(rootView, id);
      if (idComboCourseDuration == null) {
        break missingId;
      }

      id = R.id.idComboCourseImage;
      ImageView idComboCourseImage = ViewBindings.findChildViewById(rootView, id);
      if (idComboCourseImage == null) {
        break missingId;
      }

      // All three CardViews are required, and bind fails if any one of them is absent.
      id = R.id.idComboCourseItem;
      CardView idComboCourseItem = ViewBindings.findChildViewById(rootView, id);
      if (idComboCourseItem == null) {
        break missingId;
      }

      id = R.id.idComboCourseItemBack1;
      CardView idComboCourseItemBack1 = ViewBindings.findChildViewById(rootView, id);
      if (idComboCourseItemBack1 == null) {
        break missingId;
      }

      id = R.id.idComboCourseItemBack2;
      CardView idComboCourseItemBack2 = ViewBindings.findChildViewById(rootView, id);
      if (idComboCourseItemBack2 == null) {
        break missingId;
      }

      id = R.id.idComboCourseName;
      TextView idComboCourseName = ViewBindings.findChildViewById(rootView, id);
      if (idComboCourseName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new ComboCourseItemBinding((FrameLayout) rootView, idComboCourseDuration,
          idComboCourseImage, idComboCourseItem, idComboCourseItemBack1, idComboCourseItemBack2,
          idComboCourseName);
    }
    // Maps the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
