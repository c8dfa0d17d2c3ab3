/*
 * Finds each of the sheet's seven views by id in the inflated layout and stores them in the
 * matching fields on the sheet. unbind sets those fields back to null and clears the stored
 * target. Binding must come before any code that reads the fields, which is why setupDialog binds
 * straight after setContentView.
 */
package com.jalvaro.fragments.generic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class JoinGroupBottomSheet_ViewBinding implements Unbinder {
  private JoinGroupBottomSheet target;

  @UiThread
  public JoinGroupBottomSheet_ViewBinding(JoinGroupBottomSheet target, View source) {
    this.target = target;

    // Throws at binding time if the id is not in the layout or the view has a different type; the
    // quoted field name appears in that error message.
    target.groupCodeText = Utils.findRequiredViewAsType(source, R.id.text_view_group_code, "field 'groupCodeText'", TextView.class);
    target.groupNameText = Utils.findRequiredViewAsType(source, R.id.text_view_group_name, "field 'groupNameText'", TextView.class);
    target.textLabel = Utils.findRequiredViewAsType(source, R.id.textView_label_join_group, "field 'textLabel'", TextView.class);
    target.textError = Utils.findRequiredViewAsType(source, R.id.text_view_group_join_error, "field 'textError'", TextView.class);
    target.imageViewGroup = Utils.findRequiredViewAsType(source, R.id.group_image_bottom_sheet, "field 'imageViewGroup'", ImageView.class);
    target.buttonJoinGroup = Utils.findRequiredViewAsType(source, R.id.button_join_group_sheet, "field 'buttonJoinGroup'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.button_join_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupBottomSheet target = this.target;
    // A second unbind finds the target already null and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are set to null, so this binding no longer holds the
    // sheet after unbind.
    this.target = null;

    target.groupCodeText = null;
    target.groupNameText = null;
    target.textLabel = null;
    target.textError = null;
    target.imageViewGroup = null;
    target.buttonJoinGroup = null;
    target.progressBar = null;
  }
}
