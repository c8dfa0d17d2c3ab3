package com.jalvaro.holders;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;

/**
 * A course card of the catalogue (catalogue_list_item): picture, title, rating, duration and
 * enrollments; the whole card is the click target.
 */
public class CatalogueViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup container;
    public final ImageView groupPic;
    public final TextView title;
    public final TextView rating;
    public final RatingBar ratingBar;
    public final TextView duration;
    public final TextView enrollments;

    public CatalogueViewHolder(ViewGroup itemView) {
        super(itemView);
        container = itemView;
        groupPic = itemView.findViewById(R.id.idGroupPic);
        title = itemView.findViewById(R.id.idTitle);
        rating = itemView.findViewById(R.id.idRating);
        ratingBar = itemView.findViewById(R.id.idRatingBar);
        duration = itemView.findViewById(R.id.idDuration);
        enrollments = itemView.findViewById(R.id.idEnrollments);
    }
}
