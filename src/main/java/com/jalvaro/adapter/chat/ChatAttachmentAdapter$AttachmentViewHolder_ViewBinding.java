/*
 * Binds the three view fields of an attachment row holder to views found by id in the row layout,
 * and clears them again on unbind so the holder no longer references those views.
 */
package com.jalvaro.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ChatAttachmentAdapter$AttachmentViewHolder_ViewBinding implements Unbinder {
  private ChatAttachmentAdapter.AttachmentViewHolder target;

  @UiThread
  public ChatAttachmentAdapter$AttachmentViewHolder_ViewBinding(
      ChatAttachmentAdapter.AttachmentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, and the quoted field name is used in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.textView_subheading, "field 'subTitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.imageView_attachment, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAttachmentAdapter.AttachmentViewHolder target = this.target;
    // A second call to unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.icon = null;
  }
}
