/*
 * Binds an AskToSend's toolbar, two buttons and image view from a root view, and releases them on
 * unbind. It keeps the same find-then-clear pairing and single-unbind rule as the search screen's
 * binding.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class AskToSend_ViewBinding implements Unbinder {
    private AskToSend target;

    public AskToSend_ViewBinding(AskToSend target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskToSend_ViewBinding(AskToSend target, View source) {
        this.target = target;

        target.mGroupChatToolbar = Utils.findRequiredViewAsType(source, R.id.imageShowToolbar,
                "field 'mGroupChatToolbar'", Toolbar.class);
        // Both the notsend and send ids are looked up as Button despite the field names, so the
        // layout must declare them as Buttons or the lookup throws.
        target.notsend_imageView = Utils.findRequiredViewAsType(source, R.id.notsend,
                "field 'notsend_imageView'", Button.class);
        target.send_imageView = Utils.findRequiredViewAsType(source, R.id.send,
                "field 'send_imageView'", Button.class);

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_show, "field 'imageView'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        AskToSend target = this.target;
        // A repeated unbind throws instead of clearing fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mGroupChatToolbar = null;
        target.notsend_imageView = null;
        target.send_imageView = null;
        target.imageView = null;
    }
}
