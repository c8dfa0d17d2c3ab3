/*
 * Binds document chat messages with the same scheme used for audio: it sets the file name and a
 * type icon, then decides visibility of the progress bar, percentage donut, cancel button,
 * download button and document icon. Sent messages go by sent status and then by the upload state
 * from DbHelperFunctions. Received messages go by whether a local URL is stored, and otherwise by
 * the download state. Here the document icon takes the place of the audio play button and is
 * visible only once the file is available.
 */
package com.jalvaro.adapter.chat;

import android.content.Context;
import android.view.View;

import com.jalvaro.helper.DbHelperFunctions;
import com.jalvaro.holders.chat.ChatDocsViewHolder;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.GroupChatFileDetail;

public class ChatDocsAdapterHelper {

    private static final String TAG = ChatDocsAdapterHelper.class.getName();

    public static void bindDocsViewHolder(Context context, ChatDocsViewHolder holder, GroupChat chat, int position) {
        // The chat must carry a file detail, since it is dereferenced here without a check.
        GroupChatFileDetail chatFileDetail = chat.getGroupChatFileDetail();
        holder.fileName.setText(chatFileDetail.getFileName());

        // The icon is chosen from the file type and is set even when a branch below hides docIcon,
        // so it is ready once the file becomes available.
        int drawableResId = GroupChatFileDetail.getIconResourceForDoc(
                chatFileDetail.getFileType()
        );

        holder.docIcon.setImageResource(drawableResId);

        // Main docs UI
        if (chat.getMessageDirectionType() == 1) {
            bindSentDocs(holder, chat, position, chatFileDetail);
        } else {
            bindReceivedDocs(holder, chat, position, chatFileDetail);
        }
    }

    private static void bindSentDocs(ChatDocsViewHolder holder, GroupChat chat, int position, GroupChatFileDetail chatFileDetail) {
        // Sent status -1 shows only the download button, 2 shows only the document icon, and any
        // other value defers to the stored upload state.
        if (chat.getSentStatus() == -1) {
            holder.chatProgressBar.setVisibility(View.GONE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.VISIBLE);
            holder.docIcon.setVisibility(View.GONE);

        } else if (chat.getSentStatus() == 2) {
            holder.chatProgressBar.setVisibility(View.GONE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.GONE);
            holder.docIcon.setVisibility(View.VISIBLE);

        } else {
            bindDocWhenNotAlreadyUploaded(holder, chat, position);
        }
    }

    private static void bindReceivedDocs(ChatDocsViewHolder holder, GroupChat chat, int position, GroupChatFileDetail chatFileDetail) {
        // A received document counts as downloaded as soon as a local URL string is stored. Unlike
        // the audio helper, this does not check that the file exists.
        if (chatFileDetail.getURLLocal() != null &&
                !chatFileDetail.getURLLocal().isEmpty()) {
            holder.chatProgressBar.setVisibility(View.GONE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.GONE);
            holder.docIcon.setVisibility(View.VISIBLE);

        } else {
            bindDocWhenNotAlreadyDownloaded(holder, chat, position);
        }
    }

    private static void bindDocWhenNotAlreadyDownloaded(ChatDocsViewHolder holder, GroupChat chat, int position) {
        // Hiding everything first leaves the branches below to turn on only what they show. The
        // document icon stays hidden while the file is not local.
        holder.chatProgressPercentageDonut.setVisibility(View.GONE);
        holder.chatCancelImageButton.setVisibility(View.GONE);
        holder.docIcon.setVisibility(View.GONE);
        holder.chatProgressBar.setVisibility(View.GONE);

        // Download status
        int status = DbHelperFunctions.fetchMediaState(chat);
        if (status == 0 ||
                status == -1) {
            holder.buttonDownloadImage.setVisibility(View.VISIBLE);

        } else {
            holder.buttonDownloadImage.setVisibility(View.GONE);

            // Status 3 shows the percentage donut without cancel. Other in-progress states show
            // the indeterminate bar with cancel. The progress value is written in both cases.
            if (chat.getDownloadStatus() == 3) {
                holder.chatProgressPercentageDonut.setVisibility(View.VISIBLE);
                holder.chatProgressBar.setVisibility(View.GONE);

            } else {
                holder.chatProgressBar.setVisibility(View.VISIBLE);
                holder.chatCancelImageButton.setVisibility(View.VISIBLE);
                holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            }
            holder.chatProgressPercentageDonut.setProgress(chat.getDownloadProgress());
        }
    }

    private static void bindDocWhenNotAlreadyUploaded(ChatDocsViewHolder holder, GroupChat chat, int position) {
        // Upload status
        int status = DbHelperFunctions.fetchUploadMediaState(chat);
        // Upload state -1 or 0 shows download, 1 or 2 shows the bar with cancel, and any other
        // value treats the upload as finished and shows the icon.
        if (status == -1 ||
                status == 0) {

            holder.chatProgressBar.setVisibility(View.GONE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.VISIBLE);
            holder.docIcon.setVisibility(View.GONE);

        } else if (status == 1 ||
                status == 2) {

            holder.chatProgressBar.setVisibility(View.VISIBLE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.VISIBLE);
            holder.buttonDownloadImage.setVisibility(View.GONE);
            holder.docIcon.setVisibility(View.GONE);

        } else {
            holder.chatProgressBar.setVisibility(View.GONE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.GONE);
            holder.docIcon.setVisibility(View.VISIBLE);
        }
    }
}
