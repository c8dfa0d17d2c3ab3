/*
 * Binds plain-text chat rows and switches long messages between two forms. One is a shortened form
 * ending in a clickable quoted Read More label; the other is the full text ending in a quoted Read
 * Less label. The adapter calls bindTextViewHolder on a full bind and expandShrinkTextView for the
 * read-more and read-less payload flags.
 */
package com.jalvaro.adapter.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvaro.R;
import com.jalvaro.holders.chat.ChatTextViewHolder;
import com.jalvaro.model.GroupChat;
import com.jalvaro.utility.LongClickLinkMovementMethod;

class ChatTextAdapterHelper {

    static void bindTextViewHolder(Context mContext, ChatTextViewHolder holder, GroupChat groupChat, int position) {
        holder.textChatTextView.setText(groupChat.getTextMessage());

        // Messages of 350 characters or more are cut to their first 340. For example, a
        // 500-character message becomes 340 characters plus three dots plus the 11-character
        // quoted label, 354 in all. The plain text is set first and then replaced by the spannable
        // returned for the label, and the movement method makes the span respond to taps.
        if (holder.textChatTextView.getText().length() >= 350) {
            // Long text is cut short and gets a clickable "Read More" span
            String nextTextToEnd = holder.textChatTextView.getText().subSequence(0, 340) + "..." + "\"" + "Read More" + "\"";
            holder.textChatTextView.setText(nextTextToEnd);
            holder.textChatTextView.setText(holder.addClickablePartTextViewResizable("\"Read More\"", groupChat), TextView.BufferType.SPANNABLE);
            holder.textChatTextView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
        }
        if (holder.openLinkTextView != null) {
            // A remote media path, set for single-link text messages, shows the open-link view and
            // adds bottom padding for it. Otherwise both are reset, which also clears what a
            // recycled row left behind.
            if (groupChat.getRemoteMediaPath() != null) {
                holder.openLinkTextView.setVisibility(View.VISIBLE);
                int padding16 = mContext.getResources().getDimensionPixelSize(R.dimen.keyline_16x);
                if (holder.chatLayoutForBg != null)
                    holder.chatLayoutForBg.setPadding(0, 0, 0, padding16);
            } else {
                holder.openLinkTextView.setVisibility(View.GONE);
                if (holder.chatLayoutForBg != null)
                    holder.chatLayoutForBg.setPadding(0, 0, 0, 0);
            }
        }
    }

    public static void expandShrinkTextView(ChatTextViewHolder holder, boolean expand, GroupChat groupChat) {
        // Collapsing takes the first 340 characters of the text now shown, which after expansion
        // is the full message. It therefore needs a message long enough to have been shortened.
        if (!expand) {
            // Cut the text short again and restore the clickable "Read More" span
            String nextTextToEnd = holder.textChatTextView.getText().subSequence(0, 340) + "..." + "\"" + "Read More" + "\"";
            holder.textChatTextView.setText(nextTextToEnd);
            holder.textChatTextView.setText(holder.addClickablePartTextViewResizable("\"Read More\"", groupChat), TextView.BufferType.SPANNABLE);
            holder.textChatTextView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
        } else {
            // Expanding shows the whole message, then a space and the quoted Read Less label, made
            // clickable the same way.
            String nextTextToEnd = groupChat.getTextMessage() + " " + "\"" + "Read Less" + "\"";
            holder.textChatTextView.setText(nextTextToEnd);
            holder.textChatTextView.setText(holder.addClickablePartTextViewResizable("\"Read Less\"", groupChat), TextView.BufferType.SPANNABLE);
            holder.textChatTextView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
        }
    }
}
