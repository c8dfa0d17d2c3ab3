/*
 * Shows explore cards in a horizontal RecyclerView, in one of three modes fixed by the
 * constructor's type. The mode is not set per item. Type 3 inflates search_item_grid into an
 * ExploreHorizontalViewHolderFree and binds Course items. Any other type inflates
 * row_explore_grid_item into an ExploreHorizontalViewHolder: type 1 binds ExploreDataItem and type
 * 2 binds Course. Each bind loads the thumbnail with Glide, sets the texts and a bold typeface,
 * and installs a click handler that passes a URL string to the listener. The list holds Object, so
 * every element must be the class its type expects, or the casts in onBindViewHolder throw
 * ClassCastException.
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
import com.jalvaro.holders.exploreNew.ExploreHorizontalViewHolder;
import com.jalvaro.holders.exploreNew.ExploreHorizontalViewHolderFree;
import com.jalvaro.model.ExploreNew.Course;
import com.jalvaro.model.explore.ExploreDataItem;

import java.util.List;

public class ExploreHorizontalRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called from the click handlers without a null check, so it must be non-null whenever a card
     * can be tapped.
     */
    ExploreCourseClicksListener listener;
    private Context context;
    private List<Object> list;
    /**
     * Mode selector (1, 2 or 3), fixed for the adapter's life. getItemViewType is not overridden,
     * so every row gets viewType 0 and onCreateViewHolder picks the layout from this field
     * instead. For any other value the regular holder is created but only its typefaces are set.
     */
    private int type;
    /**
     * Assigned at the start of each onBindViewHolder call, before any holder view uses it.
     */
    Typeface fontBold;
    public ExploreHorizontalRVAdapter(Context context, List<Object> list, int type, ExploreCourseClicksListener listener) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Receives the page address for the tapped card. Type 1 passes the item's own URL; types 2 and
     * 3 pass an address built from the course's tag.
     */
    public interface ExploreCourseClicksListener{
        void onExploreCourseClick(String url);
    }


    @Override
    public int getItemCount() {
        // A null list throws NullPointerException here, so the constructor must receive a non-null
        // list.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fontBold = Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro_SemiBold.ttf");
        // The Free holder cast is safe only because onCreateViewHolder checks the same type field
        // and creates that holder for type 3.
        if(type == 3){
            ExploreHorizontalViewHolderFree exploreHorizontalViewHolderFree = (ExploreHorizontalViewHolderFree) holder;
            exploreHorizontalViewHolderFree.title.setTypeface(fontBold);
            final Course item = (Course) list.get(position);
            GlideApp.with(context)
                    .load(item.getCrsThumbUrl())
                    .placeholder(R.drawable.ic_empty_thumbnail)
                    .into(exploreHorizontalViewHolderFree.image);
            exploreHorizontalViewHolderFree.title.setText(item.getName());
            // A fixed label, not read from the Course.
            exploreHorizontalViewHolderFree.memberCount.setText("200k");
            exploreHorizontalViewHolderFree.joinCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Appends the course's getUTag() to a fixed course-page prefix. The item is
                    // final, so the anonymous listener keeps the Course bound at this position.
                    listener.onExploreCourseClick("https://www.learning-portal.example/course/"+item.getUTag());
                }
            });
        }else{
            ExploreHorizontalViewHolder exploreHorizontalViewHolder = (ExploreHorizontalViewHolder) holder;
            exploreHorizontalViewHolder.title.setTypeface(fontBold);
            exploreHorizontalViewHolder.memberCount.setTypeface(fontBold);
            // Type 1 items are ExploreDataItem, which carry their own picture, size, rating and
            // URL.
            if(type == 1){
                final ExploreDataItem item = (ExploreDataItem) list.get(position);
                GlideApp.with(context)
                        .load(item.getGpic())
                        .placeholder(R.drawable.ic_empty_thumbnail)
                        .into(exploreHorizontalViewHolder.image);
                exploreHorizontalViewHolder.title.setText(item.getName());
                exploreHorizontalViewHolder.memberCount.setText(item.getSize());
                exploreHorizontalViewHolder.ratingBar.setRating(item.getRating());
                exploreHorizontalViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onExploreCourseClick(item.getUrl());
                    }
                });
            }else if(type == 2){
                // Type 2 binds Course into the regular holder; it differs from type 3 by also
                // showing a rating bar.
                final Course item = (Course) list.get(position);
                GlideApp.with(context)
                        .load(item.getCrsThumbUrl())
                        .placeholder(R.drawable.ic_empty_thumbnail)
                        .into(exploreHorizontalViewHolder.image);
                exploreHorizontalViewHolder.title.setText(item.getName());
                exploreHorizontalViewHolder.memberCount.setText("200k");
                // intValue() drops the fraction, so a rating of 4.7 shows as 4 whole stars.
                exploreHorizontalViewHolder.ratingBar.setRating(item.getNrtg().intValue());
                exploreHorizontalViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onExploreCourseClick("https://www.learning-portal.example/course/"+item.getUTag());
                    }
                });

            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Branches on the adapter's type, not on viewType, so the holder class always matches the
        // cast in onBindViewHolder.
        if(type == 3){
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.search_item_grid, parent, false);
            return new ExploreHorizontalViewHolderFree(v);
        }
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.row_explore_grid_item, parent, false);
        return new ExploreHorizontalViewHolder(v);
    }

}
