/*
 * Binds the views of the fragment_join_group_sheet layout, whose root is a ConstraintLayout, to
 * twelve typed fields: a frame, a button with a progress bar, two images, two guidelines, three
 * text views, an AppCompatTextView and a plain View. Both inflate overloads create the tree from
 * that layout and pass it to bind. bind looks each id up in declaration order and builds the
 * binding only when every one resolves, throwing with the first missing name otherwise. Once
 * built, the fields and root are final, so a binding stays tied to the one view tree it was made
 * from.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentJoinGroupSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type, so callers can use it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetFrame;

  @NonNull
  public final AppCompatButton buttonJoinGroupSheet;

  @NonNull
  public final ProgressBar buttonJoinProgressBar;

  @NonNull
  public final ImageView groupImageBottomSheet;

  /**
   * Guidelines are bound like any other child and are required: a layout without them fails bind
   * even though a Guideline is only a positioning helper.
   */
  @NonNull
  public final Guideline guidelineJoinBottomL1;

  @NonNull
  public final Guideline guidelineJoinBottomR1;

  @NonNull
  public final ImageView staticImageBottomSheet;

  @NonNull
  public final TextView textViewGroupCode;

  @NonNull
  public final TextView textViewGroupJoinError;

  @NonNull
  public final TextView textViewGroupName;

  @NonNull
  public final AppCompatTextView textViewLabelJoinGroup;

  /**
   * Typed as plain View, so the lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View viewCoursePackageDivide;

  private FragmentJoinGroupSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSheetFrame, @NonNull AppCompatButton buttonJoinGroupSheet,
      @NonNull ProgressBar buttonJoinProgressBar, @NonNull ImageView groupImageBottomSheet,
      @NonNull Guideline guidelineJoinBottomL1, @NonNull Guideline guidelineJoinBottomR1,
      @NonNull ImageView staticImageBottomSheet, @NonNull TextView textViewGroupCode,
      @NonNull TextView textViewGroupJoinError, @NonNull TextView textViewGroupName,
      @NonNull AppCompatTextView textViewLabelJoinGroup, @NonNull View viewCoursePackageDivide) {
    this.rootView = rootView;
    this.bottomSheetFrame = bottomSheetFrame;
    this.buttonJoinGroupSheet = buttonJoinGroupSheet;
    this.buttonJoinProgressBar = buttonJoinProgressBar;
    this.groupImageBottomSheet = groupImageBottomSheet;
    this.guidelineJoinBottomL1 = guidelineJoinBottomL1;
    this.guidelineJoinBottomR1 = guidelineJoinBottomR1;
    this.staticImageBottomSheet = staticImageBottomSheet;
    this.textViewGroupCode = textViewGroupCode;
    this.textViewGroupJoinError = textViewGroupJoinError;
    this.textViewGroupName = textViewGroupName;
    this.textViewLabelJoinGroup = textViewLabelJoinGroup;
    this.viewCoursePackageDivide = viewCoursePackageDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinGroupSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinGroupSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only shapes the root's layout params. The manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_join_group_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinGroupSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if text_view_group_join_error is absent, the eight lookups before it succeed,
    // id holds R.id.text_view_group_join_error at the break, and the two later lookups are
    // skipped; only one missing view is ever reported.
    missingId: {
      id = R.id.bottom_sheet_frame;
      FrameLayout bottomSheetFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFrame == null) {
        break missingId;
      }

      id = R.id.button_join_group_sheet;
      AppCompatButton buttonJoinGroupSheet = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinGroupSheet == null) {
        break missingId;
      }

      id = R.id.button_join_progress_bar;
      ProgressBar buttonJoinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinProgressBar == null) {
        break missingId;
      }

      id = R.id.group_image_bottom_sheet;
      ImageView groupImageBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (groupImageBottomSheet == null) {
        break missingId;
      }

      id = R.id.guideline_join_bottom_l1;
      // findChildViewById is generic, so the found view is cast to the declared type on
      // assignment; a view with this id but a different class throws ClassCastException here
      // rather than reaching the null check.
      Guideline guidelineJoinBottomL1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineJoinBottomL1 == null) {
        break missingId;
      }

      id = R.id.guideline_join_bottom_r1;
      Guideline guidelineJoinBottomR1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineJoinBottomR1 == null) {
        break missingId;
      }

      id = R.id.static_image_bottom_sheet;
      ImageView staticImageBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (staticImageBottomSheet == null) {
        break missingId;
      }

      id = R.id.text_view_group_code;
      TextView textViewGroupCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupCode == null) {
        break missingId;
      }

      id = R.id.text_view_group_join_error;
      TextView textViewGroupJoinError = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupJoinError == null) {
        break missingId;
      }

      id = R.id.text_view_group_name;
      TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      id = R.id.textView_label_join_group;
      AppCompatTextView textViewLabelJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelJoinGroup == null) {
        break missingId;
      }

      id = R.id.view_course_package_divide;
      View viewCoursePackageDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewCoursePackageDivide == null) {
        break missingId;
      }

      // All twelve children resolved; the root itself must be a ConstraintLayout or this cast
      // fails.
      return new FragmentJoinGroupSheetBinding((ConstraintLayout) rootView, bottomSheetFrame,
          buttonJoinGroupSheet, buttonJoinProgressBar, groupImageBottomSheet, guidelineJoinBottomL1,
          guidelineJoinBottomR1, staticImageBottomSheet, textViewGroupCode, textViewGroupJoinError,
          textViewGroupName, textViewLabelJoinGroup, viewCoursePackageDivide);
    }
    // getResourceName gives the package:type/entry name for the id that failed, which makes the
    // message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
