package com.jalvaro.adapter.searchgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.holders.explore.ExploreGridItemHolder;
import com.jalvaro.model.explore.ExploreDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a horizontal section of the search home. A card with a page (url) opens it, one
 * without joins its group (see ExploreGridItemHolder).
 */
public class SearchGridAdapter extends RecyclerView.Adapter<ExploreGridItemHolder> {

    /**
     * Cards with rating and join button (row_explore_grid_item).
     */
    public static final int GRID_TYPE_EXPLORE = 1;

    private final List<Object> data = new ArrayList<>();
    private final int gridActivityType;
    private final SearchAdapter.ExploreClickListener clickListener;
    private final Context context;

    public SearchGridAdapter(int gridActivityType, SearchAdapter.ExploreClickListener clickListener, Context context) {
        this.gridActivityType = gridActivityType;
        this.clickListener = clickListener;
        this.context = context;
    }

    public void setData(List<ExploreDataItem> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ExploreGridItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = gridActivityType == GRID_TYPE_EXPLORE ? R.layout.row_explore_grid_item : R.layout.search_item_grid;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ExploreGridItemHolder(view, data, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreGridItemHolder holder, int position) {
        ExploreDataItem item = (ExploreDataItem) data.get(position);
        holder.title.setText(item.getName());
        holder.memberCount.setText(item.getSize() + " Learners");
        GlideApp.with(context)
                .load(item.getGpic())
                .placeholder(R.drawable.ic_empty_thumbnail)
                .into(holder.image);
        if (holder.ratingBar != null) {
            holder.ratingBar.setRating(item.getRating());
        }
        if (holder.joinButton != null) {
            holder.joinButton.setVisibility(item.getUrl() == null ? View.VISIBLE : View.GONE);
        }
    }
}
