/*
 * Connects only UpdateGroupNameActivity's description field to its view by id, looked up in the
 * window's decor view unless another root is given, and unbind sets that field back to null.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class UpdateGroupNameActivity_ViewBinding implements Unbinder {
    private UpdateGroupNameActivity target;

    public UpdateGroupNameActivity_ViewBinding(UpdateGroupNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdateGroupNameActivity_ViewBinding(UpdateGroupNameActivity target, View source) {
        this.target = target;

        target.etGroupDesc = Utils.findRequiredViewAsType(source, R.id.descriptionEditTextview, "field 'etGroupDesc'", EditText.class);
    }

    @Override
    public void unbind() {
        UpdateGroupNameActivity target = this.target;
        // Clearing target on the first unbind makes any later call fail instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etGroupDesc = null;
    }
}
