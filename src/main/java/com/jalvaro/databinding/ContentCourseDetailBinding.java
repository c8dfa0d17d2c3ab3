/*
 * Gives typed access to the twenty-five required child views of the content_course_detail layout,
 * among them a ViewPager, a TabLayout, an ExoPlayer PlayerView and a VideoEnabledWebView. Both
 * inflate overloads create the layout and pass its root to bind. bind looks up each child in a
 * fixed order and passes them, with the root cast to ConstraintLayout, to the private constructor.
 * The first child not found stops the lookups and causes a NullPointerException naming that
 * resource. Each field is set once and never reassigned, so a binding refers to one inflated
 * layout for its whole life.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;

public final class ContentCourseDetailBinding implements ViewBinding {
  /**
   * Root layout; the other ConstraintLayout field, layoutVideoTitleButtons, is a view beneath it
   * found by id, not this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonNextText;

  @NonNull
  public final ImageView buttonNextVideo;

  @NonNull
  public final LinearLayout buttonNextVideoBase;

  @NonNull
  public final TextView buttonPreviousText;

  @NonNull
  public final ImageView buttonPreviousVideo;

  @NonNull
  public final LinearLayout buttonPreviousVideoBase;

  @NonNull
  public final Button buttonStartContentCourse;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final RelativeLayout containerCourseOthers;

  @NonNull
  public final Button idCancel;

  @NonNull
  public final TextView idCurrentTopic;

  @NonNull
  public final Button idPlayNext;

  @NonNull
  public final TextView idTickingTextview;

  @NonNull
  public final FrameLayout idVideoEndLayout;

  /**
   * A second ConstraintLayout, nested under the root and found by its own id; it is not the object
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutVideoTitleButtons;

  @NonNull
  public final TabLayout tabCourseResources;

  @NonNull
  public final TextView textviewTitleOthers;

  @NonNull
  public final LinearLayout videoLayoutForFullScreen;

  @NonNull
  public final FrameLayout videoNotReadyContainer;

  @NonNull
  public final ProgressBar videoNotReadyLoader;

  @NonNull
  public final TextView videoNotReadyRetry;

  /**
   * PlayerView from the ExoPlayer UI library; the layout must declare this class or a subclass
   * under video_view_exo for the assignment in bind to succeed.
   */
  @NonNull
  public final PlayerView videoViewExo;

  @NonNull
  public final RelativeLayout videoViewNetworkContainer;

  /**
   * Typed as VideoEnabledWebView, so callers use its own methods without casting; a plain WebView
   * under this id would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final VideoEnabledWebView videoViewWebviewBackup;

  @NonNull
  public final LinearLayout youtubeFragmentContainer;

  /**
   * Takes the root plus twenty-five views in the same order bind looks them up; bind is the only
   * caller and passes none that is null.
   */
  private ContentCourseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonNextText, @NonNull ImageView buttonNextVideo,
      @NonNull LinearLayout buttonNextVideoBase, @NonNull TextView buttonPreviousText,
      @NonNull ImageView buttonPreviousVideo, @NonNull LinearLayout buttonPreviousVideoBase,
      @NonNull Button buttonStartContentCourse, @NonNull ViewPager container,
      @NonNull RelativeLayout containerCourseOthers, @NonNull Button idCancel,
      @NonNull TextView idCurrentTopic, @NonNull Button idPlayNext,
      @NonNull TextView idTickingTextview, @NonNull FrameLayout idVideoEndLayout,
      @NonNull ConstraintLayout layoutVideoTitleButtons, @NonNull TabLayout tabCourseResources,
      @NonNull TextView textviewTitleOthers, @NonNull LinearLayout videoLayoutForFullScreen,
      @NonNull FrameLayout videoNotReadyContainer, @NonNull ProgressBar videoNotReadyLoader,
      @NonNull TextView videoNotReadyRetry, @NonNull PlayerView videoViewExo,
      @NonNull RelativeLayout videoViewNetworkContainer,
      @NonNull VideoEnabledWebView videoViewWebviewBackup,
      @NonNull LinearLayout youtubeFragmentContainer) {
    this.rootView = rootView;
    this.buttonNextText = buttonNextText;
    this.buttonNextVideo = buttonNextVideo;
    this.buttonNextVideoBase = buttonNextVideoBase;
    this.buttonPreviousText = buttonPreviousText;
    this.buttonPreviousVideo = buttonPreviousVideo;
    this.buttonPreviousVideoBase = buttonPreviousVideoBase;
    this.buttonStartContentCourse = buttonStartContentCourse;
    this.container = container;
    this.containerCourseOthers = containerCourseOthers;
    this.idCancel = idCancel;
    this.idCurrentTopic = idCurrentTopic;
    this.idPlayNext = idPlayNext;
    this.idTickingTextview = idTickingTextview;
    this.idVideoEndLayout = idVideoEndLayout;
    this.layoutVideoTitleButtons = layoutVideoTitleButtons;
    this.tabCourseResources = tabCourseResources;
    this.textviewTitleOthers = textviewTitleOthers;
    this.videoLayoutForFullScreen = videoLayoutForFullScreen;
    this.videoNotReadyContainer = videoNotReadyContainer;
    this.videoNotReadyLoader = videoNotReadyLoader;
    this.videoNotReadyRetry = videoNotReadyRetry;
    this.videoViewExo = videoViewExo;
    this.videoViewNetworkContainer = videoViewNetworkContainer;
    this.videoViewWebviewBackup = videoViewWebviewBackup;
    this.youtubeFragmentContainer = youtubeFragmentContainer;
  }

  /**
   * Returns the same root object on every call; nothing is re-inflated.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller places the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than parent; parent, when
    // given, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.content_course_detail, parent, false);
    // Requires a non-null parent when true; a null parent here throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a layout missing a required view is still
    // added to parent before bind throws.
    return bind(root);
  }

  @NonNull
  public static ContentCourseDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the return; id then still holds the
    // resource that was not found.
    missingId: {
      // Setting id before each lookup keeps it equal to the view being searched, which is what
      // makes the error message name the right view.
      id = R.id.button_next_text;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another class under this id throws ClassCastException instead of breaking to the
      // error path.
      TextView buttonNextText = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextText == null) {
        break missingId;
      }

      id = R.id.button_next_video;
      ImageView buttonNextVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextVideo == null) {
        break missingId;
      }

      id = R.id.button_next_video_base;
      LinearLayout buttonNextVideoBase = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextVideoBase == null) {
        break missingId;
      }

      id = R.id.button_previous_text;
      TextView buttonPreviousText = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreviousText == null) {
        break missingId;
      }

      id = R.id.button_previous_video;
      ImageView buttonPreviousVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreviousVideo == null) {
        break missingId;
      }

      id = R.id.button_previous_video_base;
      LinearLayout buttonPreviousVideoBase = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreviousVideoBase == null) {
        break missingId;
      }

      id = R.id.button_start_content_course;
      Button buttonStartContentCourse = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartContentCourse == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_course_others;
      RelativeLayout containerCourseOthers = ViewBindings.findChildViewById(rootView, id);
      if (containerCourseOthers == null) {
        break missingId;
      }

      id = R.id.idCancel;
      Button idCancel = ViewBindings.findChildViewById(rootView, id);
      if (idCancel == null) {
        break missingId;
      }

      id = R.id.idCurrentTopic;
      TextView idCurrentTopic = ViewBindings.findChildViewById(rootView, id);
      if (idCurrentTopic == null) {
        break missingId;
      }

      id = R.id.idPlayNext;
      Button idPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (idPlayNext == null) {
        break missingId;
      }

      id = R.id.idTickingTextview;
      TextView idTickingTextview = ViewBindings.findChildViewById(rootView, id);
      if (idTickingTextview == null) {
        break missingId;
      }

      // The declared type must match the view under idVideoEndLayout; changing its class in the
      // layout needs the same change here and in the field.
      id = R.id.idVideoEndLayout;
      FrameLayout idVideoEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (idVideoEndLayout == null) {
        break missingId;
      }

      id = R.id.layout_video_title_buttons;
      ConstraintLayout layoutVideoTitleButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoTitleButtons == null) {
        break missingId;
      }

      id = R.id.tab_course_resources;
      // TabLayout comes from the Material Components library, so the layout must use that class
      // under tab_course_resources.
      TabLayout tabCourseResources = ViewBindings.findChildViewById(rootView, id);
      if (tabCourseResources == null) {
        break missingId;
      }

      id = R.id.textview_title_others;
      TextView textviewTitleOthers = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitleOthers == null) {
        break missingId;
      }

      id = R.id.videoLayoutForFullScreen;
      LinearLayout videoLayoutForFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (videoLayoutForFullScreen == null) {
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
      PlayerView videoViewExo = ViewBindings.findChildViewById(rootView, id);
      if (videoViewExo == null) {
        break missingId;
      }

      id = R.id.videoView_network_container;
      // Lookups continue in declaration order; when several views are missing, only the earliest
      // one in this sequence appears in the exception.
      RelativeLayout videoViewNetworkContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewNetworkContainer == null) {
        break missingId;
      }

      id = R.id.videoView_webview_backup;
      VideoEnabledWebView videoViewWebviewBackup = ViewBindings.findChildViewById(rootView, id);
      if (videoViewWebviewBackup == null) {
        break missingId;
      }

      id = R.id.youtube_fragment_container;
      LinearLayout youtubeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeFragmentContainer == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups found a view; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout, even though every child was
      // found.
      return new ContentCourseDetailBinding((ConstraintLayout) rootView, buttonNextText,
          buttonNextVideo, buttonNextVideoBase, buttonPreviousText, buttonPreviousVideo,
          buttonPreviousVideoBase, buttonStartContentCourse, container, containerCourseOthers,
          idCancel, idCurrentTopic, idPlayNext, idTickingTextview, idVideoEndLayout,
          layoutVideoTitleButtons, tabCourseResources, textviewTitleOthers, videoLayoutForFullScreen,
          videoNotReadyContainer, videoNotReadyLoader, videoNotReadyRetry, videoViewExo,
          videoViewNetworkContainer, videoViewWebviewBackup, youtubeFragmentContainer);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, not a resource or layout exception,
    // so callers handling this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
