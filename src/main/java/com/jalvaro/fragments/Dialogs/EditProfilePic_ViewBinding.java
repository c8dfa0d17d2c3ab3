/*
 * Fills the three text views of EditProfilePic from the inflated dialog layout and nulls them on
 * unbind, throwing IllegalStateException if unbind is called a second time.
 */
package com.jalvaro.fragments.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class EditProfilePic_ViewBinding implements Unbinder {
    private EditProfilePic target;

    public EditProfilePic_ViewBinding(EditProfilePic target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type stops binding.
        target.removePhoto = Utils.findRequiredViewAsType(source, R.id.idRemoveUpdate, "field 'removePhoto'", TextView.class);
        target.choosePhoto = Utils.findRequiredViewAsType(source, R.id.idUpdatePhoto, "field 'choosePhoto'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.idCancel, "field 'cancel'", TextView.class);
    }

    @Override
    public void unbind() {
        EditProfilePic target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.removePhoto = null;
        target.choosePhoto = null;
        target.cancel = null;
    }
}
