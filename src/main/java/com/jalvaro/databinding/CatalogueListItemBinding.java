/*
 * Binds the catalogue_list_item layout, a CardView that holds the idTitle, idDuration,
 * idEnrollments and idRating texts, the idGroupPic image and a RatingBarVectorFix. The card root
 * doubles as idCatalogueContainer. inflate creates the tree and passes it to bind. bind checks the
 * six children in order and throws a NullPointerException naming the first absent one, so only
 * complete bindings are returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.RatingBarVectorFix;

public final class CatalogueListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView idCatalogueContainer;

  @NonNull
  public final TextView idDuration;

  @NonNull
  public final TextView idEnrollments;

  @NonNull
  public final ImageView idGroupPic;

  @NonNull
  public final TextView idRating;

  @NonNull
  public final RatingBarVectorFix idRatingBar;

  @NonNull
  public final TextView idTitle;

  /**
   * rootView and idCatalogueContainer receive the same CardView from bind.
   */
  private CatalogueListItemBinding(@NonNull CardView rootView,
      @NonNull CardView idCatalogueContainer, @NonNull TextView idDuration,
      @NonNull TextView idEnrollments, @NonNull ImageView idGroupPic, @NonNull TextView idRating,
      @NonNull RatingBarVectorFix idRatingBar, @NonNull TextView idTitle) {
    this.rootView = rootView;
    this.idCatalogueContainer = idCatalogueContainer;
    this.idDuration = idDuration;
    this.idEnrollments = idEnrollments;
    this.idGroupPic = idGroupPic;
    this.idRating = idRating;
    this.idRatingBar = idRatingBar;
    this.idTitle = idTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind works on the card itself; when attachToParent is true the
    // card is then added to the non-null parent.
    View root = inflater.inflate(R.layout.catalogue_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogueListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException before any ID is checked.
      CardView idCatalogueContainer = (CardView) rootView;

      id = R.id.idDuration;
      TextView idDuration = ViewBindings.findChildViewById(rootView, id);
      if (idDuration == null) {
        break missingId;
      }

      id = R.id.idEnrollments;
      TextView idEnrollments = ViewBindings.findChildViewById(rootView, id);
      if (idEnrollments == null) {
        break missingId;
      }

      id = R.id.idGroupPic;
      ImageView idGroupPic = ViewBindings.findChildViewById(rootView, id);
      if (idGroupPic == null) {
        break missingId;
      }

      id = R.id.idRating;
      TextView idRating = ViewBindings.findChildViewById(rootView, id);
      if (idRating == null) {
        break missingId;
      }

      id = R.id.idRatingBar;
      // findChildViewById has a generic return type, so the cast to RatingBarVectorFix happens at
      // this assignment. A view of another class with this ID throws ClassCastException rather
      // than taking the null branch.
      RatingBarVectorFix idRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (idRatingBar == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      // The same CardView is passed twice, as the root and as idCatalogueContainer.
      return new CatalogueListItemBinding((CardView) rootView, idCatalogueContainer, idDuration,
          idEnrollments, idGroupPic, idRating, idRatingBar, idTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if idRating is absent, idRatingBar and idTitle are never looked up and the
    // message names idRating only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
