/*
 * Holds the views of one card in a horizontal explore list: group image, title, member count, the
 * enclosing card and a rating bar. ButterKnife fills these fields through
 * ExploreHorizontalViewHolder_ViewBinding before the constructor returns, and there the rating bar
 * is the only optional one.
 */
package com.jalvaro.holders.exploreNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;

public class ExploreHorizontalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.group_img)
    public ImageView image;
    @BindView(R.id.group_title)
    public TextView title;
    @BindView(R.id.group_member_count)
    public TextView memberCount;
    @BindView(R.id.explore_grid_container)
    public CardView container;
    @BindView(R.id.ratebar_explore_grid)
    public RatingBar ratingBar;

    public ExploreHorizontalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
