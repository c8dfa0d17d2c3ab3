/*
 * Lists previous-year groups. Each group is a header row with a count label, plus a collapsible
 * nested list of that group's sub-items shown by PreviousPreYearExpandedAdapter. expandedArray
 * records which positions are open: the header click toggles it and onBindViewHolder reads it
 * back, so recycled rows show the right state. fragmentId chooses the wording of the count label.
 * Every bind builds a new nested adapter from the group's data.
 */
package com.jalvaro.previousyear.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.helper.RecyclerViewMargin;
import com.jalvaro.previousyear.model.prevyear.PreviousYearDataModel;
import com.jalvaro.previousyear.model.prevyear.PreviousYearSubDataModel;

import java.util.ArrayList;
import java.util.List;

public class PreviousPreYearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Typeface fontBold;
    PreviousPreYearExpandedAdapter adapter;
    private List<PreviousYearDataModel> list = new ArrayList<>();
    private Context context;
    /**
     * Maps an adapter position to an open flag. A missing key reads as false, so every row starts
     * collapsed. The flags follow positions, not items.
     */
    private SparseBooleanArray expandedArray = new SparseBooleanArray();
    /**
     * A value of 1111 gives the "Subjects" label, and any other value gives "Sample Papers".
     */
    int fragmentId = 0;

    public PreviousPreYearAdapter(List<PreviousYearDataModel> list, Context context, int fragmentId) {
        this.context = context;
        this.list = list;
        this.fragmentId = fragmentId;
        expandedArray.clear();
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (list == null) return;

        PreviousYearDataModel data = list.get(position);
        PreviousPreYearViewHolder viewHolder = (PreviousPreYearViewHolder) holder;

        viewHolder.txtYear.setText(data.getHead());
        if (fragmentId == 1111) {
            // With a count of 5 and fragmentId 1111, the label reads "5 Subjects". With fragmentId
            // 0 it reads "5 Sample Papers".
            viewHolder.txtSubCount.setText(data.getCount().toString() + " Subjects");
        } else {
            viewHolder.txtSubCount.setText(data.getCount().toString() + " Sample Papers");
        }


        // Both branches set the visibility and the arrow, so a reused holder never shows another
        // row's open state.
        if (expandedArray.get(position)) {
            viewHolder.layoutExpand.setVisibility(View.VISIBLE);
            viewHolder.imgExpand.setImageResource(R.drawable.ic_keyboard_arrow_up);
        } else {
            viewHolder.layoutExpand.setVisibility(View.GONE);
            viewHolder.imgExpand.setImageResource(R.drawable.ic_keyboard_arrow_down);
        }


        // The nested list is rebuilt from data.getData() on every bind, even while it is
        // collapsed, and the row's position is handed to the nested adapter.
        initRecyclerView(data.getData(), viewHolder.expandRecyclerView, adapter, context, position);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_previous_year_items, parent, false);
        return new PreviousPreYearViewHolder(v);
    }


    /**
     * Gives the nested list a vertical layout, a margin decoration and a fresh adapter built from
     * the group's sub-items and the row position.
     */
    private void initRecyclerView(List<PreviousYearSubDataModel> list, RecyclerView recyclerView, PreviousPreYearExpandedAdapter adapter, Context context, int position) {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerViewMargin decoration = new RecyclerViewMargin(context.getResources().getDimensionPixelSize(R.dimen.keyline_0x));
            recyclerView.addItemDecoration(decoration);
        }
        // With nested scrolling off, drags inside the nested list scroll the outer list, so the
        // inner list is shown at its full height.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PreviousPreYearExpandedAdapter(list, context, position);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public class PreviousPreYearViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutExpand)
        RelativeLayout layoutExpand;

        @BindView(R.id.expandRecyclerView)
        RecyclerView expandRecyclerView;

        @BindView(R.id.txt_year)
        TextView txtYear;

        @BindView(R.id.txt_sub_count)
        public TextView txtSubCount;


        @BindView(R.id.img_expand)
        public ImageView imgExpand;

        public PreviousPreYearViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Flips the flag and updates the views directly, so the row opens or closes without being
         * rebound. The new flag is kept for the next bind at this position.
         */
        @OnClick(R.id.holder)
        void itemHolderClick() {
            if (expandedArray.get(getAdapterPosition())) {
                expandedArray.put(getAdapterPosition(), false);
                layoutExpand.setVisibility(View.GONE);
                imgExpand.setImageResource(R.drawable.ic_keyboard_arrow_down);
            } else {
                expandedArray.put(getAdapterPosition(), true);
                layoutExpand.setVisibility(View.VISIBLE);
                imgExpand.setImageResource(R.drawable.ic_keyboard_arrow_up);
            }
        }


    }


}
