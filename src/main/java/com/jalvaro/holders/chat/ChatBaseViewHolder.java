package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.interfaces.ChatListener;
import com.jalvaro.model.GroupChat;

/**
 * The views every chat row has: sender, role strip, admin badge, sent tick, seen count, date
 * header and time. A click on the row, a long click on it, a click on the seen count and a click
 * on the sender go to the chat listener with the message at the row's position.
 */
public class ChatBaseViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    @BindView(R.id.senderProfileImageView)
    public ImageView senderProfileImageView;
    @Nullable
    @BindView(R.id.senderNameTextView)
    public TextView senderProfileName;
    @Nullable
    @BindView(R.id.roleStrip)
    public View roleStrip;
    @Nullable
    @BindView(R.id.senderProfileAdminBadge)
    public ImageView adminBadge;
    @Nullable
    @BindView(R.id.layout_chat)
    public LinearLayout chatLayoutForBg;
    @BindView(R.id.seenListLayerLayout)
    public LinearLayout seenLinearLayout;
    @BindView(R.id.sentIconImageView)
    public ImageView sentIconTick;
    @BindView(R.id.timexTextView)
    public TextView seenTextViewLabel;
    @BindView(R.id.viewedIconImageView)
    public ImageView seenEyeImageView;
    @BindView(R.id.viewedStatusTextView)
    public TextView noOfViewsTextView;
    @BindView(R.id.dateTextView)
    public TextView datetextView;
    @BindView(R.id.dateView)
    public LinearLayout dateView;
    @Nullable
    @BindView(R.id.imageDateTextView)
    public TextView imageDateTextView;

    protected final ChatListener chatListener;
    protected final SortedList<GroupChat> sortedList;

    public ChatBaseViewHolder(@NonNull View itemView, ChatListener chatListener, SortedList<GroupChat> sortedList) {
        super(itemView);
        this.chatListener = chatListener;
        this.sortedList = sortedList;
        ButterKnife.bind(this, itemView);

        if (chatListener == null) {
            return;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onItemClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return false;
                chatListener.onItemLongClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
                return true;
            }
        });

        seenLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onItemSeenClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
            }
        });

        View.OnClickListener profileClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onProfileNameClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
            }
        };
        if (senderProfileName != null)
            senderProfileName.setOnClickListener(profileClick);
        if (senderProfileImageView != null)
            senderProfileImageView.setOnClickListener(profileClick);
    }
}
