/*
 * Wires a ChatBaseViewHolder's shared row views from an inflated item view and later detaches
 * them. The constructor looks up each view by resource id inside the source view and stores it
 * straight into the holder's fields, and unbind clears those same fields. Subclass bindings call
 * this constructor first through super and call this unbind last, so the shared fields are set
 * before their own and cleared after them.
 */
package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class ChatBaseViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. Unbind sets it to null so that a second unbind call can be detected.
     */
    private ChatBaseViewHolder target;

    @UiThread
    public ChatBaseViewHolder_ViewBinding(ChatBaseViewHolder target, View source) {
        this.target = target;

        // Optional lookups leave the field null when the layout lacks that id. This lets layouts
        // for different row types omit the sender image, name, badge, background layout and image
        // date.
        target.senderProfileImageView = Utils.findOptionalViewAsType(source, R.id.senderProfileImageView, "field 'senderProfileImageView'", ImageView.class);
        target.senderProfileName = Utils.findOptionalViewAsType(source, R.id.senderNameTextView, "field 'senderProfileName'", TextView.class);
        // Plain findViewById returns null when the id is absent and does no type check.
        target.roleStrip = source.findViewById(R.id.roleStrip);
        target.adminBadge = Utils.findOptionalViewAsType(source, R.id.senderProfileAdminBadge, "field 'adminBadge'", ImageView.class);
        target.chatLayoutForBg = Utils.findOptionalViewAsType(source, R.id.layout_chat, "field 'chatLayoutForBg'", LinearLayout.class);
        // Required lookups throw IllegalStateException naming the field if the id is missing or
        // the view has the wrong type. Every row layout must therefore contain the seen,
        // sent-tick, views-count and date views.
        target.seenLinearLayout = Utils.findRequiredViewAsType(source, R.id.seenListLayerLayout, "field 'seenLinearLayout'", LinearLayout.class);
        target.sentIconTick = Utils.findRequiredViewAsType(source, R.id.sentIconImageView, "field 'sentIconTick'", ImageView.class);
        target.seenTextViewLabel = Utils.findRequiredViewAsType(source, R.id.timexTextView, "field 'seenTextViewLabel'", TextView.class);
        target.seenEyeImageView = Utils.findRequiredViewAsType(source, R.id.viewedIconImageView, "field 'seenEyeImageView'", ImageView.class);
        target.noOfViewsTextView = Utils.findRequiredViewAsType(source, R.id.viewedStatusTextView, "field 'noOfViewsTextView'", TextView.class);
        target.datetextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'datetextView'", TextView.class);
        target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", LinearLayout.class);
        target.imageDateTextView = Utils.findOptionalViewAsType(source, R.id.imageDateTextView, "field 'imageDateTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatBaseViewHolder target = this.target;
        // Calling unbind twice fails loudly here instead of nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.senderProfileImageView = null;
        target.senderProfileName = null;
        target.roleStrip = null;
        target.adminBadge = null;
        target.chatLayoutForBg = null;
        target.seenLinearLayout = null;
        target.sentIconTick = null;
        target.seenTextViewLabel = null;
        target.seenEyeImageView = null;
        target.noOfViewsTextView = null;
        target.datetextView = null;
        target.dateView = null;
        target.imageDateTextView = null;
    }
}
