/*
 * Gives typed access to a board selector layout with a LinearLayout root containing a CardView, a
 * drop image and a text. bind resolves these three by id and also exposes the root itself as
 * previousYearBoardSelectCard. That field and getRoot() therefore return the same object.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class PreviousYearBoardSelectCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardBoardSelector;

  @NonNull
  public final ImageView dropBoard;

  /**
   * Not looked up by id: bind assigns it from the cast root.
   */
  @NonNull
  public final LinearLayout previousYearBoardSelectCard;

  @NonNull
  public final TextView txtBoard;

  private PreviousYearBoardSelectCardBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardBoardSelector, @NonNull ImageView dropBoard,
      @NonNull LinearLayout previousYearBoardSelectCard, @NonNull TextView txtBoard) {
    this.rootView = rootView;
    this.cardBoardSelector = cardBoardSelector;
    this.dropBoard = dropBoard;
    this.previousYearBoardSelectCard = previousYearBoardSelectCard;
    this.txtBoard = txtBoard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousYearBoardSelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviousYearBoardSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root that bind casts; the
    // parent, if given, only supplies layout parameters unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.previous_year_board_select_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviousYearBoardSelectCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardBoardSelector;
      CardView cardBoardSelector = ViewBindings.findChildViewById(rootView, id);
      if (cardBoardSelector == null) {
        break missingId;
      }

      id = R.id.dropBoard;
      ImageView dropBoard = ViewBindings.findChildViewById(rootView, id);
      if (dropBoard == null) {
        break missingId;
      }

      // This cast sits between lookups, so a missing cardBoardSelector or dropBoard is reported
      // before a wrong root type, while a missing txtBoard is reported only if the root is a
      // LinearLayout.
      LinearLayout previousYearBoardSelectCard = (LinearLayout) rootView;

      id = R.id.txtBoard;
      TextView txtBoard = ViewBindings.findChildViewById(rootView, id);
      if (txtBoard == null) {
        break missingId;
      }

      return new PreviousYearBoardSelectCardBinding((LinearLayout) rootView, cardBoardSelector,
          dropBoard, previousYearBoardSelectCard, txtBoard);
    }
    // id holds the failed lookup's id, e.g. R.id.txtBoard when the first two children exist but
    // the text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
