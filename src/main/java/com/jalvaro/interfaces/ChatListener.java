/*
 * Callback set for interactions with group chat messages, each normally given the adapter position
 * and the GroupChat item. It covers text (read more or less, links, profile name), audio playback
 * with its SeekBar, documents, images and a seen indicator, with separate click, long-click,
 * download or upload, and cancel events.
 */
package com.jalvaro.interfaces;

import android.view.View;
import android.widget.SeekBar;

import com.jalvaro.model.GroupChat;

public interface ChatListener
{
    void onItemClick(int position, View view,  GroupChat groupChat);
    void onItemLongClick(int position, View view, GroupChat groupChat);
    void onTextReadMoreClick(int position, View view, GroupChat groupChat);
    void onTextReadLessClick(int position, View view, GroupChat groupChat);
    void onTextLinkButtonClick(int position, View view, GroupChat groupchat);
    void onProfileNameClick(int position, View view, GroupChat groupChat);

    void onAudioDownloadUploadClick(int position, View view, GroupChat item);
    void onAudioCancelClick(int position, View view, GroupChat groupChat);
    /**
     * Play and pause pass the row's SeekBar rather than the clicked view.
     */
    void onAudioPlayClick(int position, SeekBar seekBar, GroupChat item);
    /**
     * The only method given neither a GroupChat nor a view, just the position.
     */
    void onAudioMediaProgressChange(int position);
    /**
     * isFromUser separates drags by the user from progress set in code, as in SeekBar's own change
     * callback.
     */
    void onAudioSeekBarChanged(int position, GroupChat item,SeekBar seekBar, int progress, boolean isFromUser);
    void onAudioSeekBarStartTouch(int position, GroupChat item, SeekBar seekBar);
    void onAudioSeekBarEndTouch(int position, GroupChat item, SeekBar seekBar);
    void onAudioPauseClick(int position, SeekBar seekBar, GroupChat groupChat);

    void onItemSeenClick(int position, View view, GroupChat item);
    void onDocsClick(int position, View view, GroupChat item);
    void onDocsLongClick(int position, View view, GroupChat groupChat);

    void onImageDownloadUploadClick(int pos, View view, GroupChat item);
    void onImageClick(int position, View view, GroupChat item);
    void onImageLongClick(int position, View view, GroupChat groupChat);
    void onImageCancelClick(int position, View view, GroupChat groupchat);
    void onDocsDownloadUploadClick(int pos, View view, GroupChat item);
    void onDocsCancelClick(int position, View view, GroupChat groupchat);
}
