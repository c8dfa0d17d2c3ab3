/*
 * Binds the activity_course_project layout to typed references for 27 of its descendant views and
 * to its CoordinatorLayout root. Either inflate overload builds the view tree from that layout and
 * passes the root to bind. bind looks up each required view by id, stops at the first one it
 * cannot find, and reports that view by its resource name. If every view is found, bind hands them
 * all to the private constructor. The resulting object holds only final references, so callers
 * read views through its public fields and use getRoot as the content view.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvaro.R;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;
import com.jalvaro.views.ProgressStateView;

/**
 * Implements ViewBinding, so getRoot must return the top view of the bound tree; this class
 * narrows that return type to CoordinatorLayout.
 */
public final class ActivityCourseProjectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that bind received, cast
   * to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView assignmentDescriptionCard;

  @NonNull
  public final ImageView assignmentFileStatus;

  @NonNull
  public final CardView assignmentLastCard;

  @NonNull
  public final NestedScrollView containerAssignmentBase;

  @NonNull
  public final RelativeLayout containerAssignmentVideo;

  @NonNull
  public final LinearLayout containerCourseUploadAssignment;

  @NonNull
  public final RelativeLayout containerCourseUploadForm;

  @NonNull
  public final ImageButton courseAssDownloadMaterial;

  @NonNull
  public final ImageButton courseAssOpenWebLink;

  @NonNull
  public final TextView courseLabelInstructorNotes;

  @NonNull
  public final TextView courseProjectDescription;

  @NonNull
  public final Button courseSubmissionFileName;

  @NonNull
  public final TextView courseSubmissionText;

  /**
   * bind accepts the view found under this id only if it is an AppCompatTextView or a subclass;
   * any other class fails with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AppCompatTextView courseUploadFormAttach;

  @NonNull
  public final Button courseUploadFormSubmit;

  /**
   * Same type rule as the other fields: the view found under this id must be an AppCompatEditText,
   * or bind throws a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AppCompatEditText courseUploadFormText;

  @NonNull
  public final TextView courseUploadFormTextFileName;

  /**
   * Typed as the project's ProgressStateView, so the view found under this id must be that class
   * or a subclass.
   */
  @NonNull
  public final ProgressStateView progressBarCourseUploadForm;

  @NonNull
  public final ProgressBar progressBarCyclicAss;

  @NonNull
  public final TextView textCourseUploadAssignment;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView uploadAssignmentCard;

  @NonNull
  public final RelativeLayout videoContainerBaseOtherAss;

  @NonNull
  public final LinearLayout videoLayoutForFullScreenAss;

  /**
   * Typed as the project's VideoEnabledWebView; a plain WebView under this id would fail the cast
   * in bind.
   */
  @NonNull
  public final VideoEnabledWebView videoViewWebviewBackupAss;

  @NonNull
  public final LinearLayout youtubeFragmentContainerAss;

  private ActivityCourseProjectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView assignmentDescriptionCard,
      @NonNull ImageView assignmentFileStatus, @NonNull CardView assignmentLastCard,
      @NonNull NestedScrollView containerAssignmentBase,
      @NonNull RelativeLayout containerAssignmentVideo,
      @NonNull LinearLayout containerCourseUploadAssignment,
      @NonNull RelativeLayout containerCourseUploadForm,
      @NonNull ImageButton courseAssDownloadMaterial, @NonNull ImageButton courseAssOpenWebLink,
      @NonNull TextView courseLabelInstructorNotes, @NonNull TextView courseProjectDescription,
      @NonNull Button courseSubmissionFileName, @NonNull TextView courseSubmissionText,
      @NonNull AppCompatTextView courseUploadFormAttach, @NonNull Button courseUploadFormSubmit,
      @NonNull AppCompatEditText courseUploadFormText,
      @NonNull TextView courseUploadFormTextFileName,
      @NonNull ProgressStateView progressBarCourseUploadForm,
      @NonNull ProgressBar progressBarCyclicAss, @NonNull TextView textCourseUploadAssignment,
      @NonNull Toolbar toolbar, @NonNull CardView uploadAssignmentCard,
      @NonNull RelativeLayout videoContainerBaseOtherAss,
      @NonNull LinearLayout videoLayoutForFullScreenAss,
      @NonNull VideoEnabledWebView videoViewWebviewBackupAss,
      @NonNull LinearLayout youtubeFragmentContainerAss) {
    // No checks are made here; the constructor relies entirely on bind having rejected any missing
    // view.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.assignmentDescriptionCard = assignmentDescriptionCard;
    this.assignmentFileStatus = assignmentFileStatus;
    this.assignmentLastCard = assignmentLastCard;
    this.containerAssignmentBase = containerAssignmentBase;
    this.containerAssignmentVideo = containerAssignmentVideo;
    this.containerCourseUploadAssignment = containerCourseUploadAssignment;
    this.containerCourseUploadForm = containerCourseUploadForm;
    this.courseAssDownloadMaterial = courseAssDownloadMaterial;
    this.courseAssOpenWebLink = courseAssOpenWebLink;
    this.courseLabelInstructorNotes = courseLabelInstructorNotes;
    this.courseProjectDescription = courseProjectDescription;
    this.courseSubmissionFileName = courseSubmissionFileName;
    this.courseSubmissionText = courseSubmissionText;
    this.courseUploadFormAttach = courseUploadFormAttach;
    this.courseUploadFormSubmit = courseUploadFormSubmit;
    this.courseUploadFormText = courseUploadFormText;
    this.courseUploadFormTextFileName = courseUploadFormTextFileName;
    this.progressBarCourseUploadForm = progressBarCourseUploadForm;
    this.progressBarCyclicAss = progressBarCyclicAss;
    this.textCourseUploadAssignment = textCourseUploadAssignment;
    this.toolbar = toolbar;
    this.uploadAssignmentCard = uploadAssignmentCard;
    this.videoContainerBaseOtherAss = videoContainerBaseOtherAss;
    this.videoLayoutForFullScreenAss = videoLayoutForFullScreenAss;
    this.videoViewWebviewBackupAss = videoViewWebviewBackupAss;
    this.youtubeFragmentContainerAss = youtubeFragmentContainerAss;
  }

  /**
   * Returns the stored root rather than looking it up again, so it is the exact view that was
   * inflated or passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root element's layout_ attributes produce no LayoutParams until
   * the root is added to a container.
   */
  @NonNull
  public static ActivityCourseProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root instead of the
    // parent; when a parent is given, it still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_course_project, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind runs, so a missing id throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCourseProjectBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable on the error path
    // after a break.
    int id;
    // Any break leaves this block, skips the return, and falls through to the exception below;
    // only a complete set of lookups reaches the constructor.
    missingId: {
      // id is assigned before each lookup so that, on failure, it holds the id of the view that
      // was not found.
      id = R.id.appBarLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic result is cast to the declared variable type.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order, and the first null ends the search; views after it are never
      // checked, so only one missing id is reported per call.
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.assignment_description_card;
      CardView assignmentDescriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (assignmentDescriptionCard == null) {
        break missingId;
      }

      id = R.id.assignment_file_status;
      ImageView assignmentFileStatus = ViewBindings.findChildViewById(rootView, id);
      if (assignmentFileStatus == null) {
        break missingId;
      }

      id = R.id.assignment_last_card;
      CardView assignmentLastCard = ViewBindings.findChildViewById(rootView, id);
      if (assignmentLastCard == null) {
        break missingId;
      }

      id = R.id.container_assignment_base;
      NestedScrollView containerAssignmentBase = ViewBindings.findChildViewById(rootView, id);
      if (containerAssignmentBase == null) {
        break missingId;
      }

      id = R.id.container_assignment_video;
      RelativeLayout containerAssignmentVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerAssignmentVideo == null) {
        break missingId;
      }

      id = R.id.container_course_upload_assignment;
      LinearLayout containerCourseUploadAssignment = ViewBindings.findChildViewById(rootView, id);
      if (containerCourseUploadAssignment == null) {
        break missingId;
      }

      id = R.id.container_course_upload_form;
      RelativeLayout containerCourseUploadForm = ViewBindings.findChildViewById(rootView, id);
      if (containerCourseUploadForm == null) {
        break missingId;
      }

      id = R.id.course_ass_download_material;
      ImageButton courseAssDownloadMaterial = ViewBindings.findChildViewById(rootView, id);
      if (courseAssDownloadMaterial == null) {
        break missingId;
      }

      id = R.id.course_ass_open_web_link;
      ImageButton courseAssOpenWebLink = ViewBindings.findChildViewById(rootView, id);
      if (courseAssOpenWebLink == null) {
        break missingId;
      }

      id = R.id.course_label_instructor_notes;
      TextView courseLabelInstructorNotes = ViewBindings.findChildViewById(rootView, id);
      if (courseLabelInstructorNotes == null) {
        break missingId;
      }

      id = R.id.course_project_description;
      TextView courseProjectDescription = ViewBindings.findChildViewById(rootView, id);
      if (courseProjectDescription == null) {
        break missingId;
      }

      id = R.id.course_submission_file_name;
      Button courseSubmissionFileName = ViewBindings.findChildViewById(rootView, id);
      if (courseSubmissionFileName == null) {
        break missingId;
      }

      id = R.id.course_submission_text;
      TextView courseSubmissionText = ViewBindings.findChildViewById(rootView, id);
      if (courseSubmissionText == null) {
        break missingId;
      }

      id = R.id.course_upload_form_attach;
      AppCompatTextView courseUploadFormAttach = ViewBindings.findChildViewById(rootView, id);
      if (courseUploadFormAttach == null) {
        break missingId;
      }

      id = R.id.course_upload_form_submit;
      Button courseUploadFormSubmit = ViewBindings.findChildViewById(rootView, id);
      if (courseUploadFormSubmit == null) {
        break missingId;
      }

      id = R.id.course_upload_form_text;
      AppCompatEditText courseUploadFormText = ViewBindings.findChildViewById(rootView, id);
      if (courseUploadFormText == null) {
        break missingId;
      }

      id = R.id.course_upload_form_text_file_name;
      TextView courseUploadFormTextFileName = ViewBindings.findChildViewById(rootView, id);
      if (courseUploadFormTextFileName == null) {
        break missingId;
      }

      id = R.id.progress_bar_course_upload_form;
      ProgressStateView progressBarCourseUploadForm = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCourseUploadForm == null) {
        break missingId;
      }

      id = R.id.progressBar_cyclic_ass;
      ProgressBar progressBarCyclicAss = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCyclicAss == null) {
        break missingId;
      }

      id = R.id.text_course_upload_assignment;
      TextView textCourseUploadAssignment = ViewBindings.findChildViewById(rootView, id);
      if (textCourseUploadAssignment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload_assignment_card;
      CardView uploadAssignmentCard = ViewBindings.findChildViewById(rootView, id);
      if (uploadAssignmentCard == null) {
        break missingId;
      }

      id = R.id.video_container_base_otherAss;
      RelativeLayout videoContainerBaseOtherAss = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerBaseOtherAss == null) {
        break missingId;
      }

      id = R.id.videoLayoutForFullScreenAss;
      LinearLayout videoLayoutForFullScreenAss = ViewBindings.findChildViewById(rootView, id);
      if (videoLayoutForFullScreenAss == null) {
        break missingId;
      }

      id = R.id.videoView_webview_backupAss;
      VideoEnabledWebView videoViewWebviewBackupAss = ViewBindings.findChildViewById(rootView, id);
      if (videoViewWebviewBackupAss == null) {
        break missingId;
      }

      id = R.id.youtube_fragment_containerAss;
      LinearLayout youtubeFragmentContainerAss = ViewBindings.findChildViewById(rootView, id);
      if (youtubeFragmentContainerAss == null) {
        break missingId;
      }

      // The root cast happens only after all 27 lookups succeed, so a root that is not a
      // CoordinatorLayout fails with a ClassCastException, not the missing-view error.
      return new ActivityCourseProjectBinding((CoordinatorLayout) rootView, appBarLayout,
          assignmentDescriptionCard, assignmentFileStatus, assignmentLastCard,
          containerAssignmentBase, containerAssignmentVideo, containerCourseUploadAssignment,
          containerCourseUploadForm, courseAssDownloadMaterial, courseAssOpenWebLink,
          courseLabelInstructorNotes, courseProjectDescription, courseSubmissionFileName,
          courseSubmissionText, courseUploadFormAttach, courseUploadFormSubmit,
          courseUploadFormText, courseUploadFormTextFileName, progressBarCourseUploadForm,
          progressBarCyclicAss, textCourseUploadAssignment, toolbar, uploadAssignmentCard,
          videoContainerBaseOtherAss, videoLayoutForFullScreenAss, videoViewWebviewBackupAss,
          youtubeFragmentContainerAss);
    }
    // Turns the numeric id into a package:type/entry string; for example, if assignment_last_card
    // is the first view not found, the message ends with id/assignment_last_card.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message names the single view that
    // stopped the search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
