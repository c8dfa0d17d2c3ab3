/*
 * Shows a list of interests as checkable text chips in a RecyclerView and reports taps to a
 * listener. It starts out empty, and updateData swaps in both the items and the selected ids and
 * then redraws every row. Each row is checked when its item's id is in the selected list. Taps go
 * to OnInterestPickListener with the row position; the caller holds the selection and passes a new
 * selected list through updateData.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.jalvaro.R;
import com.jalvaro.model.onboarding.UserInterests;

import java.util.ArrayList;

public class PickInterestAdapter extends RecyclerView.Adapter<PickInterestAdapter.ViewHolder> {

    private OnInterestPickListener listener;
    private ArrayList<UserInterests> list;
    private Context context;
    /**
     * Ids of the checked interests; rows compare each item's getId() against this list when they
     * are bound.
     */
    ArrayList<String> selectedData;

    public interface OnInterestPickListener {
        void onInterestPick(View view, int data);
    }

    public PickInterestAdapter(Context context,OnInterestPickListener listener) {
        this.context = context;
        this.listener = listener;
        selectedData = new ArrayList<>();
        list = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserInterests data = list.get(position);
        // Both branches set the checked state because recycled holders can keep the state of the
        // item they showed before.
        if (selectedData.contains(data.getId())) {
            holder.textItem.setChecked(true);
        } else {
            holder.textItem.setChecked(false);
        }
        holder.textItem.setText(data.getNm());
        // The listener is set again on every bind and captures the position this holder was bound
        // at.
        holder.textItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInterestPick(view, position);
            }
        });
        ViewGroup.LayoutParams lp = holder.layout.getLayoutParams();
        // The flex settings apply only when the list uses a FlexboxLayoutManager; with other
        // layout managers the params are left unchanged.
        if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) lp;
            flexboxLp.setFlexGrow(1.0f);
            flexboxLp.setAlignSelf(4);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_onboarding_interest, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces both lists by reference and redraws all rows, so the caller must pass the new
     * selection here for any checkmark to change.
     */
    public void updateData(ArrayList<UserInterests> list, ArrayList<String> selectedData) {
        this.list = list;
        this.selectedData = selectedData;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.idPickInterestText)
        public CheckedTextView textItem;
        @BindView(R.id.idPickInterestLayout)
        public LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; the fields stay null until this call runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
