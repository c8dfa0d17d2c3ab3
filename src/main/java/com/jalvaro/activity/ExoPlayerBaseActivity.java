package com.jalvaro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvaro.R;

import icepick.State;

/**
 * Base of the screens that play a video with ExoPlayer. A subclass hands over its PlayerView and
 * the video's address with playVideo; the player is then created when the screen starts and
 * released when it stops, and the position, play/pause state and speed are kept across both and
 * across recreation. The controller's speed button offers the playback speeds and its full screen
 * button turns the screen to landscape and back. The end of a video and a failure to play it are
 * handed to onVideoEnded and onVideoError.
 */
public abstract class ExoPlayerBaseActivity extends BaseActivity {

    @State
    protected long playbackPosition;
    @State
    protected boolean playWhenReady = true;
    @State
    protected float playbackSpeed = 1f;
    @State
    protected boolean isFullScreen;
    /** The address of the video the player plays; null when none. */
    @State
    protected String videoUrl;

    protected ExoPlayer player;
    private PlayerView playerView;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                onVideoEnded();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            onVideoError(error);
        }
    };

    /**
     * Plays the video at url in playerView from the start.
     */
    protected void playVideo(PlayerView playerView, String url) {
        releasePlayer();
        this.playerView = playerView;
        this.videoUrl = url;
        this.playbackPosition = 0;
        this.playWhenReady = true;
        setUpControllerButtons(playerView);
        initializePlayer();
    }

    /** Stops the current video and forgets it, e.g. when the screen moves to other content. */
    protected void stopVideo() {
        releasePlayer();
        videoUrl = null;
        playbackPosition = 0;
    }

    protected void pauseVideo() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    protected void resumeVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    protected long getVideoPosition() {
        return player != null ? player.getCurrentPosition() : playbackPosition;
    }

    protected boolean isVideoPlaying() {
        return player != null && player.isPlaying();
    }

    /** Called when the video has played to its end. */
    protected void onVideoEnded() {
    }

    /** Called when the player cannot play the video. */
    protected void onVideoError(PlaybackException error) {
    }

    /** Called when the player goes to or leaves full screen. */
    protected void onFullScreenChanged(boolean fullScreen) {
    }

    private void setUpControllerButtons(PlayerView playerView) {
        View speedButton = playerView.findViewById(R.id.video_speed);
        if (speedButton != null) {
            speedButton.setOnClickListener(v -> showSpeedSheet(this, playbackSpeed, speed -> {
                playbackSpeed = speed;
                if (player != null) {
                    player.setPlaybackSpeed(speed);
                }
            }));
        }
        View fullScreenButton = playerView.findViewById(R.id.video_fullscreen);
        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(v -> toggleFullScreen());
        }
    }

    protected void toggleFullScreen() {
        isFullScreen = !isFullScreen;
        setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onFullScreenChanged(isFullScreen);
    }

    private void initializePlayer() {
        if (playerView == null || videoUrl == null || player != null) {
            return;
        }
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(playerListener);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
        player.setPlaybackSpeed(playbackSpeed);
        player.seekTo(playbackPosition);
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    protected void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            playWhenReady = player.getPlayWhenReady();
            player.removeListener(playerListener);
            player.release();
            player = null;
            if (playerView != null) {
                playerView.setPlayer(null);
            }
        }
    }

    /** Plays the remembered video again from where it stopped, e.g. after an error. */
    protected void retryVideo() {
        releasePlayer();
        initializePlayer();
    }

    /**
     * Takes back the PlayerView after recreation, so the remembered video goes on playing.
     */
    protected void attachPlayerView(PlayerView playerView) {
        this.playerView = playerView;
        setUpControllerButtons(playerView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            playWhenReady = player.getPlayWhenReady();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initializePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        onFullScreenChanged(isFullScreen);
    }

    /** Receives the speed picked in the speed sheet. */
    public interface OnSpeedSelectedListener {
        void onSpeedSelected(float speed);
    }

    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    /**
     * Shows the playback speeds in a bottom sheet, the current one ticked; a tap picks a speed and
     * closes the sheet.
     */
    public static void showSpeedSheet(Context context, float currentSpeed, OnSpeedSelectedListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View sheet = LayoutInflater.from(context).inflate(R.layout.video_speed_bottom_sheet, null);
        ((TextView) sheet.findViewById(R.id.idTitle)).setText(R.string.video_playback_speed);
        ListView speedList = sheet.findViewById(R.id.speed_controls);
        String[] labels = new String[SPEEDS.length];
        for (int i = 0; i < SPEEDS.length; i++) {
            labels[i] = SPEEDS[i] == 1f ? context.getString(R.string.video_speed_normal) : SPEEDS[i] + "x";
        }
        speedList.setAdapter(new ArrayAdapter<String>(context, R.layout.video_speed_listview, R.id.idSpeedItem, labels) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ImageView tick = row.findViewById(R.id.idPlaybackTick);
                tick.setImageResource(R.drawable.ic_tick_blue_filled);
                tick.setVisibility(SPEEDS[position] == currentSpeed ? View.VISIBLE : View.INVISIBLE);
                return row;
            }
        });
        speedList.setOnItemClickListener((parent, view, position, id) -> {
            listener.onSpeedSelected(SPEEDS[position]);
            dialog.dismiss();
        });
        dialog.setContentView(sheet);
        dialog.show();
    }
}
