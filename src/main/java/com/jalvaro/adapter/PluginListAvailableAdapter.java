/*
 * Shows a read-only list of plugins, one row each with a name, approval status, category, a Paid
 * or Free label and a thumbnail. Row clicks are passed on as adapter positions through
 * PluginClickListener, and callers fetch the matching plugin with getPlugin.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.model.plugin.Plugin;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PluginListAvailableAdapter extends RecyclerView.Adapter<PluginListAvailableAdapter.ViewHolder> {
    Context context;
    /**
     * This is the caller's list itself, so removeItem also shortens the caller's list; a null list
     * shows no rows.
     */
    private List<Plugin> mDataSet;
    /**
     * Not set by the constructor, so setPluginClickListener must be called before any row is
     * clicked.
     */
    private PluginClickListener pluginClickListener;
    public PluginListAvailableAdapter(Context context, List<Plugin> plugins) {
       this.mDataSet=plugins;
       this.context= context;
    }

    public void setPluginClickListener(PluginClickListener pluginClickListener) {
        this.pluginClickListener = pluginClickListener;
    }

    public void setDataSet(List<Plugin> plugins){
        this.mDataSet=plugins;
        this.notifyDataSetChanged();
    }

    public Plugin getPlugin(int position) {
        return mDataSet.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.plugin_created_plugin_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitle.setText(mDataSet.get(position).getName());
        holder.mStatus.setText(mDataSet.get(position).getPstatus_v());
        holder.mCategory.setText(mDataSet.get(position).getCatg_v());
        if(mDataSet.get(position).getIsp()){
            holder.mPaid.setText("Paid");
        }else{
            holder.mPaid.setText("Free");
        }
        // Picasso loads the thumbnail asynchronously, scales it to fit inside 96 by 96 pixels
        // without cropping, and shows the profile placeholder until the image arrives.
        Picasso.with(context)
                .load(mDataSet.get(position).getThumb_url())
                .resize(96, 96)
                .centerInside()
                .placeholder(R.drawable.avatar_profile)
                .into(holder.pluginImage);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * Removes the item by index and returns the same list, now one shorter.
     */
    public List<Plugin> removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
        return mDataSet;
    }

    public interface PluginClickListener{
        void onPluginClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.textView__plugin_category)  TextView mCategory;
        @BindView(R.id.textView__plugin_isPaid)    TextView mPaid;
        @BindView(R.id.plugin_title)                TextView mTitle;
        @BindView(R.id.textView_plugin_approval)    TextView mStatus;
        @BindView(R.id.plugin_Image)                ImageView pluginImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The position is read at click time, so it reflects inserts and removals made after
            // the row was bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pluginClickListener.onPluginClick(getAdapterPosition());
                }
            });
        }
    }

}
