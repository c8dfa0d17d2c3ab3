package com.jalvaro.fragments;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvaro.R;
import com.jalvaro.activity.ExoPlayerBaseActivity;

import icepick.State;

/**
 * The fragment twin of ExoPlayerBaseActivity: a subclass hands over its PlayerView and the video's
 * address with playVideo; the player is created when the fragment starts and released when it
 * stops, keeping the position, play/pause state and speed. The controller's speed and full screen
 * buttons work as in the activity; the end of a video and a failure to play it go to onVideoEnded
 * and onVideoError.
 */
public abstract class ExoPlayerBaseFragment extends BaseFragment {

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

    /** Plays the video at url in playerView from the start. */
    protected void playVideo(PlayerView playerView, String url) {
        releasePlayer();
        this.playerView = playerView;
        this.videoUrl = url;
        this.playbackPosition = 0;
        this.playWhenReady = true;
        setUpControllerButtons(playerView);
        initializePlayer();
    }

    /** Takes back the PlayerView after the view is created again, so the remembered video goes on. */
    protected void attachPlayerView(PlayerView playerView) {
        this.playerView = playerView;
        setUpControllerButtons(playerView);
    }

    /** Stops the current video and forgets it. */
    protected void stopVideo() {
        releasePlayer();
        videoUrl = null;
        playbackPosition = 0;
    }

    /** Plays the remembered video again from where it stopped, e.g. after an error. */
    protected void retryVideo() {
        releasePlayer();
        initializePlayer();
    }

    protected boolean hasVideo() {
        return videoUrl != null;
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
            speedButton.setOnClickListener(v -> ExoPlayerBaseActivity.showSpeedSheet(getActivity(), playbackSpeed, speed -> {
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
        if (getActivity() == null) {
            return;
        }
        isFullScreen = !isFullScreen;
        getActivity().setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onFullScreenChanged(isFullScreen);
    }

    private void initializePlayer() {
        if (playerView == null || videoUrl == null || player != null || getActivity() == null) {
            return;
        }
        player = new ExoPlayer.Builder(getActivity()).build();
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

    @Override
    public void onStart() {
        super.onStart();
        initializePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            playWhenReady = player.getPlayWhenReady();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        playerView = null;
        super.onDestroyView();
    }
}
