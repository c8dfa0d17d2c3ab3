/*
 * Connects the plugin edit screen's fields and click handlers to the views of its layout, and
 * later undoes that link. The constructor looks up each view by id and assigns it straight into
 * the activity's fields, so those fields must not be private. Six clickable views also get a
 * debounced listener that forwards to a handler method on the activity, and they are kept in this
 * object's own fields. unbind may run at most once: it clears the activity's fields and removes
 * those six listeners, so no view keeps a reference back to the activity.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PluginEditActivity_ViewBinding implements Unbinder {
  /**
   * Held for unbind, which sets it to null; a null here marks the binding as released.
   */
  private PluginEditActivity target;

  /**
   * The clicked views are kept only so unbind can detach their listeners. The matching activity
   * fields cannot serve, because unbind nulls those first.
   */
  private View staticEditView;
  private View bigImageView;
  private View thumbImageView;
  private View deleteButtonView;
  private View activateButtonView;
  private View packagesEditView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's current content.
   */
  public PluginEditActivity_ViewBinding(PluginEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PluginEditActivity_ViewBinding(final PluginEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type. A layout change that drops or retypes a view therefore fails at bind time, not
    // on first use.
    target.mMemberListToolbar = Utils.findRequiredViewAsType(source, R.id.pluginSettingToolbar, "field 'mMemberListToolbar'", Toolbar.class);
    target.mPluginTitleEditText = Utils.findRequiredViewAsType(source, R.id.pluginName_edittext, "field 'mPluginTitleEditText'", EditText.class);
    target.mPluginTitleTextInput = Utils.findRequiredViewAsType(source, R.id.text_input_layout_plugin_name, "field 'mPluginTitleTextInput'", TextInputLayout.class);
    target.mPluginDescriptionTextInput = Utils.findRequiredViewAsType(source, R.id.text_input_layout_plugin_desc, "field 'mPluginDescriptionTextInput'", TextInputLayout.class);
    target.mPluginDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.pluginDescription_edittext, "field 'mPluginDescriptionEditText'", EditText.class);
    target.switchStatus = Utils.findRequiredViewAsType(source, R.id.plugin_status_txtview, "field 'switchStatus'", TextView.class);
    target.mToggleSwitch = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'mToggleSwitch'", ToggleButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mButtonAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mButtonAdd'", Button.class);
    // Clickable views are found once as plain views and then cast to the field type, so the same
    // object fills the field and receives the listener. The description string names both field
    // and method for the error message.
    view = Utils.findRequiredView(source, R.id.imageButton_plugin_static_edit, "field 'staticEditButton' and method 'editStaticClick'");
    target.staticEditButton = Utils.castView(view, R.id.imageButton_plugin_static_edit, "field 'staticEditButton'", ImageButton.class);
    staticEditView = view;
    // DebouncingOnClickListener lets one click through, then drops further clicks on any such
    // listener until the main thread runs its queued reset, so a double tap calls editStaticClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editStaticClick(v);
      }
    });
    target.editStaticProgress = Utils.findRequiredViewAsType(source, R.id.progress_plugin_static_edit, "field 'editStaticProgress'", MaterialProgressBar.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.activity_plugin_edit, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.imageView_plugin_big, "field 'bigImage' and method 'bigImageClick'");
    target.bigImage = Utils.castView(view, R.id.imageView_plugin_big, "field 'bigImage'", ImageView.class);
    bigImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bigImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_plugin_thumb, "field 'thumbImage' and method 'thumbImageClick'");
    // The cast target is CircleImageView, so the layout view at this id must be that class or a
    // subclass of it.
    target.thumbImage = Utils.castView(view, R.id.imageView_plugin_thumb, "field 'thumbImage'", CircleImageView.class);
    thumbImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.thumbImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete_plugin, "field 'mButtonDelete' and method 'deleteButtonClick'");
    target.mButtonDelete = Utils.castView(view, R.id.button_delete_plugin, "field 'mButtonDelete'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_activate_deactivate, "field 'mActivateDeactivate' and method 'deactivateActivateClick'");
    target.mActivateDeactivate = Utils.castView(view, R.id.button_activate_deactivate, "field 'mActivateDeactivate'", Button.class);
    activateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deactivateActivateClick(v);
      }
    });
    target.cardEditStatic = Utils.findRequiredViewAsType(source, R.id.cardView_plugin_static_edit, "field 'cardEditStatic'", CardView.class);
    view = Utils.findRequiredView(source, R.id.imageButton_plugin_packages_edit, "field 'mPackagesEditButton' and method 'editPackagesClick'");
    target.mPackagesEditButton = Utils.castView(view, R.id.imageButton_plugin_packages_edit, "field 'mPackagesEditButton'", ImageButton.class);
    packagesEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editPackagesClick(v);
      }
    });
    target.mEditPackagesProgress = Utils.findRequiredViewAsType(source, R.id.progress_plugin_packages_edit, "field 'mEditPackagesProgress'", MaterialProgressBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView_Edit_Plugin, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    PluginEditActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding itself stops holding the activity before the activity's fields
    // are cleared.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected separately from the
    // activity object.
    target.mMemberListToolbar = null;
    target.mPluginTitleEditText = null;
    target.mPluginTitleTextInput = null;
    target.mPluginDescriptionTextInput = null;
    target.mPluginDescriptionEditText = null;
    target.switchStatus = null;
    target.mToggleSwitch = null;
    target.mRecyclerView = null;
    target.mButtonAdd = null;
    target.staticEditButton = null;
    target.editStaticProgress = null;
    target.constraintLayout = null;
    target.bigImage = null;
    target.thumbImage = null;
    target.mButtonDelete = null;
    target.mActivateDeactivate = null;
    target.cardEditStatic = null;
    target.mPackagesEditButton = null;
    target.mEditPackagesProgress = null;
    target.nestedScrollView = null;

    // Listeners must be removed through the saved views, because the activity's copies were nulled
    // just above; each anonymous listener holds the activity.
    staticEditView.setOnClickListener(null);
    staticEditView = null;
    bigImageView.setOnClickListener(null);
    bigImageView = null;
    thumbImageView.setOnClickListener(null);
    thumbImageView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    activateButtonView.setOnClickListener(null);
    activateButtonView = null;
    packagesEditView.setOnClickListener(null);
    packagesEditView = null;
  }
}
