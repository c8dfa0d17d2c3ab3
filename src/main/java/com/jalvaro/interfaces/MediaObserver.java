package com.jalvaro.interfaces;

import android.app.Activity;
import android.media.MediaPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs on its own thread while a voice note plays and reports the played share (0-100) to the
 * chat listener on the UI thread, every 100 ms, until stop() is called or the player stops.
 */
public class MediaObserver implements Runnable {

    private static final long UPDATE_INTERVAL_MS = 100;

    private final AtomicBoolean mStop = new AtomicBoolean(false);
    private final Activity mActivity;
    private final MediaPlayer mPlayer;
    private final ChatListener mChatListener;

    public MediaObserver(Activity activity, MediaPlayer player, ChatListener chatListener) {
        mActivity = activity;
        mPlayer = player;
        mChatListener = chatListener;
    }

    public void stop() {
        mStop.set(true);
    }

    @Override
    public void run() {
        while (!mStop.get()) {
            final int progress;
            try {
                if (!mPlayer.isPlaying()) {
                    return;
                }
                int duration = mPlayer.getDuration();
                progress = duration > 0 ? (int) ((mPlayer.getCurrentPosition() / (double) duration) * 100.0) : 0;
            } catch (IllegalStateException e) {
                return;
            }

            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mStop.get()) {
                            mChatListener.onAudioMediaProgressChange(progress);
                        }
                    }
                });
            }

            try {
                Thread.sleep(UPDATE_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
