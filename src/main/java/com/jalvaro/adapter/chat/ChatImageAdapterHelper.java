/*
 * Binds an image chat message to its view holder by choosing which picture Glide loads and which
 * controls are visible: the upload/download button, the cancel button, the placeholder progress
 * and the donut progress. Sent messages (direction 1) branch on their sent status and the upload
 * state stored in the database. Received messages branch on the file on disk and the download
 * status and progress read from the database. Several branches write back to the passed chat,
 * clearing a stale local path or refreshing download fields, so later binds of the same object
 * take different branches.
 */
package com.jalvaro.adapter.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.contract.MediaDownloadContract;
import com.jalvaro.contract.MediaUploadContract;
import com.jalvaro.helper.DbHelperFunctions;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.holders.chat.ChatImageViewHolder;
import com.jalvaro.model.GroupChat;
import com.jalvaro.transformers.RoundedCornersTransformation;

import java.io.File;

public class ChatImageAdapterHelper {

    private static final String TAG = "ChatImageAdapterHelper";

    public static void bindImageViewHolder(Context context, ChatImageViewHolder holder, GroupChat chat, int position) {
        // Only direction 1 takes the sent path; every other value is bound as a received message.
        if (chat.getMessageDirectionType() == 1) {
            bindImageViewSent(context, holder, chat, position);
        } else {
            bindImageViewRecieved(context, holder, chat, position);
        }
    }

