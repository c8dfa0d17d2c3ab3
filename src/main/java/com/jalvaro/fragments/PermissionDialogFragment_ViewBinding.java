/*
 * Binds and clears PermissionDialogFragment's content text and OK button fields for ButterKnife.
 */
package com.jalvaro.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class PermissionDialogFragment_ViewBinding implements Unbinder {
    private PermissionDialogFragment target;

    public PermissionDialogFragment_ViewBinding(PermissionDialogFragment target, View source) {
        this.target = target;

        // Both views are required, so a missing id makes ButterKnife throw an error naming the
        // field. The OK button is looked up as a TextView, so any TextView subclass in the layout
        // fits.
        target.content = Utils.findRequiredViewAsType(source, R.id.textView_perm_content, "field 'content'", TextView.class);
        target.buttonOk = Utils.findRequiredViewAsType(source, R.id.button_perm_ok, "field 'buttonOk'", TextView.class);
    }

    @Override
    public void unbind() {
        PermissionDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.buttonOk = null;
    }
}
