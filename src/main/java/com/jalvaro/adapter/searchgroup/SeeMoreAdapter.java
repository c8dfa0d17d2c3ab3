package com.jalvaro.adapter.searchgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.helper.ParcelableHelper;
import com.jalvaro.helper.glide.GlideApp;

import java.util.ArrayList;

/**
 * The groups found by a search or listed by "see more": one row each (picture, name, learners),
 * a tap on the row hands its position to the listener.
 */
public class SeeMoreAdapter extends RecyclerView.Adapter<SeeMoreAdapter.GroupViewHolder> {

    private final Context context;
    private final ArrayList<ParcelableHelper> groups;
    private final onRecommendedGroupsClickListener listener;

    public interface onRecommendedGroupsClickListener {
        void onItemClick(int position, View view);
    }

    public SeeMoreAdapter(Context context, ArrayList<ParcelableHelper> groups, onRecommendedGroupsClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    public void add(ParcelableHelper group) {
        groups.add(group);
        notifyItemInserted(groups.size() - 1);
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    public ParcelableHelper getItem(int position) {
        return groups.get(position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_explore_list_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        ParcelableHelper group = groups.get(position);
        holder.title.setText(group.getGroupName());
        holder.memberCount.setText(group.getGroupSize() + " Learners");
        GlideApp.with(context)
                .load(group.getImageURl())
                .placeholder(R.drawable.ic_empty_thumbnail)
                .into(holder.image);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;
        final TextView memberCount;

        GroupViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.group_img);
            title = itemView.findViewById(R.id.group_title);
            memberCount = itemView.findViewById(R.id.group_member_count);
            itemView.setOnClickListener(this);
            View joinButton = itemView.findViewById(R.id.group_join_button_card);
            if (joinButton != null) {
                joinButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || listener == null) return;
            listener.onItemClick(position, itemView);
        }
    }
}
