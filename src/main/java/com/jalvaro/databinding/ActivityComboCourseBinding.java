/*
 * Holds typed references to the root LinearLayout of the activity_combo_course layout and its four
 * children: an empty-state FrameLayout, a recycler list, a title text and a toolbar. inflate
 * builds the view tree and hands it to bind, and bind can also be called on a root inflated
 * elsewhere. The object is created only after every lookup succeeds; otherwise bind throws with
 * the missing id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class ActivityComboCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout idEmpty;

  @NonNull
  public final RecyclerView idRecyclerView;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityComboCourseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout idEmpty,
      @NonNull RecyclerView idRecyclerView, @NonNull TextView idTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.idEmpty = idEmpty;
    this.idRecyclerView = idRecyclerView;
    this.idTitle = idTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComboCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, which keeps the attach branch from
    // touching the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComboCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below rather than in the inflater. With attachToParent true and a null
    // parent, addView throws.
    View root = inflater.inflate(R.layout.activity_combo_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComboCourseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.idEmpty;
      FrameLayout idEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idEmpty == null) {
        break missingId;
      }

      id = R.id.idRecyclerView;
      RecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idRecyclerView == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the type getRoot declares.
      return new ActivityComboCourseBinding((LinearLayout) rootView, idEmpty, idRecyclerView,
          idTitle, toolbar);
    }
    // Only one id is reported: with idTitle and toolbar both absent, the message names idTitle,
    // the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
