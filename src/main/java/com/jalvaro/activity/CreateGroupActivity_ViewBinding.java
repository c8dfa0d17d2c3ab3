/*
 * Finds the create-group screen's views inside a root view and assigns them to fields of a
 * CreateGroupActivity, then nulls those fields on unbind. By default the root is the window's
 * decor view. Each lookup must match both id and widget class or binding throws, and unbind works
 * once.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    target.groupImageButton = Utils.findRequiredViewAsType(source, R.id.groupImageUpdate, "field 'groupImageButton'", ImageButton.class);
    // The group name field is looked up by its own id, apart from the TextInputLayout bound just
    // below.
    target.groupNameEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'groupNameEditText'", EditText.class);
    target.createGroupButton = Utils.findRequiredViewAsType(source, R.id.createGroupButton, "field 'createGroupButton'", Button.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    // Both fields are checked against Switch, so the layout must hold a Switch (or subclass) at
    // these ids even though the field names end in CheckBox.
    target.adminOnlyCheckBox = Utils.findRequiredViewAsType(source, R.id.adminOnlyCheckBox, "field 'adminOnlyCheckBox'", Switch.class);
    target.publicVisibilityCheckBox = Utils.findRequiredViewAsType(source, R.id.publicVisibilityCheckBox, "field 'publicVisibilityCheckBox'", Switch.class);
  }

  @Override
  public void unbind() {
    CreateGroupActivity target = this.target;
    // Calling unbind twice on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the views be collected while the activity object may still be alive.
    target.profileImage = null;
    target.groupImageButton = null;
    target.groupNameEditText = null;
    target.createGroupButton = null;
    target.textInputLayout = null;
    target.adminOnlyCheckBox = null;
    target.publicVisibilityCheckBox = null;
  }
}
