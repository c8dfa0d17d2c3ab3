/*
 * Binds the add-feed toolbar views: a post button, the toolbar itself and a title text view.
 * inflate attaches the layout's views to a required parent and binds that parent as the root. bind
 * looks up the three views by id in order and throws if any is absent, naming the first missing
 * one.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import java.util.Objects;

public final class FeedAddToolbarBinding implements ViewBinding {
  /**
   * After inflate, this is the caller's parent rather than the toolbar, which is stored in its own
   * field.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView postQuestionButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleAddUpdateFeed;

  private FeedAddToolbarBinding(@NonNull View rootView, @NonNull TextView postQuestionButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitleAddUpdateFeed) {
    this.rootView = rootView;
    this.postQuestionButton = postQuestionButton;
    this.toolbar = toolbar;
    this.toolbarTitleAddUpdateFeed = toolbarTitleAddUpdateFeed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected before inflating, because the views are added straight into it and
   * the parent is then the root for bind.
   */
  @NonNull
  public static FeedAddToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.feed_add_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static FeedAddToolbarBinding bind(@NonNull View rootView) {
    // id holds the id currently being searched, so the error message matches the lookup that
    // failed.
    int id;
    // The order is post button, toolbar, then title. If the toolbar and title are both missing,
    // only the toolbar's id appears in the exception.
    missingId: {
      id = R.id.postQuestionButton;
      TextView postQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (postQuestionButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_add_update_feed;
      TextView toolbarTitleAddUpdateFeed = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleAddUpdateFeed == null) {
        break missingId;
      }

      return new FeedAddToolbarBinding(rootView, postQuestionButton, toolbar,
          toolbarTitleAddUpdateFeed);
    }
    // The resource name of the failed id goes into the message, so a missing view is identified by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
