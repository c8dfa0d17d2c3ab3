/*
 * Holds an explore card variant that shows a join control where the other variant has a rating:
 * group image, title, member count, a join label, the join button layout and its card. ButterKnife
 * fills these fields through ExploreHorizontalViewHolderFree_ViewBinding, where the three join
 * views are optional and may stay null.
 */
package com.jalvaro.holders.exploreNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;

public class ExploreHorizontalViewHolderFree extends RecyclerView.ViewHolder {
    @BindView(R.id.group_img)
    public ImageView image;
    @BindView(R.id.group_title)
    public TextView title;
    @BindView(R.id.group_member_count)
    public TextView memberCount;
    @BindView(R.id.join_group_textview)
    public TextView join_group_textview;
    @BindView(R.id.group_join_button)
    public LinearLayout join;
    @BindView(R.id.group_join_button_card)
    public CardView joinCard;


    public ExploreHorizontalViewHolderFree(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
