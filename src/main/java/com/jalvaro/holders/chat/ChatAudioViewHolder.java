package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jalvaro.R;
import com.jalvaro.interfaces.ChatListener;
import com.jalvaro.model.GroupChat;

/**
 * A voice note row: download or upload, cancel, play, pause, and a seek bar from 0 to 100 with the
 * played time. Each control reports to the chat listener with the message at the row's position.
 */
public class ChatAudioViewHolder extends ChatBaseViewHolder {

    public ImageButton chatCancelImageButton;
    public DonutProgress chatProgressPercentageDonut;
    public ProgressBar chatProgressBar;
    public ImageButton buttonDownloadImage;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public SeekBar seekBarAudio;
    public TextView playTimeTextView;

    public ChatAudioViewHolder(@NonNull View itemView, ChatListener chatListener, SortedList<GroupChat> sortedList) {
        super(itemView, chatListener, sortedList);

        chatCancelImageButton = itemView.findViewById(R.id.cancel_download);
        chatProgressPercentageDonut = itemView.findViewById(R.id.donutProgressWithPercentage);
        chatProgressBar = itemView.findViewById(R.id.dummyProgressBar);
        buttonDownloadImage = itemView.findViewById(R.id.downloadButton);
        playButton = itemView.findViewById(R.id.play);
        pauseButton = itemView.findViewById(R.id.pause);
        seekBarAudio = itemView.findViewById(R.id.media_seekbar);
        playTimeTextView = itemView.findViewById(R.id.played_time);

        seekBarAudio.setMax(100);

        if (chatListener == null)
            return;

        buttonDownloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onAudioDownloadUploadClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
            }
        });

        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onAudioCancelClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
            }
        };
        chatCancelImageButton.setOnClickListener(cancelClick);
        chatProgressPercentageDonut.setOnClickListener(cancelClick);
        chatProgressBar.setOnClickListener(cancelClick);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onAudioPlayClick(getAdapterPosition(), seekBarAudio, sortedList.get(getAdapterPosition()));
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onAudioPauseClick(getAdapterPosition(), seekBarAudio, sortedList.get(getAdapterPosition()));
            }
        });

        seekBarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onAudioSeekBarChanged(getAdapterPosition(), sortedList.get(getAdapterPosition()), seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onAudioSeekBarStartTouch(getAdapterPosition(), sortedList.get(getAdapterPosition()), seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                chatListener.onAudioSeekBarEndTouch(getAdapterPosition(), sortedList.get(getAdapterPosition()), seekBar);
            }
        });
    }
}
