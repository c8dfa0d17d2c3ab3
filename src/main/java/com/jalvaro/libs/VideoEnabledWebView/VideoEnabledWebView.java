package com.jalvaro.libs.VideoEnabledWebView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView that plays embedded HTML5 videos (YouTube and Vimeo players) and can show them full
 * screen: when the page asks for full screen, the video view is put into the given container and
 * the non-video views are hidden until the page leaves full screen again.
 */
public class VideoEnabledWebView extends WebView {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private boolean isVideoFullscreen;
    private View nonVideoLayout;
    private ViewGroup videoLayout;
    private ToggledFullscreenCallback toggledFullscreenCallback;
    private FullscreenChromeClient fullscreenChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
        init();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        fullscreenChromeClient = new FullscreenChromeClient();
        setWebChromeClient(fullscreenChromeClient);
    }

    /**
     * @param nonVideoLayout the views to hide while a video is full screen
     * @param videoLayout    the container the full screen video is shown in
     */
    public void setFullscreenLayouts(View nonVideoLayout, ViewGroup videoLayout) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    /** Plays the page's video embedded in an iframe filling the view. */
    public void loadEmbeddedVideo(String embedUrl) {
        String html = "<html><body style=\"margin:0;background:#000\">"
                + "<iframe width=\"100%\" height=\"100%\" src=\"" + embedUrl
                + "\" frameborder=\"0\" allow=\"autoplay; fullscreen\" allowfullscreen></iframe>"
                + "</body></html>";
        loadDataWithBaseURL(embedUrl, html, "text/html", "utf-8", null);
    }

    /**
     * Leaves full screen if a video is shown full screen.
     *
     * @return true when full screen was left, so a back press is used up
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            fullscreenChromeClient.onHideCustomView();
            return true;
        }
        return false;
    }

    private class FullscreenChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (videoLayout == null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            isVideoFullscreen = true;
            if (nonVideoLayout != null) {
                nonVideoLayout.setVisibility(View.INVISIBLE);
            }
            videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoLayout.setVisibility(View.VISIBLE);
            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(true);
            }
        }

        @Override
        public void onHideCustomView() {
            if (!isVideoFullscreen) {
                return;
            }
            isVideoFullscreen = false;
            if (videoLayout != null && customView != null) {
                videoLayout.removeView(customView);
            }
            if (nonVideoLayout != null) {
                nonVideoLayout.setVisibility(View.VISIBLE);
            }
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            customView = null;
            customViewCallback = null;
            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }
}
