/*
 * Binds the toolbar, two switches and three text views of a GroupSettingsActivity to its fields.
 * It also wires the visibility switch so that a click calls VisibilityChangeClick on the activity.
 * The switch view is kept in its own field so unbind can detach the listener after the activity's
 * references are cleared. Construction must come before unbind, and unbind works only once.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class GroupSettingsActivity_ViewBinding implements Unbinder {
  private GroupSettingsActivity target;

  /**
   * Kept apart from target's field so the listener can still be removed after
   * mVisibilitySwitchCompat is nulled.
   */
  private View visibilitySwitchView;

  @UiThread
  public GroupSettingsActivity_ViewBinding(GroupSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSettingsActivity_ViewBinding(final GroupSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mMemberListToolbar = Utils.findRequiredViewAsType(source, R.id.pluginSettingToolbar, "field 'mMemberListToolbar'", Toolbar.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.plugin_switch, "field 'mSwitchCompat'", SwitchCompat.class);
    target.mCommunicationTextview = Utils.findRequiredViewAsType(source, R.id.two_way_group_textview, "field 'mCommunicationTextview'", TextView.class);
    target.mPluginTitle = Utils.findRequiredViewAsType(source, R.id.plugin_settings_title, "field 'mPluginTitle'", TextView.class);
    target.mPluginSubTitle = Utils.findRequiredViewAsType(source, R.id.plugin_settings_subtitle, "field 'mPluginSubTitle'", TextView.class);
    // The view is fetched as a plain View so the same object can be both cast into the field and
    // given the listener; the description names both uses, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.plugin_visibility, "field 'mVisibilitySwitchCompat' and method 'VisibilityChangeClick'");
    target.mVisibilitySwitchCompat = Utils.castView(view, R.id.plugin_visibility, "field 'mVisibilitySwitchCompat'", SwitchCompat.class);
    visibilitySwitchView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not run
    // VisibilityChangeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VisibilityChangeClick();
      }
    });
    target.mVisibilityTextview = Utils.findRequiredViewAsType(source, R.id.change_visibility_textview, "field 'mVisibilityTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberListToolbar = null;
    target.mSwitchCompat = null;
    target.mCommunicationTextview = null;
    target.mPluginTitle = null;
    target.mPluginSubTitle = null;
    target.mVisibilitySwitchCompat = null;
    target.mVisibilityTextview = null;

    // The anonymous listener holds the activity, so detaching it stops clicks from reaching an
    // unbound target.
    visibilitySwitchView.setOnClickListener(null);
    visibilitySwitchView = null;
  }
}
