/*
 * Connects PluginSettingListActivity's annotated fields to views found under a root view, and
 * routes clicks on the two create buttons to the activity's handler methods. Each lookup uses
 * ButterKnife's required variant, which fails when the id is absent or the view has another type,
 * and names the field in its message. unbind reverses all of this once.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.R;

public class PluginSettingListActivity_ViewBinding implements Unbinder {
  private PluginSettingListActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target's
   * fields are set to null.
   */
  private View fabAddView;

  private View firstTimeAddPluginButtonView;

  public PluginSettingListActivity_ViewBinding(PluginSettingListActivity target) {
    // Searching from the decor view finds the ids anywhere in the window's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public PluginSettingListActivity_ViewBinding(final PluginSettingListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMemberListToolbar = Utils.findRequiredViewAsType(source, R.id.pluginSettingToolbar, "field 'mMemberListToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.firstTimepluginCreateButton, "field 'mFirstTimeAddPluginButton' and method 'emptyViewButtonClick'");
    target.mFirstTimeAddPluginButton = Utils.castView(view, R.id.firstTimepluginCreateButton, "field 'mFirstTimeAddPluginButton'", Button.class);
    firstTimeAddPluginButtonView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap does not
    // start two template screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.emptyViewButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_create, "field 'fabAdd' and method 'floatingButtonClick'");
    target.fabAdd = Utils.castView(view, R.id.fab_create, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.floatingButtonClick(clicked);
      }
    });
    target.mFirstTimeLayout = Utils.findRequiredViewAsType(source, R.id.firstTimeLayout, "field 'mFirstTimeLayout'", RelativeLayout.class);
    target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'mRelativeContainer'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PluginSettingListActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberListToolbar = null;
    target.mFirstTimeAddPluginButton = null;
    target.fabAdd = null;
    target.mFirstTimeLayout = null;
    target.mRelativeContainer = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the target activity.
    firstTimeAddPluginButtonView.setOnClickListener(null);
    firstTimeAddPluginButtonView = null;
    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
