/*
 * Gives typed access to a card layout with a recycler view, a close image and a heading text under
 * a CardView root. bind checks the three children in that order. It either returns a fully
 * populated binding or throws a NullPointerException naming the first missing id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class PreiousYearBoardDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView boardRecyclerView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtHead;

  private PreiousYearBoardDialogBinding(@NonNull CardView rootView,
      @NonNull RecyclerView boardRecyclerView, @NonNull ImageView imgClose,
      @NonNull TextView txtHead) {
    this.rootView = rootView;
    this.boardRecyclerView = boardRecyclerView;
    this.imgClose = imgClose;
    this.txtHead = txtHead;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreiousYearBoardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreiousYearBoardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout parameters come from parent when one is given; the inflated root, not the
    // parent, is what bind receives.
    View root = inflater.inflate(R.layout.preious_year_board_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreiousYearBoardDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path below can report exactly which id was not
    // found.
    int id;
    missingId: {
      id = R.id.boardRecyclerView;
      RecyclerView boardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (boardRecyclerView == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_head;
      TextView txtHead = ViewBindings.findChildViewById(rootView, id);
      if (txtHead == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported in
      // preference to a root that is not a CardView.
      return new PreiousYearBoardDialogBinding((CardView) rootView, boardRecyclerView, imgClose,
          txtHead);
    }
    // getResourceName maps the stored numeric id back to its qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
