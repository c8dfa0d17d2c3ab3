/*
 * Binds the add-question layout to typed references for six required children under a
 * CoordinatorLayout root. Among them are a KnifeText editor, a LoaderImageView, a scroll
 * container, a RecyclerView and two LinearLayout strips. inflate produces the tree, and bind
 * checks every id before the private constructor stores the views in final fields. A layout
 * missing any of these ids cannot yield a binding.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.LoaderImageView;

import io.github.mthli.knife.KnifeText;

public final class ActivityFeedAddQuestionBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, which getRoot returns as-is. bind casts rootView to this type
   * without checking it first.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final KnifeText editTextPostQuestion;

  @NonNull
  public final LoaderImageView imageViewPostQuestion;

  @NonNull
  public final NestedScrollView nestedScrollViewAddFeed;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  @NonNull
  public final LinearLayout textOptionsStrip;

  @NonNull
  public final LinearLayout textTextFormatStrip;

  private ActivityFeedAddQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull KnifeText editTextPostQuestion, @NonNull LoaderImageView imageViewPostQuestion,
      @NonNull NestedScrollView nestedScrollViewAddFeed, @NonNull RecyclerView tagsRecyclerView,
      @NonNull LinearLayout textOptionsStrip, @NonNull LinearLayout textTextFormatStrip) {
    this.rootView = rootView;
    this.editTextPostQuestion = editTextPostQuestion;
    this.imageViewPostQuestion = imageViewPostQuestion;
    this.nestedScrollViewAddFeed = nestedScrollViewAddFeed;
    this.tagsRecyclerView = tagsRecyclerView;
    this.textOptionsStrip = textOptionsStrip;
    this.textTextFormatStrip = textTextFormatStrip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedAddQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedAddQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The branch below adds it to parent only when
    // asked, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.activity_feed_add_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated tree goes through the same checks as one passed to bind directly, so a layout
    // missing an id fails here as well.
    return bind(root);
  }

  @NonNull
  public static ActivityFeedAddQuestionBinding bind(@NonNull View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so a break leaves the failing id in place. For
      // example, a missing tags_recycler_view leaves id at R.id.tags_recycler_view after the first
      // three lookups succeed.
      id = R.id.editText_post_question;
      // The find call is generic, so the result is taken as KnifeText with no check here. A view
      // of another type under this id would fail with ClassCastException at this assignment.
      KnifeText editTextPostQuestion = ViewBindings.findChildViewById(rootView, id);
      if (editTextPostQuestion == null) {
        break missingId;
      }

      id = R.id.imageView_post_question;
      LoaderImageView imageViewPostQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPostQuestion == null) {
        break missingId;
      }

      id = R.id.nestedScrollView_add_feed;
      NestedScrollView nestedScrollViewAddFeed = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewAddFeed == null) {
        break missingId;
      }

      id = R.id.tags_recycler_view;
      RecyclerView tagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_options_strip;
      LinearLayout textOptionsStrip = ViewBindings.findChildViewById(rootView, id);
      if (textOptionsStrip == null) {
        break missingId;
      }

      id = R.id.text_text_format_strip;
      LinearLayout textTextFormatStrip = ViewBindings.findChildViewById(rootView, id);
      if (textTextFormatStrip == null) {
        break missingId;
      }

      // Only reached once all six lookups succeed. The cast requires the layout root to be a
      // CoordinatorLayout.
      return new ActivityFeedAddQuestionBinding((CoordinatorLayout) rootView, editTextPostQuestion,
          imageViewPostQuestion, nestedScrollViewAddFeed, tagsRecyclerView, textOptionsStrip,
          textTextFormatStrip);
    }
    // The message gives the id's resource name rather than its integer value, so the missing view
    // can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
