/*
 * Lists free groups from ExploreDataItem entries in row_explore_list_item rows held by
 * ExploreHorizontalViewHolderFree. Each bind loads the group picture with Glide, sets the name and
 * size in a bold typeface, and wires the join button. A tap reports only the row position, so the
 * listener looks the group up in its own copy of the list.
 */
package com.jalvaro.adapter.explore;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.holders.exploreNew.ExploreHorizontalViewHolderFree;
import com.jalvaro.model.explore.ExploreDataItem;

import java.util.List;

public class ExploreRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read by index on every bind, so callers that change it must notify the adapter before the
     * next layout.
     */
    private List<ExploreDataItem> list;
    private FreeGroupClickListener listener;
    Typeface fontBold;

    public interface FreeGroupClickListener {
        /**
         * Receives the position the row had when it was last bound.
         */
        void onFreeGroupClick(int position);
    }

    public ExploreRVAdapter(Context context, List<ExploreDataItem> list, FreeGroupClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; size() is called on it directly.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // Loaded from assets on each bind, before the three text views use it.
       fontBold = Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro_SemiBold.ttf");
       // onCreateViewHolder creates only this holder type, so the cast always holds.
       ExploreHorizontalViewHolderFree exploreHorizontalViewHolderFree = (ExploreHorizontalViewHolderFree) holder;
        final ExploreDataItem item = list.get(position);
        GlideApp.with(context)
                .load(item.getGpic())
                .placeholder(R.drawable.ic_empty_thumbnail)
                .into(exploreHorizontalViewHolderFree.image);
        exploreHorizontalViewHolderFree.title.setTypeface(fontBold);
        exploreHorizontalViewHolderFree.memberCount.setTypeface(fontBold);
        exploreHorizontalViewHolderFree.join_group_textview.setTypeface(fontBold);
        exploreHorizontalViewHolderFree.title.setText(item.getName());
        exploreHorizontalViewHolderFree.memberCount.setText(item.getSize());
        exploreHorizontalViewHolderFree.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the method parameter captured at bind time. If rows move without a
                // rebind, the reported index is the old one.
                listener.onFreeGroupClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a ViewGroup for the holder constructor.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_explore_list_item, parent, false);
        return new ExploreHorizontalViewHolderFree(v);
    }
}
