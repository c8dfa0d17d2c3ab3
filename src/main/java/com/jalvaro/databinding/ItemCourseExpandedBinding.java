/*
 * Binds the expanded course row, a LinearLayout root with two images and two texts. Unlike the
 * detail row, the root itself is exposed as expandedViewCourseBase, so only four children are
 * searched. bind returns a complete binding or throws naming the first missing ID, and inflate
 * loads the layout and delegates to bind.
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

public final class ItemCourseExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so getRoot and this field return the one LinearLayout.
   */
  @NonNull
  public final LinearLayout expandedViewCourseBase;

  @NonNull
  public final ImageView expandedViewCourseCompleteTick;

  @NonNull
  public final ImageView expandedViewCourseIcon;

  @NonNull
  public final TextView expandedViewCourseText;

  @NonNull
  public final TextView expandedViewCourseTime;

  private ItemCourseExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout expandedViewCourseBase,
      @NonNull ImageView expandedViewCourseCompleteTick, @NonNull ImageView expandedViewCourseIcon,
      @NonNull TextView expandedViewCourseText, @NonNull TextView expandedViewCourseTime) {
    this.rootView = rootView;
    this.expandedViewCourseBase = expandedViewCourseBase;
    this.expandedViewCourseCompleteTick = expandedViewCourseCompleteTick;
    this.expandedViewCourseIcon = expandedViewCourseIcon;
    this.expandedViewCourseText = expandedViewCourseText;
    this.expandedViewCourseTime = expandedViewCourseTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false. Attaching only happens through addView, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_course_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseExpandedBinding bind(@NonNull View rootView) {
    // The root is taken as the base view without an ID check because findChildViewById searches
    // only below the root. The cast throws ClassCastException for any other root type, before any
    // lookup runs.
    LinearLayout expandedViewCourseBase = (LinearLayout) rootView;

    // id records the lookup in progress so the break path reports exactly which child was missing.
    // Lookups run tick, icon, text, time and stop at the first miss.
    int id;
    missingId: {
      id = R.id.expanded_view_course_complete_tick;
      ImageView expandedViewCourseCompleteTick = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewCourseCompleteTick == null) {
        break missingId;
      }

      id = R.id.expanded_view_course_icon;
      ImageView expandedViewCourseIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewCourseIcon == null) {
        break missingId;
      }

      id = R.id.expanded_view_course_text;
      TextView expandedViewCourseText = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewCourseText == null) {
        break missingId;
      }

      id = R.id.expanded_view_course_time;
      TextView expandedViewCourseTime = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewCourseTime == null) {
        break missingId;
      }

      return new ItemCourseExpandedBinding((LinearLayout) rootView, expandedViewCourseBase,
          expandedViewCourseCompleteTick, expandedViewCourseIcon, expandedViewCourseText,
          expandedViewCourseTime);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
