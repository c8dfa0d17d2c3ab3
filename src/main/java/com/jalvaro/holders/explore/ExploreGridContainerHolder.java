/*
 * Holds one explore row whose content is an inner RecyclerView that scrolls sideways, fed by a
 * SearchGridAdapter it creates itself. The caller supplies the layout manager and item decoration.
 * The manager is switched to horizontal here, so each holder needs its own manager instance.
 * Callers fill the row through getGridAdapter.
 */
package com.jalvaro.holders.explore;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.adapter.searchgroup.SearchAdapter;
import com.jalvaro.adapter.searchgroup.SearchGridAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ExploreGridContainerHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.recyclerViewExploreInner)
    public RecyclerView recyclerViewInner;
    private SearchGridAdapter gridAdapter;

    public ExploreGridContainerHolder(View itemView, LinearLayoutManager linearLayoutManager, RecyclerView.ItemDecoration itemDecoration, int gridActivityType, SearchAdapter.ExploreClickListener clickListener, Context context) {
        super(itemView);

        // Binding must come first, since recyclerViewInner is null until ButterKnife assigns it.
        ButterKnife.bind(this, itemView);
        gridAdapter = new SearchGridAdapter(gridActivityType, clickListener, context);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewInner.setLayoutManager(linearLayoutManager);

        recyclerViewInner.addItemDecoration(itemDecoration);
        // Lets the inner list skip re-measuring itself when adapter contents change.
        recyclerViewInner.setHasFixedSize(true);
        // The overscroll effect is set horizontal to match the layout manager's orientation.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerViewInner, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        recyclerViewInner.setAdapter(gridAdapter);
    }
    public SearchGridAdapter getGridAdapter(){
        return gridAdapter;
    }

}
