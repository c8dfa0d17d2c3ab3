package com.jalvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.activity.PaymentModeSelectFee;

import java.util.HashMap;
import java.util.List;

public class PaymentModeSelectAdapter extends RecyclerView.Adapter<PaymentModeSelectAdapter.ViewHolder> {

    private List<String> mPaymentModeList;
    private Context mContext;
    private List<Integer> paymentImagesList;
    private int mSelectedItem = -1;
    private HashMap<Integer, View> positionViewMap = new HashMap<Integer, View>();

    public PaymentModeSelectAdapter(Context context, List<String> paymentModeList, List<Integer> paymentImagesList) {
        mPaymentModeList = paymentModeList;
        mContext = context;
        this.paymentImagesList = paymentImagesList;
    }

    public Integer getSelectedItem() {
        return mSelectedItem;
    }

    private Context getContext() {
        return mContext;
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public PaymentModeSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View paymentView = inflater.inflate(R.layout.item_paymentselect, parent, false);

        // Return a new holder instance
        PaymentModeSelectAdapter.ViewHolder row = new PaymentModeSelectAdapter.ViewHolder(paymentView);
        return row;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(PaymentModeSelectAdapter.ViewHolder viewHolder, int position) {
        // Bind the data for this position
        viewHolder.bind(position);

    }

    // Returns the total count of items
    @Override
    public int getItemCount() {
        return mPaymentModeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Your holder should contain and initialize a member variable
        // for any view that will be set as you render a row

        public RadioButton paymentRadioButton;
        public TextView paymentNameTextView;
        public ImageView paymentImageView;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            paymentNameTextView = (TextView) itemView.findViewById(R.id.paymentModeType);
            paymentImageView = (ImageView) itemView.findViewById(R.id.paymentImageView);
            paymentRadioButton = (RadioButton) itemView.findViewById(R.id.arrow_image);
            paymentRadioButton.setClickable(false);
            itemView.setOnClickListener(this);

        }

        public void bind(Integer position) {
            // Bind the data to the viewholder
            paymentNameTextView.setText(mPaymentModeList.get(position));
            paymentImageView.setImageResource(paymentImagesList.get(position));
            paymentRadioButton.setChecked(position == mSelectedItem);
            positionViewMap.put(position, paymentRadioButton);
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < positionViewMap.size(); ++i){
                ((RadioButton) positionViewMap.get(i)).setChecked(false);
            }

            String btn_text = paymentNameTextView.getText().toString();
            for (int i = 0; i < mPaymentModeList.size(); ++i){
                if (mPaymentModeList.get(i).contentEquals(btn_text)){
                    mSelectedItem = i;
                }
            }

            if (mContext instanceof PaymentModeSelectFee) {
                ((PaymentModeSelectFee) mContext).onPaymentModeSelected();
            }

            ((RadioButton) positionViewMap.get(mSelectedItem)).setChecked(true);

        }
    }
}
