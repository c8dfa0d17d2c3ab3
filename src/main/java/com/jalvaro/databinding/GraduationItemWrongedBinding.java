/*
 * Binds three children of the graduation_item_wronged layout under a ConstraintLayout root: a
 * button, a text view and a LinearLayout container. inflate creates the tree and calls bind, which
 * rejects any tree that lacks one of them. getRoot returns the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class GraduationItemWrongedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGraduationWronged;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final LinearLayout wrongedItemContainer;

  private GraduationItemWrongedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGraduationWronged, @NonNull TextView textView14,
      @NonNull LinearLayout wrongedItemContainer) {
    this.rootView = rootView;
    this.buttonGraduationWronged = buttonGraduationWronged;
    this.textView14 = textView14;
    this.wrongedItemContainer = wrongedItemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraduationItemWrongedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraduationItemWrongedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false still gives the root the parent's
    // layout params, while the attach step is left to the check below.
    View root = inflater.inflate(R.layout.graduation_item_wronged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraduationItemWrongedBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // This id is checked first, so a tree missing every child reports button_graduation_wronged.
      id = R.id.button_graduation_wronged;
      Button buttonGraduationWronged = ViewBindings.findChildViewById(rootView, id);
      if (buttonGraduationWronged == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.wronged_item_container;
      LinearLayout wrongedItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (wrongedItemContainer == null) {
        break missingId;
      }

      // The root and its children are tied together only once all three lookups pass. A root that
      // is not a ConstraintLayout fails this cast.
      return new GraduationItemWrongedBinding((ConstraintLayout) rootView, buttonGraduationWronged,
          textView14, wrongedItemContainer);
    }
    // A missing view is reported as a NullPointerException carrying the resource name rather than
    // left as a null field, so every field of a returned binding is non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
