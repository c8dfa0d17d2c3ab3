/*
 * Binds RepliesViewHolder's own views after the base binding. Three required text views are stored
 * in the holder, and each gets a debounced listener that calls the matching holder method. The
 * profile image and the add-reply container are bound as required views with no listener. The
 * three clickable views are also kept here so unbind can detach their listeners.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class RepliesViewHolder_ViewBinding extends BaseFeedViewHolder_ViewBinding {
  private RepliesViewHolder target;

  /**
   * The hide-replies view, kept for unbind.
   */
  private View view2131363243;

  /**
   * The load-more view, kept for unbind.
   */
  private View view2131363253;

  /**
   * The reply edit box, kept for unbind.
   */
  private View view2131363027;

  @UiThread
  public RepliesViewHolder_ViewBinding(final RepliesViewHolder target, View source) {
    // The base class's views are bound first, before this class's views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_hide_replies, "field 'textViewHideReplies' and method 'onHideRepliesClick'");
    target.textViewHideReplies = Utils.castView(view, R.id.text_hide_replies, "field 'textViewHideReplies'", TextView.class);
    view2131363243 = view;
    // Ignores repeated clicks that arrive in quick succession, so one tap cannot fire the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideRepliesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_load_more_replies, "field 'textViewLoadMoreReplies' and method 'onLoadMoreRepliesClick'");
    target.textViewLoadMoreReplies = Utils.castView(view, R.id.text_load_more_replies, "field 'textViewLoadMoreReplies'", TextView.class);
    view2131363253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadMoreRepliesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_edit_box, "field 'textViewReplyEditBox' and method 'onReplyClick'");
    target.textViewReplyEditBox = Utils.castView(view, R.id.reply_edit_box, "field 'textViewReplyEditBox'", TextView.class);
    view2131363027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick();
      }
    });
    // No listener is attached to these two views, so unbind has nothing to detach for them.
    target.textViewReplyProfile = Utils.findRequiredViewAsType(source, R.id.imageView_profile_add_reply, "field 'textViewReplyProfile'", ImageView.class);
    target.addReplyContainer = Utils.findRequiredViewAsType(source, R.id.add_reply_container, "field 'addReplyContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepliesViewHolder target = this.target;
    // target is nulled right after this check, so any later call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHideReplies = null;
    target.textViewLoadMoreReplies = null;
    target.textViewReplyEditBox = null;
    target.textViewReplyProfile = null;
    target.addReplyContainer = null;

    // The holder's fields were cleared above, but these separate references still point at the
    // views, so the listeners can be removed.
    view2131363243.setOnClickListener(null);
    view2131363243 = null;
    view2131363253.setOnClickListener(null);
    view2131363253 = null;
    view2131363027.setOnClickListener(null);
    view2131363027 = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
