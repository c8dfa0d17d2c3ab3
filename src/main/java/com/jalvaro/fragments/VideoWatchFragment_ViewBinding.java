/*
 * Wires VideoWatchFragment's view fields to views in its layout and routes the next and previous
 * buttons to nextVideoClick and previousVideoClick on the fragment. The two button views are also
 * kept here, so unbind can detach their click listeners after nulling every field. Every lookup is
 * required, so the layout must hold each id with a compatible view type.
 */
package com.jalvaro.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;

public class VideoWatchFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, after which a second unbind throws.
   */
  private VideoWatchFragment target;

  /**
   * Kept so unbind can remove the button's click listener. The fragment's own field for this
   * button is nulled separately.
   */
  private View nextButtonView;

  private View previousButtonView;

  @UiThread
  public VideoWatchFragment_ViewBinding(final VideoWatchFragment target, View source) {
    this.target = target;

    target.vidstaPlayerContainer = Utils.findRequiredViewAsType(source, R.id.videoView_network_container, "field 'vidstaPlayerContainer'", RelativeLayout.class);
    target.youtubeFragmentContainer = Utils.findRequiredViewAsType(source, R.id.youtube_fragment_container, "field 'youtubeFragmentContainer'", LinearLayout.class);
    target.layoutVideoButtons = Utils.findRequiredViewAsType(source, R.id.layout_video_title_buttons, "field 'layoutVideoButtons'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textView_video_title, "field 'titleTextView'", TextView.class);
    target.webViewDescription = Utils.findRequiredViewAsType(source, R.id.webview_description_video, "field 'webViewDescription'", WebView.class);
    target.downloadPdfButton = Utils.findRequiredViewAsType(source, R.id.button_pdf_download, "field 'downloadPdfButton'", Button.class);
    View view;
    // The button is found as a plain View first, so the same reference can take the click listener
    // after it is cast to ImageButton.
    view = Utils.findRequiredView(source, R.id.button_next_video, "field 'nextButton' and method 'nextVideoClick'");
    target.nextButton = Utils.castView(view, R.id.button_next_video, "field 'nextButton'", ImageButton.class);
    nextButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. A quick double tap therefore calls nextVideoClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextVideoClick();
      }
    });
    // Same pattern as the next button, routed to previousVideoClick.
    view = Utils.findRequiredView(source, R.id.button_previous_video, "field 'previousButton' and method 'previousVideoClick'");
    target.previousButton = Utils.castView(view, R.id.button_previous_video, "field 'previousButton'", ImageButton.class);
    previousButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousVideoClick();
      }
    });
    target.videoNotReadyContainer = Utils.findRequiredViewAsType(source, R.id.video_not_ready_container, "field 'videoNotReadyContainer'", FrameLayout.class);
    target.videoAllContainerBase = Utils.findRequiredViewAsType(source, R.id.video_container_base, "field 'videoAllContainerBase'", RelativeLayout.class);
    target.videoOthersContainerBase = Utils.findRequiredViewAsType(source, R.id.video_container_base_other, "field 'videoOthersContainerBase'", RelativeLayout.class);
    target.videoNotReadyRetry = Utils.findRequiredViewAsType(source, R.id.video_not_ready_retry, "field 'videoNotReadyRetry'", TextView.class);
    target.videoNotReadyloader = Utils.findRequiredViewAsType(source, R.id.video_not_ready_loader, "field 'videoNotReadyloader'", ProgressBar.class);
    // The backup player uses the custom VideoEnabledWebView type, so the layout must declare that
    // class rather than a plain WebView.
    target.backupVideoWebView = Utils.findRequiredViewAsType(source, R.id.videoView_webview_backup, "field 'backupVideoWebView'", VideoEnabledWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWatchFragment target = this.target;
    // Calling unbind twice throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vidstaPlayerContainer = null;
    target.youtubeFragmentContainer = null;
    target.layoutVideoButtons = null;
    target.titleTextView = null;
    target.webViewDescription = null;
    target.downloadPdfButton = null;
    target.nextButton = null;
    target.previousButton = null;
    target.videoNotReadyContainer = null;
    target.videoAllContainerBase = null;
    target.videoOthersContainerBase = null;
    target.videoNotReadyRetry = null;
    target.videoNotReadyloader = null;
    target.backupVideoWebView = null;

    // Removing the listeners stops the buttons from calling into the fragment after unbinding, and
    // the stored views are then released.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    previousButtonView.setOnClickListener(null);
    previousButtonView = null;
  }
}
