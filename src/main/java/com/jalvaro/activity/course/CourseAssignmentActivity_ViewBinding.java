/*
 * Connects CourseAssignmentActivity to the views in its layout and later disconnects it. The
 * constructor finds each required view by resource id, checks its type and stores it in the
 * matching activity field. It also gives the upload container a click listener that calls
 * onUploadButtonClick. unbind sets every stored field back to null and removes that listener, so
 * the activity stops holding views after its layout is gone. Only one unbind is allowed for each
 * binding object.
 */
package com.jalvaro.activity.course;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;
import com.jalvaro.views.ProgressStateView;

public class CourseAssignmentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, set back to null by unbind. The null value is how a second unbind
   * call is detected.
   */
  private CourseAssignmentActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view. No other view here gets a
   * listener.
   */
  private View uploadAssignmentView;

  /**
   * Binds against the window's decor view, so any view in the activity's content can be found by
   * id. The window must already hold the inflated layout, which normally means after
   * setContentView.
   */
  public CourseAssignmentActivity_ViewBinding(CourseAssignmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because the click listener below captures it. Views are looked
   * up in the order listed, and a lookup that fails throws and stops any binding that follows it.
   */
  public CourseAssignmentActivity_ViewBinding(final CourseAssignmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is not in the layout or the
    // view has a different type. The quoted description names the field in that error message.
    target.description = Utils.findRequiredViewAsType(source, R.id.course_project_description, "field 'description'", TextView.class);
    target.baseContainer = Utils.findRequiredViewAsType(source, R.id.container_assignment_base, "field 'baseContainer'", NestedScrollView.class);
    target.cardUploadAssignment = Utils.findRequiredViewAsType(source, R.id.upload_assignment_card, "field 'cardUploadAssignment'", CardView.class);
    target.cardDescription = Utils.findRequiredViewAsType(source, R.id.assignment_description_card, "field 'cardDescription'", CardView.class);
    // The view is looked up and cast in two steps because the raw View is also needed for the
    // click listener. The description names both the field and the click method, so a missing view
    // reports both.
    view = Utils.findRequiredView(source, R.id.container_course_upload_assignment, "field 'uploadAssignmentButton' and method 'onUploadButtonClick'");
    target.uploadAssignmentButton = Utils.castView(view, R.id.container_course_upload_assignment, "field 'uploadAssignmentButton'", LinearLayout.class);
    // Keeping this reference lets unbind clear the listener even after the target field has been
    // set to null.
    uploadAssignmentView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one finishes
    // on the main thread, so a fast double tap calls onUploadButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity through the captured target, so the listener holds a reference to the
        // activity until unbind removes it.
        target.onUploadButtonClick();
      }
    });
    target.uploadAssignmentText = Utils.findRequiredViewAsType(source, R.id.text_course_upload_assignment, "field 'uploadAssignmentText'", TextView.class);
    target.uploadAssignmentFormContainer = Utils.findRequiredViewAsType(source, R.id.container_course_upload_form, "field 'uploadAssignmentFormContainer'", RelativeLayout.class);
    target.formEditText = Utils.findRequiredViewAsType(source, R.id.course_upload_form_text, "field 'formEditText'", EditText.class);
    target.formAttach = Utils.findRequiredViewAsType(source, R.id.course_upload_form_attach, "field 'formAttach'", TextView.class);
    target.formSubmit = Utils.findRequiredViewAsType(source, R.id.course_upload_form_submit, "field 'formSubmit'", Button.class);
    target.fileNameText = Utils.findRequiredViewAsType(source, R.id.course_upload_form_text_file_name, "field 'fileNameText'", TextView.class);
    target.submissionText = Utils.findRequiredViewAsType(source, R.id.course_submission_text, "field 'submissionText'", TextView.class);
    target.submissionDownloadButton = Utils.findRequiredViewAsType(source, R.id.course_submission_file_name, "field 'submissionDownloadButton'", Button.class);
    target.submissionCard = Utils.findRequiredViewAsType(source, R.id.assignment_last_card, "field 'submissionCard'", CardView.class);
    target.uploadProgressView = Utils.findRequiredViewAsType(source, R.id.progress_bar_course_upload_form, "field 'uploadProgressView'", ProgressStateView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.assignment_file_status, "field 'statusIcon'", ImageView.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.course_ass_download_material, "field 'downloadButton'", ImageButton.class);
    target.webLinkButton = Utils.findRequiredViewAsType(source, R.id.course_ass_open_web_link, "field 'webLinkButton'", ImageButton.class);
    target.backupVideoWebView = Utils.findRequiredViewAsType(source, R.id.videoView_webview_backupAss, "field 'backupVideoWebView'", VideoEnabledWebView.class);
    target.videoAllContainerBase = Utils.findRequiredViewAsType(source, R.id.videoLayoutForFullScreenAss, "field 'videoAllContainerBase'", LinearLayout.class);
    target.videoOthersContainerBase = Utils.findRequiredViewAsType(source, R.id.video_container_base_otherAss, "field 'videoOthersContainerBase'", RelativeLayout.class);
    target.container_assignment_video = Utils.findRequiredViewAsType(source, R.id.container_assignment_video, "field 'container_assignment_video'", RelativeLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressBar_cyclic_ass, "field 'loader'", ProgressBar.class);
    target.youtubeFragmentContainer = Utils.findRequiredViewAsType(source, R.id.youtube_fragment_containerAss, "field 'youtubeFragmentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseAssignmentActivity target = this.target;
    // A second unbind finds target already null and fails at once instead of running the cleanup
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first makes any later unbind call fail through the
    // check above.
    this.target = null;

    // From here on every field this binding set is returned to null. Activity code that runs after
    // unbind must check these fields before using them.
    target.description = null;
    target.baseContainer = null;
    target.cardUploadAssignment = null;
    target.cardDescription = null;
    target.uploadAssignmentButton = null;
    target.uploadAssignmentText = null;
    target.uploadAssignmentFormContainer = null;
    target.formEditText = null;
    target.formAttach = null;
    target.formSubmit = null;
    target.fileNameText = null;
    target.submissionText = null;
    target.submissionDownloadButton = null;
    target.submissionCard = null;
    target.uploadProgressView = null;
    target.statusIcon = null;
    target.downloadButton = null;
    target.webLinkButton = null;
    target.backupVideoWebView = null;
    target.videoAllContainerBase = null;
    target.videoOthersContainerBase = null;
    target.container_assignment_video = null;
    target.loader = null;
    target.youtubeFragmentContainer = null;

    // Removes the listener, which captured the activity, and drops the stored view, so neither the
    // view nor the binding keeps the activity in memory.
    uploadAssignmentView.setOnClickListener(null);
    uploadAssignmentView = null;
  }
}
