/*
 * Backs a RecyclerView of editable paid packages for one plugin and writes every edit straight
 * back into the packages list. onBindViewHolder copies a package's name, price, duration unit and
 * duration base into a row and decides which controls are locked. The ViewHolder's handlers then
 * store user changes into the package at the holder's current adapter position. The duration base
 * is stored as a one-letter code that getPositionInSpinner and getCodeFromSpinner convert to and
 * from a spinner index. A delete click is only reported to PluginPackageDeleteListener, while
 * addItem, removeItem and setPackages change the list and notify the view.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.jalvaro.R;
import com.jalvaro.model.plugin.Plugin;
import com.jalvaro.model.plugin.PluginPaidPackage;

import java.util.ArrayList;
import java.util.List;

public class PluginEditingAdapter extends RecyclerView.Adapter<PluginEditingAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, so edits show up there too; it is set to null when the
     * last item is removed.
     */
    private List<PluginPaidPackage> packages;
    private Context mContext;
    private PluginPackageDeleteListener deleteListener;
    /**
     * May be null, in which case no control is locked.
     */
    private Plugin plugin;

    public PluginEditingAdapter(Context context, Plugin mPlugin, ArrayList<PluginPaidPackage> listOfPackages, PluginPackageDeleteListener listener) {
        this.packages = listOfPackages;
        this.mContext = context;
        this.plugin=mPlugin;
        deleteListener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.plugin_editing_cardview_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Converts a stored code to a spinner index: "m" gives 0, "w" 1, "d" 2, and any other code -1.
     * Callers check for null before calling.
     */
    private static int getPositionInSpinner(String value){
        int result;
        switch (value){
            case "m":
                result=0;
                break;
            case "w":
                result=1;
                break;
            case "d":
                result=2;
                break;
            default:
                result=-1;
        }
        return result;
    }

    // The duration code is the lowercase first letter of the selected label
    private static String getCodeFromSpinner(Context context , int position){
        // For a label at index 1 starting with "W", the code is "w". This matches
        // getPositionInSpinner only while the array's labels start with M, W and D in that order,
        // and a position past the end of the array throws.
        String[] list=context.getResources().getStringArray(R.array.plugin_duration_arrays);
        List<String> temp=new ArrayList<>(list.length);
        for (String aList : list) {
            temp.add(String.valueOf(aList.charAt(0)).toLowerCase());
        }
        return temp.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (packages.get(position).getPackage_name() != null) {
            holder.mName.setText(packages.get(position).getPackage_name());
        } else {
            holder.mName.setText("");
            // setText fires the name watcher, which may have just stored an empty string.
            // Resetting to null keeps an unset name null, which the lock checks below rely on.
            packages.get(position).setPackage_name(null);
        }
        if (packages.get(position).getPackage_price() != null) {
            holder.mPrice.setText(packages.get(position).getPackage_price());
        } else {
            holder.mPrice.setText("");
            packages.get(position).setPackage_price(null);
        }
        if (packages.get(position).getDuration_unit() != null) {
            holder.mDuration.setText(packages.get(position).getDuration_unit());
        } else {
            holder.mDuration.setText("");
            packages.get(position).setDuration_unit(null);
        }
        if (packages.get(position).getDuration_base() != null){
            holder.typeSpinner.setSelection(getPositionInSpinner(packages.get(position).getDuration_base()));
        } else {
            // The spinner's selection callback can then store the code of item 0 into the package.
            holder.typeSpinner.setSelection(0);
        }
        // Only a paid plugin (getIsp) with status 2 or 4 locks deletion. The grey MULTIPLY filter
        // dims the icon, and both branches run because holders are recycled.
        if(plugin!=null && plugin.getIsp() && (plugin.getPstatus()==4 || plugin.getPstatus()==2)){
            holder.mRemoveButton.setEnabled(false);
            holder.mRemoveButton.setColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);
        }else{
            holder.mRemoveButton.setEnabled(true);
            holder.mRemoveButton.setColorFilter(0xFF000000, PorterDuff.Mode.MULTIPLY);
        }
        // For a paid plugin, a field that already holds a value is locked, so a saved name stays
        // fixed while a new blank package remains editable.
        if(packages.get(position).getPackage_name()!=null && plugin!=null && plugin.getIsp()){
            holder.mName.setEnabled(false);
            holder.mName.setTextColor(0xFFCCCCCC);
        }else{
            holder.mName.setTextColor(0xFF000000);
            holder.mName.setEnabled(true);
        }
        if(packages.get(position).getPackage_price()!=null && plugin!=null && plugin.getIsp()){
            holder.mPrice.setEnabled(false);
            holder.mPrice.setTextColor(0xFFCCCCCC);
        }else{
            holder.mPrice.setEnabled(true);
            holder.mPrice.setTextColor(0xFF000000);
        }
        if(packages.get(position).getDuration_unit()!=null && plugin!=null && plugin.getIsp()){
            holder.mDuration.setEnabled(false);
            holder.mDuration.setTextColor(0xFFCCCCCC);
        }else{
            holder.mDuration.setEnabled(true);
            holder.mDuration.setTextColor(0xFF000000);
        }
        if(packages.get(position).getDuration_base()!=null && plugin!=null && plugin.getIsp()){
            holder.typeSpinner.setEnabled(false);
        }else{
            holder.typeSpinner.setEnabled(true);
        }
        holder.mRemoveButton.setImageResource(R.drawable.ic_delete);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return packages == null ? 0 : packages.size();
    }

    /**
     * Inserts a blank package at the top, creating the list first if it was null, and always
     * returns index 0.
     */
    public int addItem()    {
        if (packages == null) {
            packages = new ArrayList<>();
            notifyDataSetChanged();
        }
        packages.add(0, new PluginPaidPackage());
        notifyItemInserted(0);
        return 0;
    }

    /**
     * Appends the package and returns its new index: with three packages it lands at index 3.
     */
    public int addItem(PluginPaidPackage pppp) {
        if (packages == null) {
            packages = new ArrayList<>();
            }
        packages.add(pppp);
        notifyItemInserted(packages.size() - 1);
        return packages.size() -1;
    }

    public void removeItem(int position) {
        packages.remove(packages.get(position));
        notifyItemRemoved(position);
        // An emptied list becomes null, which getItemCount treats as zero and both addItem methods
        // replace with a new list.
        if (packages.size() == 0) {
            packages = null;
        }
    }

    public List<PluginPaidPackage> getPackages() {
        return packages;
    }

    /**
     * Returns a view backed by packages that holds its first size minus began entries, the front
     * where addItem() inserts. With 5 packages and began 2 it covers indices 0 to 2, and a began
     * larger than the size throws.
     */
    public List<PluginPaidPackage> getNewlyAddedPackages(int began){
        return packages.subList(0,packages.size() - began);
    }

    public void setPackages(List<PluginPaidPackage> packages) {
        this.packages = packages;
        this.notifyDataSetChanged();
    }

    public interface PluginPackageDeleteListener{
        void onPluginPackageDelete(int position, PluginPaidPackage packageInQuestion);
    }

    /**
     * Non-static so that its handlers can reach the adapter's packages, mContext and
     * deleteListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.plugin_package_name_edittext)    EditText mName;
        @BindView(R.id.pluginAddPrice_edittext)         EditText mPrice;
        @BindView(R.id.pluginDuaration_edittext)        EditText mDuration;
        @BindView(R.id.spinner_plugin_duration)         AppCompatSpinner typeSpinner;
        @BindView(R.id.ib_remove)                           ImageButton mRemoveButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        // The click only reports the row and its package; the list is not changed
                        // here.
                        deleteListener.onPluginPackageDelete(pos, packages.get(pos));
                    }
                }
            });
        }

        @OnTextChanged(R.id.plugin_package_name_edittext) void handleNameChange(Editable editable){
            // The package is looked up by the current adapter position on each change, so a
            // recycled holder writes into the package it now shows. NO_POSITION means the row has
            // no current position, for example while it is being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            packages.get(getAdapterPosition()).setPackage_name(editable.toString());
        }

        @OnTextChanged(R.id.pluginDuaration_edittext) void handleDurationChange(Editable editable){
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            packages.get(getAdapterPosition()).setDuration_unit(editable.toString());
        }

        @OnTextChanged(R.id.pluginAddPrice_edittext) void handlePriceChange(Editable editable){
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            packages.get(getAdapterPosition()).setPackage_price(editable.toString());
        }

        @OnItemSelected(R.id.spinner_plugin_duration) public void spinnerItemSelected(Spinner spinner, int position) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Here position is the spinner index, not the row, and it is stored as its one-letter
            // code.
            packages.get(getAdapterPosition()).setDuration_base(getCodeFromSpinner(mContext,position));
        }

    }

}
