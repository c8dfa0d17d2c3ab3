/*
 * Wraps the view tree of R.layout.video_speed_bottom_sheet in typed fields: a TextView for the
 * title and a ListView for the speed controls. Both inflate overloads build the tree and then pass
 * it to bind, which looks up each child by id. If either child is missing, bind throws a
 * NullPointerException that names its id. The root must be a LinearLayout, because bind casts it
 * to one.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class VideoSpeedBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final ListView speedControls;

  private VideoSpeedBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView idTitle,
      @NonNull ListView speedControls) {
    this.rootView = rootView;
    this.idTitle = idTitle;
    this.speedControls = speedControls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSpeedBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSpeedBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so root is the layout's own
    // top view and not the parent. The parent still supplies layout params. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.video_speed_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSpeedBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds that view's id.
    // Because the title is checked before speed_controls, only the first missing view is reported.
    missingId: {
      id = R.id.idTitle;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.speed_controls;
      ListView speedControls = ViewBindings.findChildViewById(rootView, id);
      if (speedControls == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new VideoSpeedBottomSheetBinding((LinearLayout) rootView, idTitle, speedControls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
