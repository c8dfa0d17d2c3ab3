/*
 * ButterKnife binder for UpdateProfileNameActivity. The constructors find the toolbar and the text
 * field in the given view tree (by default the window's decor view) and assign them to the
 * activity's fields. unbind nulls them and may run only once; a second call throws
 * IllegalStateException.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class UpdateProfileNameActivity_ViewBinding implements Unbinder {
  private UpdateProfileNameActivity target;

  public UpdateProfileNameActivity_ViewBinding(UpdateProfileNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateProfileNameActivity_ViewBinding(UpdateProfileNameActivity target, View source) {
    this.target = target;

    target.mMemberListToolbar = Utils.findRequiredViewAsType(source, R.id.updateUpdateNameToolbar, "field 'mMemberListToolbar'", Toolbar.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.etGroupName, "field 'etGroupName'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateProfileNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberListToolbar = null;
    target.etGroupName = null;
  }
}
