package com.jalvaro.adapter.searchgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.helper.RecyclerViewMargin;
import com.jalvaro.holders.explore.ExploreGridContainerHolder;
import com.jalvaro.holders.explore.ExploreSectionHeaderHolder;
import com.jalvaro.holders.explore.SearchGroupHolder;
import com.jalvaro.model.explore.ExploreDataItem;
import com.jalvaro.model.explore.ExploreSectionsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The search home: for each section a header, then either a horizontal strip of cards
 * (addGridSection) or a grid of its groups (addDataItems).
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = 0;
    private static final int TYPE_GRID_SECTION = 1;
    private static final int TYPE_GROUPS = 2;

    private final Context context;
    private final ExploreClickListener listener;
    private final List<Object> data = new ArrayList<>();

    public interface ExploreClickListener {
        void onJoinClick(int position, View view, ExploreDataItem dataItem);

        void onGridItemClick(int position, View cardView, ExploreDataItem dataItem);

        void onSectionMoreClick(int position, View cardView, ExploreSectionsItem dataItem);
    }

    /**
     * A section shown as a horizontal strip, told apart from the same section's header.
     */
    private static final class GridSection {
        final ExploreSectionsItem section;

        GridSection(ExploreSectionsItem section) {
            this.section = section;
        }
    }

    public SearchAdapter(Context context, ExploreClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addSectionHeader(ExploreSectionsItem section) {
        data.add(section);
        notifyItemInserted(data.size() - 1);
    }

    public void addGridSection(ExploreSectionsItem section) {
        data.add(new GridSection(section));
        notifyItemInserted(data.size() - 1);
    }

    /**
     * The groups of a vertical section, shown together as one grid row.
     */
    public void addDataItems(List<ExploreDataItem> items) {
        data.add(items != null ? new ArrayList<>(items) : new ArrayList<ExploreDataItem>());
        notifyItemInserted(data.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        if (item instanceof ExploreSectionsItem) {
            return TYPE_SECTION_HEADER;
        } else if (item instanceof GridSection) {
            return TYPE_GRID_SECTION;
        }
        return TYPE_GROUPS;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SECTION_HEADER) {
            View view = inflater.inflate(R.layout.row_explore_section_header, parent, false);
            return new ExploreSectionHeaderHolder(view, data, listener);
        } else if (viewType == TYPE_GRID_SECTION) {
            View view = inflater.inflate(R.layout.row_explore_grid_container, parent, false);
            view.findViewById(R.id.idSeeMoreTrends).setVisibility(View.GONE);
            RecyclerViewMargin margin = new RecyclerViewMargin(
                    context.getResources().getDimensionPixelSize(R.dimen.keyline_10x));
            return new ExploreGridContainerHolder(view, new LinearLayoutManager(context), margin,
                    SearchGridAdapter.GRID_TYPE_EXPLORE, listener, context);
        }
        View view = inflater.inflate(R.layout.row_explore_grid_container, parent, false);
        return new SearchGroupHolder(view, listener, data);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        if (holder instanceof ExploreSectionHeaderHolder) {
            ExploreSectionsItem section = (ExploreSectionsItem) item;
            ExploreSectionHeaderHolder headerHolder = (ExploreSectionHeaderHolder) holder;
            headerHolder.sectionHeading.setText(section.getName());
            headerHolder.moreButton.setVisibility(section.isHorizontal() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof ExploreGridContainerHolder) {
            ((ExploreGridContainerHolder) holder).getGridAdapter().setData(((GridSection) item).section.getData());
        }
    }
}
