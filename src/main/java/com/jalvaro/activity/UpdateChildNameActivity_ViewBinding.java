/*
 * Connects UpdateChildNameActivity's toolbar, name field and its container to their views by id,
 * looked up in the window's decor view unless another root is given. Each lookup fails if the view
 * is missing or has another type, and unbind clears the three fields.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public class UpdateChildNameActivity_ViewBinding implements Unbinder {
    private UpdateChildNameActivity target;

    public UpdateChildNameActivity_ViewBinding(UpdateChildNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdateChildNameActivity_ViewBinding(UpdateChildNameActivity target, View source) {
        this.target = target;

        target.mMemberListToolbar = Utils.findRequiredViewAsType(source, R.id.updateUpdateNameToolbar, "field 'mMemberListToolbar'", Toolbar.class);
        target.etGroupName = Utils.findRequiredViewAsType(source, R.id.etGroupName, "field 'etGroupName'", EditText.class);
        target.mGroupNameContainer = Utils.findRequiredViewAsType(source, R.id.groupNameContainer, "field 'mGroupNameContainer'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        UpdateChildNameActivity target = this.target;
        // A second unbind is rejected because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMemberListToolbar = null;
        target.etGroupName = null;
        target.mGroupNameContainer = null;
    }
}
