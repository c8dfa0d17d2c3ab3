/*
 * Shows one explore grid tile and sends a tap anywhere on it to the explore listener. The tap
 * looks up the entry at the current adapter position in the shared data list, and only
 * ExploreDataItem entries react. An item with a null URL goes to the join callback, and one with a
 * URL goes to the grid-item callback. The rating bar and join button are nullable because the
 * layout may lack them.
 */
package com.jalvaro.holders.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.adapter.searchgroup.SearchAdapter;
import com.jalvaro.model.explore.ExploreDataItem;

import java.util.List;

public class ExploreGridItemHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.group_img) public ImageView image;
    @BindView(R.id.group_title) public TextView title;
    @BindView(R.id.group_member_count) public TextView memberCount;
    @BindView(R.id.ratebar_explore_grid) @Nullable public RatingBar ratingBar;
    @BindView(R.id.group_join_button) @Nullable public TextView joinButton;

    /**
     * Found with a plain lookup, so it stays null if the layout has no such view.
     */
    public View container;

    public ExploreGridItemHolder(View itemView, final List<Object> data, final SearchAdapter.ExploreClickListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        container = itemView.findViewById(R.id.explore_grid_container);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onJoinClick(data, listener);

            }
        });

    }

    private void onJoinClick(List<Object> data, SearchAdapter.ExploreClickListener listener) {
        if (listener == null)
            return;

        // A stale click on a row being removed gives NO_POSITION, which would index the list with
        // -1.
        if (getAdapterPosition() == RecyclerView.NO_POSITION)
            return;

        // The data list must stay in the same order as the adapter, since the position indexes it
        // directly.
        Object object = data.get(getAdapterPosition());

        if (object instanceof ExploreDataItem)
        {
            ExploreDataItem gridItem = (ExploreDataItem) object;
            // e.g. an item with url null goes to onJoinClick, and an item with any URL set goes to
            // onGridItemClick.
            if(gridItem.getUrl() == null) {
                listener.onJoinClick(getAdapterPosition(), itemView, gridItem);
            }
            else{
                listener.onGridItemClick(getAdapterPosition(), itemView,gridItem);
            }
        }
    }
}
