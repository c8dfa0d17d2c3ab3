/*
 * Shows payment packages as selectable cards, with a tick on the chosen one, and reports taps to
 * an optional listener. Every position is its own view type. onCreateViewHolder and the holder
 * constructor both read the item at that index to choose an unlimited or a day-count layout and
 * its views. bind then fills whichever set was found. The selected index lives in the adapter and
 * starts at 0, so the first package is ticked until a tap.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.model.PaymentPackageItem;

import java.util.ArrayList;

public class GroupPluginPackageSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<PaymentPackageItem> arrayList;
    private OnItemClickListener listener;
    private Context context;
    private int selectedPos = 0;

    public GroupPluginPackageSelectorAdapter(Context ctx, ArrayList<PaymentPackageItem> list){
        this.context=ctx;
        arrayList=list;
    }

    /**
     * Appends to the shared list; no notify call is made here.
     */
    public void add(PaymentPackageItem paymentPackageItem) {arrayList.add(paymentPackageItem);}

    public PaymentPackageItem get(int pos) {return arrayList.get(pos);}


    public interface OnItemClickListener{
        void onItemClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        listener=onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return  (arrayList == null) ? 0 : arrayList.size() ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position beyond the list is skipped, leaving the holder unbound.
        if (position < arrayList.size()) {
            PackageViewHolder packageViewHolder = (PackageViewHolder) holder;
            packageViewHolder.bind(position);
        }
    }


    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView mDayCount;
        public TextView mDurationType;
        public TextView unlimitedTextView;
        public ImageView tickImage;
        public CardView Horizontal_ListItem_Container;

        private RecyclerView_OnClickListener.OnClickListener onClickListener;

        public PackageViewHolder(@NonNull View itemView, final int viewType) {
            super(itemView);

            // viewType equals the item's position, so this reads the same item onCreateViewHolder
            // used to pick the layout. An unlimited card looks up only unlimitedTextView, and any
            // other card looks up only the day count and subtitle.
            if(arrayList.get(viewType).getIsUnlimited()){
                unlimitedTextView=(TextView) itemView.findViewById(R.id.unlimitedTextView);
            }else {
                mDayCount = (TextView) itemView.findViewById(R.id.daycount);
                mDurationType = (TextView) itemView.findViewById(R.id.subTitle);
            }
            tickImage=(ImageView) itemView.findViewById(R.id.tickImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the old selection, moves selectedPos to the tapped row and redraws
                    // that row, so bind clears one tick and shows the other. Tapping row 3 while
                    // row 0 is selected refreshes rows 0 and 3.
                    notifyItemChanged(selectedPos);
                    selectedPos = getLayoutPosition();
                    notifyItemChanged(selectedPos);
                    if (listener!=null)
                        listener.onItemClick(v,getLayoutPosition());
                }
            });
        }

        public void bind(Integer pos){
            PaymentPackageItem item=arrayList.get(pos);
            if(selectedPos==pos){
                tickImage.setVisibility(View.VISIBLE);
            }else {
                tickImage.setVisibility(View.INVISIBLE);
            }
            // The item's flag decides which text views are filled, matching the views the
            // constructor looked up for the same position.
            if(item.getIsUnlimited()){
                unlimitedTextView.setText(item.getTitle());
            }
            else {
                mDayCount.setText(item.getTitle());
                mDurationType.setText(item.getSubTitle());
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup viewGroup;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (arrayList.get(viewType).getIsUnlimited()) {
            viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.payment_rv_unlimted_horizontalist_item, parent, false);
        } else {
            viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.payment_recyclerview_horizontallist_item, parent, false);
        }
        return new PackageViewHolder(viewGroup,viewType);
    }
    /**
     * Returning the position makes every row a separate view type, so a holder is reused only for
     * its own position and its layout always matches its item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
