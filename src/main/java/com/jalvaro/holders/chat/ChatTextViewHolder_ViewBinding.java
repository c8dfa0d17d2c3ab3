/*
 * Binds the views for a chat text row. The base binding runs first, then the text view and link
 * button are looked up by ID and assigned to the holder. unbind clears the target reference before
 * anything else, so a second call throws, then nulls both fields and defers to the base.
 */
package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalvaro.R;

public class ChatTextViewHolder_ViewBinding extends ChatBaseViewHolder_ViewBinding {
  private ChatTextViewHolder target;

  public ChatTextViewHolder_ViewBinding(ChatTextViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws if the ID is missing from the layout or has another type, naming
    // the field in the message.
    target.textChatTextView = Utils.findRequiredViewAsType(source, R.id.textChatTextView, "field 'textChatTextView'", TextView.class);
    target.openLinkTextView = Utils.findRequiredViewAsType(source, R.id.openLinkView, "field 'openLinkTextView'", Button.class);
  }

  @Override
  public void unbind() {
    ChatTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textChatTextView = null;
    target.openLinkTextView = null;

    super.unbind();
  }
}
