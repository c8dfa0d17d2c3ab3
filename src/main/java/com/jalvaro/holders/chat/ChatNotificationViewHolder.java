/*
 * Row holder for notification-style chat entries: the base row plus one text view, with no click
 * handlers of its own.
 */
package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SortedList;

import butterknife.BindView;

import com.jalvaro.R;
import com.jalvaro.interfaces.ChatListener;
import com.jalvaro.model.GroupChat;

public class ChatNotificationViewHolder extends ChatBaseViewHolder {
    @BindView(R.id.textChatTextView)
    public TextView textChatTextView;

    public ChatNotificationViewHolder(@NonNull View itemView, ChatListener chatListener, SortedList<GroupChat> sortedList) {
        super(itemView, chatListener, sortedList);
    }
}
