/*
 * Lists plugin categories as cards in a RecyclerView, each showing a name, a description and a
 * thumbnail that Picasso loads. The adapter shows whatever PluginType array it was given at
 * construction, and a null array shows no rows. Each card's click listener is set once when the
 * holder is created. On a click, it looks up the category at the holder's current adapter position
 * and passes both to the PluginCategoryClick callback.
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
import com.jalvaro.model.plugin.PluginType;
import com.squareup.picasso.Picasso;

public class PluginCategoryAdapter extends RecyclerView.Adapter<PluginCategoryAdapter.PluginSettingViewHolder> {
    private Context mContext;
    private PluginType[] pluginTypes;
    private PluginCategoryClick clickListener;

    public PluginCategoryAdapter(Context context,PluginType[] pluginTypes,PluginCategoryClick pluginSettingsAdapterListener) {
        mContext = context;
        this.pluginTypes  = pluginTypes;
        this.clickListener =pluginSettingsAdapterListener;
    }

    @Override
    public int getItemCount() {
        // A null category array counts as an empty list rather than failing.
        return pluginTypes == null ? 0 :pluginTypes.length ;
    }

    @Override
    public void onBindViewHolder(final PluginSettingViewHolder holder, int position) {
        holder.pluginName.setText(pluginTypes[position].getName());
        holder.pluginDescription.setText(pluginTypes[position].getDesc());

        // The placeholder stays in view while the thumbnail URL loads, and a recycled card's
        // earlier image is replaced.
        Picasso.with(mContext)
                .load(pluginTypes[position].getThumb_url())
                .placeholder(R.drawable.chat_bck_landscape)
                .into(holder.pluginImage);
    }

    @Override
    public PluginSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View ItemView = LayoutInflater.from(mContext)
                .inflate(R.layout.plugin_setting_cardview_item, parent, false);
        return new PluginSettingViewHolder(ItemView);
    }

    /**
     * Gets the clicked category together with its position in the array.
     */
    public interface PluginCategoryClick {
        void onPluginCategoryClick(PluginType type, int position);
    }

    class PluginSettingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.plugin_Image)
        ImageView pluginImage;
        @BindView(R.id.txtName)
        TextView pluginName;
        @BindView(R.id.txtDescription)
        TextView pluginDescription;

        PluginSettingViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields; onBindViewHolder depends on them being set here.
            ButterKnife.bind(this, itemView);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it follows later changes in row order.
                    clickListener.onPluginCategoryClick(pluginTypes[getAdapterPosition()], getAdapterPosition());
                }
            });


        }
    }
}
