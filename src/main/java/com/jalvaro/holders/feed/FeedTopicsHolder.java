/*
 * Holds a tag list inside a feed row. The constructor binds the RecyclerView, gives it the
 * supplied layout manager and a TagsAdapter created without data, and adds horizontal over-scroll.
 * The caller fills the list later through getTagsAdapter.
 */
package com.jalvaro.holders.feed;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.adapter.feed.TagsAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class FeedTopicsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tags_recycler_view)
    public RecyclerView recyclerViewTags;

    private final TagsAdapter tagsAdapter;

    public FeedTopicsHolder(View view, RecyclerView.LayoutManager layoutManager, TagsAdapter.TagsClickListener tagsClickListener) {
        super(view);
        // Must run before recyclerViewTags is used below, otherwise the field is still null.
        ButterKnife.bind(this, view);
        recyclerViewTags.setLayoutManager(layoutManager);
        recyclerViewTags.setHasFixedSize(true);
        tagsAdapter = new TagsAdapter(null, tagsClickListener, false);
        recyclerViewTags.setAdapter(tagsAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewTags, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        }
    }

    public TagsAdapter getTagsAdapter() {
        return tagsAdapter;
    }
}