    private static void bindImageViewSent(Context context, ChatImageViewHolder holder, GroupChat chat, int position) {
        String localMediaPath = chat.getLocalMediaPath();
        // The same button shows an upload icon here and a download icon on the received path, so a
        // recycled holder always gets the icon for its current message.
        holder.buttonDownloadImage.setImageResource(R.drawable.ic_upload_cloud);
        // The preview is loaded before the status check; the acknowledged branch may load the
        // image again or replace it with the blank fallback.
        setImageToView(context, "file://" + localMediaPath, holder.chatImageView);
        // Sent status -1 hides all progress and the cancel button and leaves only the upload
        // button visible.
        if (chat.getSentStatus() == -1) {
            holder.chatImageProgressDummy.setVisibility(View.GONE);
            holder.chatImageDonutProgress.setVisibility(View.GONE);

            holder.chatCancelImageButton.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.VISIBLE);
        } else {
            // Only status 2 counts as acknowledged; any other value other than -1 is bound as an
            // upload still in progress.
            if (chat.getSentStatus() == 2) {
                //when chat had been uploaded and we need to show file after download
                bindImageViewAcknowledgeReceived(context, holder, chat, position);
            } else {
                bindImageViewAcknowledgeNotReceived(context, holder, chat, position);
            }
        }
    }

    private static void bindImageViewAcknowledgeReceived(Context context, ChatImageViewHolder holder, GroupChat chat, int position) {
        String localMediaPath = chat.getLocalMediaPath();
        /*Setting uploading progress bar, upload button and download button*/
        holder.chatImageProgressDummy.setVisibility(View.GONE);
        holder.chatCancelImageButton.setVisibility(View.GONE);
        holder.chatImageDonutProgress.setVisibility(View.GONE);
        // A null path means there is no local copy; a non-null path is still checked on disk
        // before use.
        if (localMediaPath != null) //media locally exists
        {
            bindImageViewWithLocalMediaPath(context, holder, chat, position, localMediaPath);
        } else //media locally does not exists
        {
            bindImageViewWithoutLocalMediaPath(context, holder, chat, position);
        }
    }

    private static void bindImageViewWithLocalMediaPath(Context context, ChatImageViewHolder holder, GroupChat chat, int position, String localMediaPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives each image view a name built from the chat id, for example "fullImage42" for
            // id 42; transition names only exist from API 21.
            holder.chatImageView.setTransitionName("fullImage" + chat.getId());
        }
        File mediaFile = new File(localMediaPath).getAbsoluteFile();
        // If a path is recorded but the file is gone, a blank image and the button are shown, and
        // the path is cleared on the model so later binds skip this file check.
        if (mediaFile.exists()) {
            setImageToView(context, "file://" + localMediaPath, holder.chatImageView);
            holder.buttonDownloadImage.setVisibility(View.GONE);
        } else {
            setImageToView(context, null, holder.chatImageView);
            holder.buttonDownloadImage.setVisibility(View.VISIBLE);
            chat.setLocalMediaPath(null);
        }
        holder.chatCancelImageButton.setVisibility(View.GONE);
        holder.chatImageProgressDummy.setVisibility(View.GONE);
    }

    private static void bindImageViewWithoutLocalMediaPath(Context context, ChatImageViewHolder holder, GroupChat chat, int position) {
        setImageToView(context, null, holder.chatImageView);
        // Media states 0 and -1 are both treated as idle, so only other values show progress and
        // cancel.
        int mediaState = DbHelperFunctions.fetchMediaState(chat);
        if (mediaState != 0 && mediaState != -1) //if media is queued or downloading but not parsed completely
        {
            holder.buttonDownloadImage.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.VISIBLE);
            holder.chatImageProgressDummy.setVisibility(View.VISIBLE);
            holder.chatImageDonutProgress.setVisibility(View.VISIBLE);
            SQLiteDatabase sqLiteDatabase = MessageDbHelper.getInstance().getReadableDatabase();
            // The cancel button is hidden again once the message is acknowledged or the upload
            // table reports state 3 for this chat id.
            if (chat.getSentStatus() == 2 || MediaUploadContract.fetchStateValue(sqLiteDatabase, chat.getId()) == 3) {
                holder.chatCancelImageButton.setVisibility(View.GONE);
            } else if (MediaUploadContract.fetchStateValue(sqLiteDatabase, chat.getId()) == 3) {
                holder.chatCancelImageButton.setVisibility(View.GONE);
            }
        } else //either media is not queued or it has been parsed completely
        {
            holder.buttonDownloadImage.setVisibility(View.VISIBLE);
            holder.chatImageDonutProgress.setVisibility(View.GONE);
        }
    }

    private static void bindImageViewAcknowledgeNotReceived(Context context, ChatImageViewHolder holder, GroupChat chat, int position) {
        /*Setting uploading progress bar, upload button and download button*/
        holder.buttonDownloadImage.setVisibility(View.GONE);
        // Cancel is shown first and then may be hidden by the status check below.
        holder.chatCancelImageButton.setVisibility(View.VISIBLE);
        holder.chatImageProgressDummy.setVisibility(View.VISIBLE);
        setImageToView(context, "file://" + chat.getLocalMediaPath(), holder.chatImageView);
        SQLiteDatabase sqLiteDatabase = MessageDbHelper.getInstance().getReadableDatabase();
        // Acknowledged status 2, or upload state 3 in the database, hides cancel; every other case
        // leaves it visible.
        if (chat.getSentStatus() == 2 || MediaUploadContract.fetchStateValue(sqLiteDatabase, chat.getId()) == 3) {
            holder.chatCancelImageButton.setVisibility(View.GONE);
        } else {
            holder.chatCancelImageButton.setVisibility(View.VISIBLE);
        }
    }

    private static void bindImageViewRecieved(Context context, ChatImageViewHolder holder, GroupChat chat, int position) {
        holder.buttonDownloadImage.setImageResource(R.drawable.ic_download_cloud);
        String localMediaPath = chat.getLocalMediaPath();
        Log.d(TAG, "bindImageViewRecieved: for=" + position + " local media= " + localMediaPath);
        if (localMediaPath != null) {
            // Existence is checked on the first entry of the computed compressed-image paths,
            // while the image itself is loaded from the local media path.
            String compImagePath = Eckovation.computePathForCompressedImageFileForDownload(chat)[0];
            File compImageFile = new File(compImagePath);
            holder.chatImageDonutProgress.setVisibility(View.GONE);
            holder.chatImageProgressDummy.setVisibility(View.GONE);
            holder.buttonDownloadImage.setVisibility(View.GONE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            // Every control is hidden above, so a valid local file shows only the image; a missing
            // file shows the download button and clears the path on the model.
            if (compImageFile.getAbsoluteFile().exists()) {
                Log.d(TAG, "bindImageViewRecieved: absolute file exists at " + position);
                setImageToView(context, "file://" + localMediaPath, holder.chatImageView);
            } else {
                Log.d(TAG, "bindImageViewRecieved: absolute file does not exists at " + position);
                setImageToView(context, null, holder.chatImageView);
                holder.buttonDownloadImage.setVisibility(View.VISIBLE);
                chat.setLocalMediaPath(null);
            }
        } else {
            setImageToView(context, null, holder.chatImageView);
            holder.chatImageDonutProgress.setVisibility(View.GONE);
            // Download status and progress are refreshed from the database; when no row is
            // returned, the values already on the model are used unchanged.
            Pair<Integer, Integer> dataDownloadIntegerPair = MediaDownloadContract.fetchMediaData(MessageDbHelper.getInstance().getReadableDatabase(), chat.getId());
            if (dataDownloadIntegerPair != null) {
                chat.setDownloadStatus(dataDownloadIntegerPair.first);
                chat.setDownloadProgress(dataDownloadIntegerPair.second);
            }
            holder.chatImageProgressDummy.setVisibility(View.VISIBLE);
            holder.chatCancelImageButton.setVisibility(View.GONE);
            // States 0 and -1 show the download button. State 3 shows the donut progress with no
            // cancel button. Any other state, for example 1, shows the placeholder and the cancel
            // button.
            if (chat.getDownloadStatus() != 0 && chat.getDownloadStatus() != -1) //if media is queued or downloading but not parsed completely
            {
                holder.buttonDownloadImage.setVisibility(View.GONE);
                if (chat.getDownloadStatus() == 3) {
                    holder.chatImageDonutProgress.setVisibility(View.VISIBLE);
                    holder.chatImageProgressDummy.setVisibility(View.GONE);
                    holder.chatCancelImageButton.setVisibility(View.GONE);
                } else {
                    holder.chatCancelImageButton.setVisibility(View.VISIBLE);
                    holder.chatImageProgressDummy.setVisibility(View.VISIBLE);
                    holder.chatImageDonutProgress.setVisibility(View.GONE);
                }

            } else //either media is not queued or it has been parsed completely
            {
                holder.buttonDownloadImage.setVisibility(View.VISIBLE);
                holder.chatImageProgressDummy.setVisibility(View.GONE);

            }
            // Progress is set even when the donut is hidden, so it is current whenever a later
            // bind shows it.
            holder.chatImageDonutProgress.setProgress(chat.getDownloadProgress());
        }
    }

    private static void setImageToView(Context context, String imagePath, ImageView chatImageView) {
        // The corner radius comes from a dimension resource in pixels, and the margin is zero, so
        // corners sit on the view's edge.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.keyline_4x);
        int margin = 0;
        // A null path shows the white fallback and a failed load shows the white error drawable.
        // RESOURCE caching stores the transformed result, so a cached image keeps its crop and
        // rounded corners.
        GlideApp.with(context)
                .load(imagePath)
                .fallback(R.color.colorWhite)
                .error(R.color.colorWhite)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(radius, margin)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(chatImageView);
    }
}
