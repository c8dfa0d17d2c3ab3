/*
 * Gives typed access to a row layout with a ConstraintLayout root holding a material radio button,
 * a heading and subheading text, and a plain View. bind looks up four children by id and exposes
 * the root twice, once through getRoot and once as layoutHolder. A missing child ends in a
 * NullPointerException naming its id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.jalvaro.R;

public final class PreviousBoardSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root without any lookup.
   */
  @NonNull
  public final ConstraintLayout layoutHolder;

  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final TextView txtHead;

  @NonNull
  public final TextView txtSubhead;

  /**
   * Typed only as View, so callers get no subclass methods without casting.
   */
  @NonNull
  public final View view;

  private PreviousBoardSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutHolder, @NonNull MaterialRadioButton radioButton,
      @NonNull TextView txtHead, @NonNull TextView txtSubhead, @NonNull View view) {
    this.rootView = rootView;
    this.layoutHolder = layoutHolder;
    this.radioButton = radioButton;
    this.txtHead = txtHead;
    this.txtSubhead = txtSubhead;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousBoardSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviousBoardSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.previous_board_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviousBoardSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout layoutHolder = (ConstraintLayout) rootView;

      id = R.id.radioButton;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.txt_head;
      TextView txtHead = ViewBindings.findChildViewById(rootView, id);
      if (txtHead == null) {
        break missingId;
      }

      id = R.id.txt_subhead;
      TextView txtSubhead = ViewBindings.findChildViewById(rootView, id);
      if (txtSubhead == null) {
        break missingId;
      }

      // R.id.view is checked last; if only it is absent, id still equals it at the break and the
      // message names view.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new PreviousBoardSelectItemBinding((ConstraintLayout) rootView, layoutHolder,
          radioButton, txtHead, txtSubhead, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching here means one of the four lookups returned null; the thrown message ends with that
    // id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
