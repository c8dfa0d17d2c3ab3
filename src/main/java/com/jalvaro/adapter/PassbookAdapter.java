/*
 * Lists transactions in a RecyclerView and keeps a month label outside the list in step with
 * scrolling. The label is looked up once in the host activity's window. While the adapter is
 * attached to a RecyclerView, a scroll listener rewrites the label on every scroll with the month
 * of the first child row.
 */
package com.jalvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.model.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PassbookAdapter extends RecyclerView.Adapter<PassbookAdapter.ViewHolder>{

    ArrayList<Transaction> mTransactions;
    Context mContext;
    TextView mMonthTabTextView;
    /**
     * A single listener instance is kept so the same object can be removed in
     * onDetachedFromRecyclerView.
     */
    private final RecyclerView.OnScrollListener mMonthTabScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateMonthTab(recyclerView);
        }
    };

    public PassbookAdapter(Context context, ArrayList<Transaction> transactions) {
        mTransactions=transactions;
        mContext=context;
        // The context must be an Activity whose content already contains a view with id month_tab,
        // since the lookup in the decor view happens only here.
        View view=((Activity)(mContext)).getWindow().getDecorView();
        mMonthTabTextView=(TextView)view.findViewById(R.id.month_tab);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.passbook_list_item, parent, false);
        return new PassbookAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mAmountTextView.setText(mTransactions.get(position).getAmount());
        // Shows the full month name, a two-digit day, then 24-hour time, formatted in the default
        // locale.
        holder.mDateTextView.setText(new SimpleDateFormat("MMMM dd , HH:mm").format(mTransactions.get(position).getDate()).toString());
        holder.mReceiverTextView.setText(mTransactions.get(position).getReceiver());
        holder.mTypeTextView.setText(mTransactions.get(position).getType());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registering on attach, and removing again on detach, ties label updates to the
        // RecyclerView that is actually showing this adapter.
        recyclerView.addOnScrollListener(mMonthTabScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mMonthTabScrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private void updateMonthTab(RecyclerView recyclerView) {
        // The first child view decides the month; in a vertical list this is usually the top
        // visible row. Nothing changes when the list has no children or that child has no adapter
        // position, as during removal animations.
        if (recyclerView.getChildCount() == 0) return;
        int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        if (position == RecyclerView.NO_POSITION) return;
        mMonthTabTextView.setText(new SimpleDateFormat("MMMM").format(mTransactions.get(position).getDate()).toString());
    }

    @Override
    public int getItemCount() {
        // Counts only the transactions; the month label is not a row.
        return mTransactions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTypeTextView;
        private TextView mDateTextView;
        private TextView mReceiverTextView;
        private TextView mAmountTextView;

        public ViewHolder(View v) {
            super(v);
            mTypeTextView=(TextView) v.findViewById(R.id.transactionTypeTextView);
            mDateTextView=(TextView) v.findViewById(R.id.dateTextView);
            mReceiverTextView=(TextView) v.findViewById(R.id.receiverTextView);
            mAmountTextView=(TextView) v.findViewById(R.id.amountTextView);

        }
    }
}
