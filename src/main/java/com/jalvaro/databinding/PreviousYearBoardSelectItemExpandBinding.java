/*
 * Gives typed access to a row layout with a ConstraintLayout root that shows a download status
 * image, a progress bar, two texts and a plain View. bind takes the root itself as contentHolder,
 * then looks up the other five fields by id in order. The first missing one stops binding with a
 * NullPointerException naming it. The inflate overloads only build the tree and forward its root
 * to bind.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class PreviousYearBoardSelectItemExpandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot; no id lookup backs it.
   */
  @NonNull
  public final ConstraintLayout contentHolder;

  @NonNull
  public final ImageView imgDownloadStatus;

  @NonNull
  public final ProgressBar progressStatus;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final TextView txtSub;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  private PreviousYearBoardSelectItemExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentHolder, @NonNull ImageView imgDownloadStatus,
      @NonNull ProgressBar progressStatus, @NonNull TextView txtProgress,
      @NonNull TextView txtSub, @NonNull View view) {
    this.rootView = rootView;
    this.contentHolder = contentHolder;
    this.imgDownloadStatus = imgDownloadStatus;
    this.progressStatus = progressStatus;
    this.txtProgress = txtProgress;
    this.txtSub = txtSub;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousYearBoardSelectItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviousYearBoardSelectItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.previous_year_board_select_item_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviousYearBoardSelectItemExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException rather
      // than a missing-id error.
      ConstraintLayout contentHolder = (ConstraintLayout) rootView;

      id = R.id.img_download_status;
      ImageView imgDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadStatus == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if progress_status and txt_sub are both absent,
      // only progress_status appears in the message.
      id = R.id.progress_status;
      ProgressBar progressStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressStatus == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.txt_sub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new PreviousYearBoardSelectItemExpandBinding((ConstraintLayout) rootView, contentHolder,
          imgDownloadStatus, progressStatus, txtProgress, txtSub, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
