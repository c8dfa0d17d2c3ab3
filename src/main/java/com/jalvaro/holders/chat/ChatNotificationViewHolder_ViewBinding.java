/*
 * Binds the single notification text view after the base binding runs. Unbind clears that view
 * before delegating to the base unbind. The lookup is required, so a layout without
 * textChatTextView throws IllegalStateException.
 */
package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvaro.R;

public class ChatNotificationViewHolder_ViewBinding extends ChatBaseViewHolder_ViewBinding {
    private ChatNotificationViewHolder target;

    @UiThread
    public ChatNotificationViewHolder_ViewBinding(ChatNotificationViewHolder target, View source) {
        super(target, source);
        // Own copy of the holder; the base binding keeps its own separately.
        this.target = target;

        target.textChatTextView = Utils.findRequiredViewAsType(source, R.id.textChatTextView, "field 'textChatTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatNotificationViewHolder target = this.target;
        // A second unbind call throws here, before the base unbind is reached.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");

        }
        this.target = null;

        target.textChatTextView = null;

        super.unbind();
    }
}
