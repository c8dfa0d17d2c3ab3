/*
 * Shows group conversations as rows with a round thumbnail, a title, a two-colour message preview,
 * the last message time and an unread count. The count decides how the row looks. At zero the
 * badge is hidden and the time takes the plain colour; otherwise the badge shows and the time
 * takes the notification colour. The item list is held as given, so its size is the row count.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.CircleTransform;
import com.jalvaro.R;
import com.jalvaro.model.GroupChatItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.ViewHolder> {

    private LayoutInflater inflater;
    List<GroupChatItem> groupItemList;
    Context ctx;

    public GroupChatAdapter(Context ctx, List<GroupChatItem> groupItemList) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.groupItemList = groupItemList;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvMessage;
        public TextView tvtime;
        public ImageView imgThumbnail;
        public TextView tvNotificationCount;

        public ViewHolder(View itemView) {

            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.avatarImageView);
            tvTitle = (TextView) itemView.findViewById(R.id.titleTextView);
            tvMessage = (TextView) itemView.findViewById(R.id.messagePreviewTextView);
            tvtime = (TextView) itemView.findViewById(R.id.messageTimePreviewTextView);
            tvNotificationCount = (TextView) itemView.findViewById(R.id.notificationCountTextView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.group_chat_adapter_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupChatItem nci = groupItemList.get(position);
        // The thumbnail is cropped to a circle and scaled to a width taken from an integer
        // resource. A height of 0 keeps the aspect ratio, and nothing is drawn while the image
        // loads.
        Picasso.with(ctx)
                .load(nci.getThumbnail())
                .transform(new CircleTransform())
                .resize(ctx.getResources().getInteger(R.integer.group_adapter_profile_pic),0)
                .noPlaceholder()

                .into(holder.imgThumbnail);
        holder.tvTitle.setText(nci.getTitle());

        // The sender name and the right-corner text are wrapped as HTML font spans in two greys.
        // Html.fromHtml then parses them so the preview shows as one line in two shades.
        String data1 = "<font color='#696969'>" + nci.getName() + "</font>";
        String data2 = "<font color='#808080'>" + nci.getRightCorner() + "</font>";

        holder.tvMessage.setText(Html.fromHtml(data1 + data2));

        holder.tvtime.setText(nci.getMessageTime());
        holder.tvNotificationCount.setText(String.valueOf(nci.getNotificationCount()));


        // Both branches set the time colour and the badge visibility, so a recycled row never
        // keeps the look of its previous conversation; a count of 3 shows "3" in a visible badge,
        // while a count of 0 hides it.
        if (nci.getNotificationCount().equals(0))

        {
            holder.tvtime.setTextColor(ctx.getResources().getColor(R.color.terms));

            Log.v("notification", "notification" + nci.getNotificationCount());
            holder.tvNotificationCount.setVisibility(View.GONE);
        } else {
            holder.tvtime.setTextColor(ctx.getResources().getColor(R.color.notificationIconColor));
            Log.v("notification", "notification" + nci.getNotificationCount());
            holder.tvNotificationCount.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public int getItemCount() {
        return groupItemList.size();
    }
}
