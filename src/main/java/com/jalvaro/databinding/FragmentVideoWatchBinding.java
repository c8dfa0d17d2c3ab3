/*
 * Connects the views of the fragment_video_watch layout, eighteen of them plus a FrameLayout root,
 * to typed final fields. inflate builds the tree from that layout and passes the root to bind.
 * bind finds each view by id in a fixed order and hands them all, with the cast root, to the
 * private constructor. Besides buttons, text views and container layouts, the fields include a
 * PlayerView, a VideoEnabledWebView and a plain WebView; the class only exposes them and makes no
 * choice between them. A missing id ends bind with a NullPointerException that names it.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvaro.R;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;

public final class FragmentVideoWatchBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to FrameLayout before it reaches the
   * constructor, so the declared type always holds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonNextVideo;

  @NonNull
  public final AppCompatButton buttonPdfDownload;

  @NonNull
  public final AppCompatImageButton buttonPreviousVideo;

  @NonNull
  public final LinearLayout layoutVideoTitleButtons;

  /**
   * Declared as a plain View, so any view class placed under line_below_video satisfies the
   * lookup.
   */
  @NonNull
  public final View lineBelowVideo;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewVideoTitle;

  @NonNull
  public final RelativeLayout videoContainerBase;

  @NonNull
  public final FrameLayout videoContainerBaseInner;

  @NonNull
  public final RelativeLayout videoContainerBaseOther;

  @NonNull
  public final FrameLayout videoNotReadyContainer;

  @NonNull
  public final ProgressBar videoNotReadyLoader;

  @NonNull
  public final TextView videoNotReadyRetry;

  @NonNull
  public final PlayerView videoViewExo;

  @NonNull
  public final RelativeLayout videoViewNetworkContainer;

  /**
   * Looked up as VideoEnabledWebView, while webviewDescriptionVideo is a plain WebView. The layout
   * must supply that class or a subclass under videoView_webview_backup, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final VideoEnabledWebView videoViewWebviewBackup;

  @NonNull
  public final WebView webviewDescriptionVideo;

  @NonNull
  public final LinearLayout youtubeFragmentContainer;

  /**
   * Private; reached only from bind after every one of the eighteen lookups returned a view, so no
   * field is null.
   */
  private FragmentVideoWatchBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton buttonNextVideo, @NonNull AppCompatButton buttonPdfDownload,
      @NonNull AppCompatImageButton buttonPreviousVideo,
      @NonNull LinearLayout layoutVideoTitleButtons, @NonNull View lineBelowVideo,
      @NonNull TextView textView7, @NonNull TextView textViewVideoTitle,
      @NonNull RelativeLayout videoContainerBase, @NonNull FrameLayout videoContainerBaseInner,
      @NonNull RelativeLayout videoContainerBaseOther,
      @NonNull FrameLayout videoNotReadyContainer, @NonNull ProgressBar videoNotReadyLoader,
      @NonNull TextView videoNotReadyRetry, @NonNull PlayerView videoViewExo,
      @NonNull RelativeLayout videoViewNetworkContainer,
      @NonNull VideoEnabledWebView videoViewWebviewBackup, @NonNull WebView webviewDescriptionVideo,
      @NonNull LinearLayout youtubeFragmentContainer) {
    this.rootView = rootView;
    this.buttonNextVideo = buttonNextVideo;
    this.buttonPdfDownload = buttonPdfDownload;
    this.buttonPreviousVideo = buttonPreviousVideo;
    this.layoutVideoTitleButtons = layoutVideoTitleButtons;
    this.lineBelowVideo = lineBelowVideo;
    this.textView7 = textView7;
    this.textViewVideoTitle = textViewVideoTitle;
    this.videoContainerBase = videoContainerBase;
    this.videoContainerBaseInner = videoContainerBaseInner;
    this.videoContainerBaseOther = videoContainerBaseOther;
    this.videoNotReadyContainer = videoNotReadyContainer;
    this.videoNotReadyLoader = videoNotReadyLoader;
    this.videoNotReadyRetry = videoNotReadyRetry;
    this.videoViewExo = videoViewExo;
    this.videoViewNetworkContainer = videoViewNetworkContainer;
    this.videoViewWebviewBackup = videoViewWebviewBackup;
    this.webviewDescriptionVideo = webviewDescriptionVideo;
    this.youtubeFragmentContainer = youtubeFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Short form of inflate(inflater, null, false): no parent supplies layout params and the root is
   * left detached.
   */
  @NonNull
  public static FragmentVideoWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, using parent only for layout
    // params. Attaching happens in the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoWatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first lookup to return null breaks to the throw with id still set to it, so only one
    // missing view is reported per call; if video_view_exo and youtube_fragment_container were
    // both absent, the message names video_view_exo, which is checked earlier.
    missingId: {
      id = R.id.button_next_video;
      AppCompatImageButton buttonNextVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextVideo == null) {
        break missingId;
      }

      id = R.id.button_pdf_download;
      AppCompatButton buttonPdfDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonPdfDownload == null) {
        break missingId;
      }

      id = R.id.button_previous_video;
      AppCompatImageButton buttonPreviousVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreviousVideo == null) {
        break missingId;
      }

      id = R.id.layout_video_title_buttons;
      LinearLayout layoutVideoTitleButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoTitleButtons == null) {
        break missingId;
      }

      id = R.id.line_below_video;
      // Any view under this id passes, since the local is typed View; the other lookups also check
      // the class, through the cast that the generic return implies.
      View lineBelowVideo = ViewBindings.findChildViewById(rootView, id);
      if (lineBelowVideo == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView_video_title;
      TextView textViewVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewVideoTitle == null) {
        break missingId;
      }

      id = R.id.video_container_base;
      RelativeLayout videoContainerBase = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerBase == null) {
        break missingId;
      }

      id = R.id.video_container_base_inner;
      FrameLayout videoContainerBaseInner = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerBaseInner == null) {
        break missingId;
      }

      id = R.id.video_container_base_other;
      RelativeLayout videoContainerBaseOther = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerBaseOther == null) {
        break missingId;
      }

      id = R.id.video_not_ready_container;
      FrameLayout videoNotReadyContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoNotReadyContainer == null) {
        break missingId;
      }

      id = R.id.video_not_ready_loader;
      ProgressBar videoNotReadyLoader = ViewBindings.findChildViewById(rootView, id);
      if (videoNotReadyLoader == null) {
        break missingId;
      }

      id = R.id.video_not_ready_retry;
      TextView videoNotReadyRetry = ViewBindings.findChildViewById(rootView, id);
      if (videoNotReadyRetry == null) {
        break missingId;
      }

      id = R.id.video_view_exo;
      // The cast implied by the PlayerView local rejects any other view class under video_view_exo
      // with ClassCastException, not with the missing-view message.
      PlayerView videoViewExo = ViewBindings.findChildViewById(rootView, id);
      if (videoViewExo == null) {
        break missingId;
      }

      id = R.id.videoView_network_container;
      RelativeLayout videoViewNetworkContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewNetworkContainer == null) {
        break missingId;
      }

      id = R.id.videoView_webview_backup;
      VideoEnabledWebView videoViewWebviewBackup = ViewBindings.findChildViewById(rootView, id);
      if (videoViewWebviewBackup == null) {
        break missingId;
      }

      id = R.id.webview_description_video;
      WebView webviewDescriptionVideo = ViewBindings.findChildViewById(rootView, id);
      if (webviewDescriptionVideo == null) {
        break missingId;
      }

      id = R.id.youtube_fragment_container;
      LinearLayout youtubeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeFragmentContainer == null) {
        break missingId;
      }

      // Reached only when all eighteen views were found; if rootView is not a FrameLayout, this
      // cast throws ClassCastException before the object exists.
      return new FragmentVideoWatchBinding((FrameLayout) rootView, buttonNextVideo,
          buttonPdfDownload, buttonPreviousVideo, layoutVideoTitleButtons, lineBelowVideo,
          textView7, textViewVideoTitle, videoContainerBase, videoContainerBaseInner,
          videoContainerBaseOther, videoNotReadyContainer, videoNotReadyLoader, videoNotReadyRetry,
          videoViewExo, videoViewNetworkContainer, videoViewWebviewBackup, webviewDescriptionVideo,
          youtubeFragmentContainer);
    }
    // Converts the saved numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
