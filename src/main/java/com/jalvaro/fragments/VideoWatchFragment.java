/*
 * Plays one topic of a video chapter and shows its title, description and notes. A YouTube link
 * plays in the embedded web player; a Vimeo link is asked of the Vimeo API for its video file,
 * which ExoPlayer plays (the web player is the fallback); any other link is played by ExoPlayer
 * directly. Opening the topic is reported to the video host. The host activity is the
 * onVideoListener: the previous and next buttons and the end of the video move it through the
 * chapter, and the notes button hands it the notes to download.
 */
package com.jalvaro.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.helper.VimeoHelper;
import com.jalvaro.helper.vimeo.VimeoClientUpdated;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.model.video.VideoTopics;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.vimeo.networking.Configuration;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.Video;
import com.vimeo.networking.model.VideoFile;
import com.vimeo.networking.model.error.VimeoError;

import icepick.State;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class VideoWatchFragment extends ExoPlayerBaseFragment {

    public static final String KEY_TOPIC = "key_topic";
    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String PLUGIN_ID = "plugin_id";
    public static final String KEY_USER_DETAIL = "key_user_details";
    public static final String GROUP_PARCEL = "group_parcel";
    public static final String KEY_IS_FIRST = "key_is_first";
    public static final String KEY_IS_LAST = "key_is_last";
    public static final String KEY_IS_SINGLE = "key_is_single";
    public static final String KEY_TOPIC_NAME = "key_topic_name";

    @BindView(R.id.videoView_network_container)
    RelativeLayout vidstaPlayerContainer;
    @BindView(R.id.youtube_fragment_container)
    LinearLayout youtubeFragmentContainer;
    @BindView(R.id.layout_video_title_buttons)
    LinearLayout layoutVideoButtons;
    @BindView(R.id.textView_video_title)
    TextView titleTextView;
    @BindView(R.id.webview_description_video)
    WebView webViewDescription;
    @BindView(R.id.button_pdf_download)
    Button downloadPdfButton;
    @BindView(R.id.button_next_video)
    ImageButton nextButton;
    @BindView(R.id.button_previous_video)
    ImageButton previousButton;
    @BindView(R.id.video_not_ready_container)
    FrameLayout videoNotReadyContainer;
    @BindView(R.id.video_container_base)
    RelativeLayout videoAllContainerBase;
    @BindView(R.id.video_container_base_other)
    RelativeLayout videoOthersContainerBase;
    @BindView(R.id.video_not_ready_retry)
    TextView videoNotReadyRetry;
    @BindView(R.id.video_not_ready_loader)
    ProgressBar videoNotReadyloader;
    @BindView(R.id.videoView_webview_backup)
    VideoEnabledWebView backupVideoWebView;

    @State
    VideoTopics.DataEntity.TopicsEntity videoParcel;
    @State
    VideoRegister mUserBundle;
    @State
    String mProfileId;
    @State
    String mPluginId;
    @State
    String mGroupId;
    /** The address the video plays from: the topic's link, or the Vimeo file found for it. */
    @State
    String mediaUrl;
    @State
    boolean isFirst;
    @State
    boolean isLast;
    @State
    boolean isSingle;
    @State
    GroupPlugin mGroupPlugin;
    @State
    String mTopicName;

    private onVideoListener listener;
    private PlayerView playerView;

    public interface onVideoListener {
        /** @param playNext true for the next topic, false for the previous one */
        void onVideoEnded(boolean playNext);

        void onVideoMaterialDownload(Uri uri, String filename);
    }

    public VideoWatchFragment() {
    }

    public static VideoWatchFragment newInstance(VideoTopics.DataEntity.TopicsEntity topic, String profileId, String groupId,
                                                 VideoRegister userBundle, String pluginId, GroupPlugin groupPlugin,
                                                 boolean isFirst, boolean isLast, boolean isSingle, String topicName) {
        VideoWatchFragment fragment = new VideoWatchFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_TOPIC, topic);
        args.putString(PROFILE_ID, profileId);
        args.putString(GROUP_ID, groupId);
        args.putParcelable(KEY_USER_DETAIL, userBundle);
        args.putString(PLUGIN_ID, pluginId);
        args.putParcelable(GROUP_PARCEL, groupPlugin);
        args.putBoolean(KEY_IS_FIRST, isFirst);
        args.putBoolean(KEY_IS_LAST, isLast);
        args.putBoolean(KEY_IS_SINGLE, isSingle);
        args.putString(KEY_TOPIC_NAME, topicName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof onVideoListener) {
            listener = (onVideoListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getArguments() != null) {
            Bundle args = getArguments();
            videoParcel = args.getParcelable(KEY_TOPIC);
            mProfileId = args.getString(PROFILE_ID);
            mGroupId = args.getString(GROUP_ID);
            mUserBundle = args.getParcelable(KEY_USER_DETAIL);
            mPluginId = args.getString(PLUGIN_ID);
            mGroupPlugin = args.getParcelable(GROUP_PARCEL);
            isFirst = args.getBoolean(KEY_IS_FIRST);
            isLast = args.getBoolean(KEY_IS_LAST);
            isSingle = args.getBoolean(KEY_IS_SINGLE);
            mTopicName = args.getString(KEY_TOPIC_NAME);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_watch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        playerView = view.findViewById(R.id.video_view_exo);
        backupVideoWebView.setFullscreenLayouts(layoutVideoButtons, videoOthersContainerBase);
        videoNotReadyRetry.setOnClickListener(v -> {
            showVideoLoading();
            retryVideo();
        });

        if (videoParcel == null || videoParcel.getTpc() == null) {
            showVideoNotReady();
            return;
        }
        VideoTopics.DataEntity.TopicsEntity.TopicsDataEntity topic = videoParcel.getTpc();
        titleTextView.setText(topic.getName());
        String description = topic.getDesc() == null ? "" : topic.getDesc();
        webViewDescription.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);

        if (topic.getPdfUrl() != null && !topic.getPdfUrl().trim().isEmpty()) {
            downloadPdfButton.setVisibility(View.VISIBLE);
            downloadPdfButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onVideoMaterialDownload(Uri.parse(topic.getPdfUrl()), topic.getName());
                }
            });
        } else {
            downloadPdfButton.setVisibility(View.GONE);
        }

        if (isSingle) {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
            nextButton.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        }

        if (isFullScreen) {
            onFullScreenChanged(true);
        }
        if (savedInstanceState != null && hasVideo()) {
            // the player keeps the video and its position across recreation
            showNativePlayer();
            attachPlayerView(playerView);
        } else {
            startTopic(topic);
        }
    }

    private void startTopic(VideoTopics.DataEntity.TopicsEntity.TopicsDataEntity topic) {
        String link = topic.getVideoUrl();
        if (link == null || link.trim().isEmpty()) {
            showVideoNotReady();
            return;
        }
        Uri uri = Uri.parse(link.trim());
        String host = uri.getHost() == null ? "" : uri.getHost();
        if (host.contains("youtube") || host.contains("youtu.be")) {
            playInWebPlayer(getYoutubeEmbedUrl(uri));
        } else if (host.contains("vimeo")) {
            fetchVimeoFile(uri);
        } else {
            playNative(link.trim());
        }
        acknowledgeTopic();
    }

    private static String getYoutubeEmbedUrl(Uri uri) {
        String videoId = uri.getQueryParameter("v");
        if (videoId == null) {
            videoId = uri.getLastPathSegment();
        }
        return "https://www.youtube.com/embed/" + videoId + "?autoplay=1";
    }

    /** Asks the Vimeo API for the video's files and plays the first one with a link. */
    private void fetchVimeoFile(final Uri uri) {
        showVideoLoading();
        Configuration configuration = new Configuration.Builder(getString(R.string.VIMEO_ACCESS_TOKEN))
                .setBaseUrl(getString(R.string.VIMEO_API_BASE_URL))
                .build();
        VimeoClientUpdated.initialize(configuration);
        VimeoHelper.fetchVimeoVideo(uri, new ModelCallback<Video>(Video.class) {
            @Override
            public void success(Video video) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                String fileLink = null;
                if (video != null && video.files != null) {
                    for (VideoFile file : video.files) {
                        if (file.getLink() != null) {
                            fileLink = file.getLink();
                            break;
                        }
                    }
                }
                if (fileLink != null) {
                    playNative(fileLink);
                } else {
                    playInWebPlayer("https://player.vimeo.com/video/" + uri.getLastPathSegment());
                }
            }

            @Override
            public void failure(VimeoError error) {
                Log.d(TAG, "fetchVimeoFile: " + error.getMessage());
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                playInWebPlayer("https://player.vimeo.com/video/" + uri.getLastPathSegment());
            }
        });
    }

    private void playNative(String url) {
        mediaUrl = url;
        showNativePlayer();
        playVideo(playerView, url);
    }

    private void playInWebPlayer(String embedUrl) {
        mediaUrl = embedUrl;
        stopVideo();
        videoNotReadyContainer.setVisibility(View.GONE);
        vidstaPlayerContainer.setVisibility(View.GONE);
        videoOthersContainerBase.setVisibility(View.VISIBLE);
        backupVideoWebView.loadEmbeddedVideo(embedUrl);
    }

    private void showNativePlayer() {
        videoNotReadyContainer.setVisibility(View.GONE);
        videoOthersContainerBase.setVisibility(View.GONE);
        vidstaPlayerContainer.setVisibility(View.VISIBLE);
    }

    private void showVideoLoading() {
        videoNotReadyContainer.setVisibility(View.VISIBLE);
        videoNotReadyloader.setVisibility(View.VISIBLE);
        videoNotReadyRetry.setVisibility(View.GONE);
    }

    private void showVideoNotReady() {
        videoNotReadyContainer.setVisibility(View.VISIBLE);
        videoNotReadyloader.setVisibility(View.GONE);
        videoNotReadyRetry.setVisibility(View.VISIBLE);
    }

    /** Tells the video host that the user opened this topic. */
    private void acknowledgeTopic() {
        if (getActivity() == null || mUserBundle == null || mUserBundle.getData() == null) {
            return;
        }
        VideoRegister.DataEntity videoBundle = mUserBundle.getData();
        String authToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        Call<ResponseBody> call = Eckovation.getVideoServer().acknowledgeVideoTopic(authToken, videoBundle.getAccessToken(),
                videoBundle.getGid(), videoBundle.getId(), videoParcel.getTpc().getChapId(), videoParcel.getTpc().getId(), mPluginId);
        ServerInterface.doServerCall(getActivity(), call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
            }

            @Override
            public void onSpecialSuccess(String data) {
            }

            @Override
            public void onTokenRefreshed() {
                acknowledgeTopic();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                Log.d(TAG, "acknowledgeTopic: " + e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Log.d(TAG, "acknowledgeTopic: " + e.getMessage());
            }

            @Override
            public void onNoNetworkFound() {
            }
        });
    }

    @Override
    protected void onVideoEnded() {
        if (!isLast && !isSingle && listener != null) {
            listener.onVideoEnded(true);
        }
    }

    @Override
    protected void onVideoError(PlaybackException error) {
        Log.d(TAG, "onVideoError: " + error.getMessage());
        if (videoNotReadyContainer != null) {
            showVideoNotReady();
        }
    }

    @Override
    protected void onFullScreenChanged(boolean fullScreen) {
        if (layoutVideoButtons == null) {
            return;
        }
        int visibility = fullScreen ? View.GONE : View.VISIBLE;
        layoutVideoButtons.setVisibility(visibility);
        webViewDescription.setVisibility(visibility);
        ViewGroup.LayoutParams params = videoAllContainerBase.getLayoutParams();
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDimensionPixelSize(R.dimen.video_player_height);
        videoAllContainerBase.setLayoutParams(params);
    }

    @OnClick(R.id.button_next_video)
    void nextVideoClick() {
        if (listener != null) {
            listener.onVideoEnded(true);
        }
    }

    @OnClick(R.id.button_previous_video)
    void previousVideoClick() {
        if (listener != null) {
            listener.onVideoEnded(false);
        }
    }

    /**
     * Leaves the web player's or the native player's full screen first.
     *
     * @return true when the back press was used here
     */
    public boolean onCustomBack() {
        if (backupVideoWebView != null && backupVideoWebView.onBackPressed()) {
            return true;
        }
        if (isFullScreen) {
            toggleFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (backupVideoWebView != null) {
            backupVideoWebView.destroy();
        }
        super.onDestroyView();
    }
}
