/*
 * Wraps the view tree of R.layout.video_speed_listview, apparently one row of a speed list, in
 * typed fields: an ImageView tick and a TextView label. Both inflate overloads create the tree and
 * then call bind, so every path runs the same lookups. bind finds each child by id and throws a
 * NullPointerException naming the first id it cannot find. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class VideoSpeedListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idPlaybackTick;

  @NonNull
  public final TextView idSpeedItem;

  private VideoSpeedListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idPlaybackTick, @NonNull TextView idSpeedItem) {
    this.rootView = rootView;
    this.idPlaybackTick = idPlaybackTick;
    this.idSpeedItem = idSpeedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSpeedListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSpeedListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards keeps the returned root as the inflated
    // view itself, while parent still supplies layout params. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.video_speed_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSpeedListviewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // A failed lookup breaks out of this labeled block with id still naming that view.
    // idPlaybackTick is checked before idSpeedItem, so if both are absent only the tick is
    // reported.
    missingId: {
      id = R.id.idPlaybackTick;
      ImageView idPlaybackTick = ViewBindings.findChildViewById(rootView, id);
      if (idPlaybackTick == null) {
        break missingId;
      }

      id = R.id.idSpeedItem;
      TextView idSpeedItem = ViewBindings.findChildViewById(rootView, id);
      if (idSpeedItem == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root of another type throws ClassCastException
      // in this cast.
      return new VideoSpeedListviewBinding((LinearLayout) rootView, idPlaybackTick, idSpeedItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
