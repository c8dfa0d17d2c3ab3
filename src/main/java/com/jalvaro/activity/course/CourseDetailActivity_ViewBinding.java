/*
 * Connects CourseDetailActivity to the views in its layout: previous and next controls, the app
 * bar, the native and YouTube player containers, the video-not-ready area, the backup web view,
 * the other-modes container, the view pager with its tab layout, and the play-next and
 * current-topic views. The constructor looks each view up by id and checks its type. unbind sets
 * the same fields back to null. No listeners are attached here, so unbind has nothing else to
 * release.
 */
package com.jalvaro.activity.course;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is not final here because no listener captures it; each line only assigns a field.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing or the view has another
    // type, so a layout without any of these views stops binding at that point.
    target.previousButtonImage = Utils.findRequiredViewAsType(source, R.id.button_previous_video, "field 'previousButtonImage'", ImageView.class);
    target.nextButtonImage = Utils.findRequiredViewAsType(source, R.id.button_next_video, "field 'nextButtonImage'", ImageView.class);
    target.previousButtonText = Utils.findRequiredViewAsType(source, R.id.button_previous_text, "field 'previousButtonText'", TextView.class);
    target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.button_next_text, "field 'nextButtonText'", TextView.class);
    target.previousButtonBase = Utils.findRequiredViewAsType(source, R.id.button_previous_video_base, "field 'previousButtonBase'", LinearLayout.class);
    target.nextButtonBase = Utils.findRequiredViewAsType(source, R.id.button_next_video_base, "field 'nextButtonBase'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.nativePlayerContainer = Utils.findRequiredViewAsType(source, R.id.videoView_network_container, "field 'nativePlayerContainer'", RelativeLayout.class);
    target.youtubeFragmentContainer = Utils.findRequiredViewAsType(source, R.id.youtube_fragment_container, "field 'youtubeFragmentContainer'", LinearLayout.class);
    target.layoutVideoButtons = Utils.findRequiredViewAsType(source, R.id.layout_video_title_buttons, "field 'layoutVideoButtons'", ConstraintLayout.class);
    target.videoNotReadyContainer = Utils.findRequiredViewAsType(source, R.id.video_not_ready_container, "field 'videoNotReadyContainer'", FrameLayout.class);
    // The full-screen video layout and the other-content container are bound as separate fields,
    // so the activity can change each one's visibility or size on its own.
    target.videoAllContainerBase = Utils.findRequiredViewAsType(source, R.id.videoLayoutForFullScreen, "field 'videoAllContainerBase'", LinearLayout.class);
    target.videoOthersContainerBase = Utils.findRequiredViewAsType(source, R.id.video_container_base_other, "field 'videoOthersContainerBase'", RelativeLayout.class);
    target.othersTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title_others, "field 'othersTitleTextView'", TextView.class);
    target.videoNotReadyRetry = Utils.findRequiredViewAsType(source, R.id.video_not_ready_retry, "field 'videoNotReadyRetry'", TextView.class);
    target.videoNotReadyloader = Utils.findRequiredViewAsType(source, R.id.video_not_ready_loader, "field 'videoNotReadyloader'", ProgressBar.class);
    target.backupVideoWebView = Utils.findRequiredViewAsType(source, R.id.videoView_webview_backup, "field 'backupVideoWebView'", VideoEnabledWebView.class);
    target.containerOtherModes = Utils.findRequiredViewAsType(source, R.id.container_course_others, "field 'containerOtherModes'", RelativeLayout.class);
    target.buttonOtherModesStart = Utils.findRequiredViewAsType(source, R.id.button_start_content_course, "field 'buttonOtherModesStart'", Button.class);
    // The pager is found under the generic id container, so a layout that reuses that id for a
    // different view type fails the type check here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_course_resources, "field 'tabLayout'", TabLayout.class);
    target.playNextWhenEnd = Utils.findRequiredViewAsType(source, R.id.idPlayNext, "field 'playNextWhenEnd'", Button.class);
    target.currentTopicTextView = Utils.findRequiredViewAsType(source, R.id.idCurrentTopic, "field 'currentTopicTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is cleared in the same order it was bound, so the activity keeps no reference to
    // its old views.
    target.previousButtonImage = null;
    target.nextButtonImage = null;
    target.previousButtonText = null;
    target.nextButtonText = null;
    target.previousButtonBase = null;
    target.nextButtonBase = null;
    target.appBarLayout = null;
    target.nativePlayerContainer = null;
    target.youtubeFragmentContainer = null;
    target.layoutVideoButtons = null;
    target.videoNotReadyContainer = null;
    target.videoAllContainerBase = null;
    target.videoOthersContainerBase = null;
    target.othersTitleTextView = null;
    target.videoNotReadyRetry = null;
    target.videoNotReadyloader = null;
    target.backupVideoWebView = null;
    target.containerOtherModes = null;
    target.buttonOtherModesStart = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.playNextWhenEnd = null;
    target.currentTopicTextView = null;
  }
}
