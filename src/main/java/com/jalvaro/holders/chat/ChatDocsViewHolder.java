/*
 * Row holder for document chat messages. It adds the file name, icon container and download and
 * cancel controls to the base row. Each click handler reads the holder's current adapter position
 * and fetches the GroupChat at that index from the shared sorted list. It then passes both, with
 * the tapped view, to the ChatListener. The matching binding class attaches these handlers when it
 * is constructed. Any exception in a handler is logged at debug level and dropped, so it never
 * propagates to the view's click dispatch.
 */
package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class ChatDocsViewHolder extends ChatBaseViewHolder {
    /**
     * Log tag is the fully qualified class name.
     */
    private static final String TAG = ChatDocsViewHolder.class.getName();

    @BindView(R.id.cancel_download)
    public ImageButton chatCancelImageButton;

    @BindView(R.id.donutProgressWithPercentage)
    public DonutProgress chatProgressPercentageDonut;


    @BindView(R.id.dummyProgressBar)
    public ProgressBar chatProgressBar;

    @BindView(R.id.downloadButton)
    public ImageButton buttonDownloadImage;

    @BindView(R.id.chat_docs_file_name)
    public TextView fileName;

    @BindView(R.id.doc_image_icon_container)
    public LinearLayout docContainer;

    @BindView(R.id.chat_doc_icon)
    public ImageView docIcon;

    /**
     * The base class keeps chatListener and sortedList, and the handlers read them as inherited
     * fields.
     */
    public ChatDocsViewHolder(@NonNull View itemView, ChatListener chatListener, SortedList<GroupChat> sortedList) {
        super(itemView, chatListener, sortedList);
    }

    @OnClick(R.id.doc_image_icon_container)
    void onDocsClick(View view) {
        // getAdapterPosition returns NO_POSITION (-1) while the holder is unbound or an adapter
        // update is pending. SortedList.get(-1) then throws IndexOutOfBoundsException, and the
        // catch below logs it.
        try {
            chatListener.onDocsClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }

    @OnLongClick(R.id.doc_image_icon_container)
    boolean onDocsLongClick(View view) {
        // The long click is consumed (true) only when the listener call finished. On any exception
        // it returns false, so the event is left unconsumed.
        try {
            chatListener.onDocsLongClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
            return true;
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * The cancel button, the donut and the dummy progress bar all call onDocsCancelClick with the
     * same item. Tapping any of the three cancels the same transfer.
     */
    @OnClick(R.id.cancel_download)
    void onAudioCancelClick(View view) {
        try {
            chatListener.onDocsCancelClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }

    @OnClick(R.id.donutProgressWithPercentage)
    void onAudioDonutCancelClick(View view) {
        try {
            chatListener.onDocsCancelClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }

    @OnClick(R.id.dummyProgressBar)
    void onAudioDummyCancelClick(View view) {
        try {
            chatListener.onDocsCancelClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }

    @OnClick(R.id.downloadButton)
    void onAudioDownloadUploadClick(View view) {
        try {
            // One control serves both download and upload; the listener receives the item and view
            // and acts on them.
            chatListener.onDocsDownloadUploadClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, e.getMessage());
        }
    }
}
