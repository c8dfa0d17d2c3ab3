/*
 * Sets which controls an audio chat message shows: progress bar, percentage donut, cancel,
 * download, play and pause. bindAudioViewHolder chooses by message direction. Sent messages go by
 * sent status and then by the upload state fetched from DbHelperFunctions. Received messages go by
 * whether a readable local file exists, and otherwise by the download state. The remaining public
 * methods update the same holder during playback: they toggle play and pause, reset to zero, and
 * move the seek bar and its mm:ss time text.
 */
package com.jalvaro.adapter.chat;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.jalvaro.R;
import com.jalvaro.helper.DbHelperFunctions;
import com.jalvaro.holders.chat.ChatAudioViewHolder;
import com.jalvaro.model.GroupChat;

import java.io.File;
import java.util.Locale;

public class ChatAudioAdapterHelper {

    /**
     * Every path below sets all six controls, so a recycled holder keeps no visibility left over
     * from the message it showed before.
     */
    public static void bindAudioViewHolder(Context context, ChatAudioViewHolder holder, GroupChat chat, int position) {
        // Direction 1 is an own (sent) message
        if (chat.getMessageDirectionType() == 1) {
            bindSentAudio(holder, chat, position);
        } else {
            bindReceivedAudio(holder, chat, position);
        }
    }

    private static void bindSentAudio(ChatAudioViewHolder holder, GroupChat chat, int position) {
        // Sent status -1 shows only the download button and 2 shows only play. Any other value
        // defers to the stored upload state.
        if (chat.getSentStatus() == -1) {
            holder.chatProgressBar.setVisibility(View.GONE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.VISIBLE);

        } else if (chat.getSentStatus() == 2) {
            holder.chatProgressBar.setVisibility(View.GONE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.VISIBLE);

        } else {
            bindAudioWhenNotAlreadyUploaded(holder, chat, position);
        }
    }

    private static void bindAudioWhenNotAlreadyUploaded(ChatAudioViewHolder holder, GroupChat chat, int position) {
        // Upload status
        int status = DbHelperFunctions.fetchUploadMediaState(chat);
        if (status == -1 ||
                status == 0) {

            holder.chatProgressBar.setVisibility(View.GONE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.VISIBLE);

        } else if (status == 1 ||
                status == 2) {

            holder.chatProgressBar.setVisibility(View.VISIBLE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.VISIBLE);
            holder.buttonDownloadImage.setVisibility(View.GONE);

        } else {
            holder.chatProgressBar.setVisibility(View.GONE);
            holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.VISIBLE);
        }
    }

    private static void bindReceivedAudio(ChatAudioViewHolder holder, GroupChat chat, int position) {
        // A received clip is playable only when the path is non-empty and the file exists and is
        // readable. A stored path whose file has been deleted falls back to the download state,
        // which can show the download button again.
        if (chat.getLocalMediaPath() != null &&
                !chat.getLocalMediaPath().isEmpty()) {

            File audioFile = new File(chat.getLocalMediaPath());
            if (audioFile.exists() && audioFile.canRead()) {

                holder.chatProgressBar.setVisibility(View.GONE);
                holder.chatProgressPercentageDonut.setVisibility(View.GONE);
                holder.chatCancelImageButton.setVisibility(View.GONE);
                holder.buttonDownloadImage.setVisibility(View.GONE);
                holder.pauseButton.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.VISIBLE);

            } else {
                bindAudioWhenNotAlreadyDownloaded(holder, chat, position);
            }
        } else {
            bindAudioWhenNotAlreadyDownloaded(holder, chat, position);
        }
    }

    private static void bindAudioWhenNotAlreadyDownloaded(ChatAudioViewHolder holder, GroupChat chat, int position) {
        // Hiding everything first means the branches below only need to turn on what they show.
        // Play and pause stay hidden until the file is local.
        holder.chatProgressPercentageDonut.setVisibility(View.GONE);
        holder.chatCancelImageButton.setVisibility(View.GONE);
        holder.chatProgressBar.setVisibility(View.GONE);
        holder.pauseButton.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);

        // Download status
        int status = DbHelperFunctions.fetchMediaState(chat);
        if (status == 0 ||
                status == -1) {
            holder.buttonDownloadImage.setVisibility(View.VISIBLE);

        } else {
            holder.buttonDownloadImage.setVisibility(View.GONE);

            // Download status 3 shows the percentage donut without a cancel button. Any other
            // in-progress status shows the indeterminate bar with cancel.
            if (chat.getDownloadStatus() == 3) {
                holder.chatProgressPercentageDonut.setVisibility(View.VISIBLE);
                holder.chatProgressBar.setVisibility(View.GONE);

            } else {
                holder.chatProgressBar.setVisibility(View.VISIBLE);
                holder.chatCancelImageButton.setVisibility(View.VISIBLE);
                holder.chatProgressPercentageDonut.setVisibility(View.GONE);
            }
            // The donut's progress is set even when it is hidden, so it already holds the latest
            // value when status 3 shows it.
            holder.chatProgressPercentageDonut.setProgress(chat.getDownloadProgress());
        }
    }

    /**
     * Only play and pause are switched, and exactly one of the two is visible afterwards. The
     * progress and download controls keep their state.
     */
    public static void switchAudioPlayBindings(ChatAudioViewHolder holder, boolean isPlaying) {
        if (isPlaying) {
            holder.playButton.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.pauseButton.setVisibility(View.GONE);
        }
    }

    public static void stopPlayBindings(ChatAudioViewHolder holder) {
        holder.playButton.setVisibility(View.VISIBLE);
        holder.pauseButton.setVisibility(View.GONE);
        holder.playTimeTextView.setText(R.string.zero_time);
        // setProgress(int, boolean) exists only from API level 24 (N), so older devices use the
        // setter without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.seekBarAudio.setProgress(0, true);
        } else {
            holder.seekBarAudio.setProgress(0);
        }
    }

    /**
     * position is the seek bar value and elapsedTime is in milliseconds. Example: 125500 ms gives
     * 125 s, then 2 minutes and 5 s, which prints as 02:05. Integer division drops the partial
     * second, and %02d only sets a minimum width, so 6000 s prints as 100:00.
     */
    public static void updateAudioProgress(ChatAudioViewHolder holder, int position,
                                           int elapsedTime, int totalTime) {
        long time = elapsedTime / 1000;
        int minutes = (int) (time / 60);
        time = time % 60;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.seekBarAudio.setProgress(position, true);
        } else {
            holder.seekBarAudio.setProgress(position);
        }
        holder.playTimeTextView.setText(String.format(Locale.getDefault(),
                "%02d:%02d", minutes, time));
    }
}
