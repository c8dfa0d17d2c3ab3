/*
 * Row holder for image chat messages. It adds the image view and the download, cancel and progress
 * controls to the base row. Each handler looks up the current adapter position, fetches that
 * GroupChat from the shared sorted list and forwards both with the tapped view to the
 * ChatListener. Any exception in a handler is logged at debug level and swallowed. The matching
 * binding class attaches these handlers at construction.
 */
package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SortedList;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jalvaro.R;
import com.jalvaro.interfaces.ChatListener;
import com.jalvaro.model.GroupChat;
import com.jalvaro.utility.CustomLog;

public class ChatImageViewHolder extends ChatBaseViewHolder {
    /**
     * Log tag is the fully qualified class name.
     */
    private static final String TAG = ChatImageViewHolder.class.getName();

    @BindView(R.id.imageChatImageView)
    public ImageView chatImageView;

    @BindView(R.id.cancel_download)
    public ImageButton chatCancelImageButton;

    @BindView(R.id.donutProgressWithPercentage)
    public DonutProgress chatImageDonutProgress;

    @BindView(R.id.dummyProgressBar)
    public ProgressBar chatImageProgressDummy;

    @BindView(R.id.downloadButton)
    public ImageButton buttonDownloadImage;

    /**
     * The base class stores the listener and sorted list, and the handlers use them as inherited
     * fields.
     */
    public ChatImageViewHolder(@NonNull View itemView, ChatListener chatListener, SortedList<GroupChat> sortedList) {
        super(itemView, chatListener, sortedList);
    }

    @OnClick(R.id.imageChatImageView)
    void onImageClick(View view) {
        try {
            // When the holder has no position, getAdapterPosition gives NO_POSITION (-1).
            // SortedList.get(-1) then throws IndexOutOfBoundsException, which is caught and
            // logged.
            chatListener.onImageClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }

    @OnLongClick(R.id.imageChatImageView)
    boolean onImageLongClick(View view) {
        // Returns true to consume the long click only if the listener call succeeds. Otherwise it
        // returns false and the event stays unconsumed.
        try {
            chatListener.onImageLongClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
            return true;
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * The cancel button, the donut and the dummy progress bar all route to onImageCancelClick.
     * Tapping any progress indicator cancels the same item's transfer.
     */
    @OnClick(R.id.cancel_download)
    void onImageCancelClick(View view) {
        try {
            chatListener.onImageCancelClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }

    @OnClick(R.id.donutProgressWithPercentage)
    void onImageDonutCancelClick(View view) {
        try {
            chatListener.onImageCancelClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }

    @OnClick(R.id.dummyProgressBar)
    void onImageProgressCancelClick(View view) {
        try {
            chatListener.onImageCancelClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }

    @OnClick(R.id.downloadButton)
    void onImageDownloadUploadClick(View view) {
        try {
            // A single control handles both download and upload; the listener gets the item and
            // decides.
            chatListener.onImageDownloadUploadClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }
}
