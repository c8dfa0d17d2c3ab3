/*
 * Binds the activity_plugin_edit layout, whose root is a CoordinatorLayout, to twenty-six typed,
 * non-null fields. These cover an app bar and toolbar, a scroll area, two text inputs, image
 * buttons, progress bars, a list and several buttons. Control always runs from inflate to bind to
 * the private constructor. bind looks up each child under the root by id, stops at the first one
 * it cannot find and throws naming it, and otherwise builds the binding in one call. The only
 * state is the set of final view references, so a freshly inflated tree needs a new binding.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;
import com.jalvaro.views.FocusedEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityPluginEditBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's top view must be that class or a
   * subclass, matching what getRoot returns.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A ConstraintLayout found below the root, not the root itself. The lookup in bind skips
   * rootView and searches only its descendants.
   */
  @NonNull
  public final ConstraintLayout activityPluginEdit;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button buttonActivateDeactivate;

  @NonNull
  public final ButtonBarLayout buttonBarLayoutPlugin;

  @NonNull
  public final Button buttonDeletePlugin;

  @NonNull
  public final CardView cardViewPluginStaticEdit;

  /**
   * Looked up and required like any visible widget, so removing this guideline from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageButton imageButtonPluginPackagesEdit;

  @NonNull
  public final ImageButton imageButtonPluginStaticEdit;

  @NonNull
  public final ImageView imageViewPluginBig;

  /**
   * Declared with the CircleImageView class. The layout must put that class at this id, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imageViewPluginThumb;

  @NonNull
  public final NestedScrollView nestedScrollViewEditPlugin;

  /**
   * Both edit fields use the FocusedEditText type, so the layout entries at these ids must be that
   * class, or a subclass of it, for bind to succeed.
   */
  @NonNull
  public final FocusedEditText pluginDescriptionEdittext;

  @NonNull
  public final FocusedEditText pluginNameEdittext;

  @NonNull
  public final Toolbar pluginSettingToolbar;

  @NonNull
  public final TextView pluginStatusTxtview;

  @NonNull
  public final TextView pricingTitle;

  /**
   * The two progress bars share one type and differ only by id, so the id strings in bind decide
   * which field gets which bar.
   */
  @NonNull
  public final MaterialProgressBar progressPluginPackagesEdit;

  @NonNull
  public final MaterialProgressBar progressPluginStaticEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputLayoutPluginDesc;

  @NonNull
  public final TextInputLayout textInputLayoutPluginName;

  @NonNull
  public final ToggleButton toggleButton;

  /**
   * Bound as plain View, so any widget class at these ids is accepted without a cast failure.
   */
  @NonNull
  public final View view4;

  @NonNull
  public final View view6;

  /**
   * Called only from bind, once all twenty-six lookups have returned non-null. The argument order
   * follows the field order. Many arguments share a type (three Buttons, and pairs of
   * ImageButtons, FocusedEditTexts, progress bars, TextInputLayouts and Views), so swapping two of
   * the same type would still compile but would store views in the wrong fields.
   */
  private ActivityPluginEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout activityPluginEdit, @NonNull AppBarLayout appBarLayout,
      @NonNull Button btnAdd, @NonNull Button buttonActivateDeactivate,
      @NonNull ButtonBarLayout buttonBarLayoutPlugin, @NonNull Button buttonDeletePlugin,
      @NonNull CardView cardViewPluginStaticEdit, @NonNull Guideline guideline4,
      @NonNull ImageButton imageButtonPluginPackagesEdit,
      @NonNull ImageButton imageButtonPluginStaticEdit, @NonNull ImageView imageViewPluginBig,
      @NonNull CircleImageView imageViewPluginThumb,
      @NonNull NestedScrollView nestedScrollViewEditPlugin,
      @NonNull FocusedEditText pluginDescriptionEdittext,
      @NonNull FocusedEditText pluginNameEdittext, @NonNull Toolbar pluginSettingToolbar,
      @NonNull TextView pluginStatusTxtview, @NonNull TextView pricingTitle,
      @NonNull MaterialProgressBar progressPluginPackagesEdit,
      @NonNull MaterialProgressBar progressPluginStaticEdit, @NonNull RecyclerView recyclerView,
      @NonNull TextInputLayout textInputLayoutPluginDesc,
      @NonNull TextInputLayout textInputLayoutPluginName, @NonNull ToggleButton toggleButton,
      @NonNull View view4, @NonNull View view6) {
    this.rootView = rootView;
    this.activityPluginEdit = activityPluginEdit;
    this.appBarLayout = appBarLayout;
    this.btnAdd = btnAdd;
    this.buttonActivateDeactivate = buttonActivateDeactivate;
    this.buttonBarLayoutPlugin = buttonBarLayoutPlugin;
    this.buttonDeletePlugin = buttonDeletePlugin;
    this.cardViewPluginStaticEdit = cardViewPluginStaticEdit;
    this.guideline4 = guideline4;
    this.imageButtonPluginPackagesEdit = imageButtonPluginPackagesEdit;
    this.imageButtonPluginStaticEdit = imageButtonPluginStaticEdit;
    this.imageViewPluginBig = imageViewPluginBig;
    this.imageViewPluginThumb = imageViewPluginThumb;
    this.nestedScrollViewEditPlugin = nestedScrollViewEditPlugin;
    this.pluginDescriptionEdittext = pluginDescriptionEdittext;
    this.pluginNameEdittext = pluginNameEdittext;
    this.pluginSettingToolbar = pluginSettingToolbar;
    this.pluginStatusTxtview = pluginStatusTxtview;
    this.pricingTitle = pricingTitle;
    this.progressPluginPackagesEdit = progressPluginPackagesEdit;
    this.progressPluginStaticEdit = progressPluginStaticEdit;
    this.recyclerView = recyclerView;
    this.textInputLayoutPluginDesc = textInputLayoutPluginDesc;
    this.textInputLayoutPluginName = textInputLayoutPluginName;
    this.toggleButton = toggleButton;
    this.view4 = view4;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPluginEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root keeps no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPluginEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately gives the root the parent's layout params
    // in both cases. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_plugin_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPluginEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so when a break leaves this block it holds the first missing
    // view in check order. For example, if activity_plugin_edit and appBarLayout are found but
    // btn_add is not, the third check breaks with id equal to R.id.btn_add. The exception then
    // carries its resource name, ending in id/btn_add.
    missingId: {
      id = R.id.activity_plugin_edit;
      // findChildViewById returns the type of the receiving variable. If the view at this id has a
      // different class, the assignment throws ClassCastException, not the missing-view exception
      // below.
      ConstraintLayout activityPluginEdit = ViewBindings.findChildViewById(rootView, id);
      if (activityPluginEdit == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.button_activate_deactivate;
      Button buttonActivateDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivateDeactivate == null) {
        break missingId;
      }

      id = R.id.buttonBar_layout_plugin;
      ButtonBarLayout buttonBarLayoutPlugin = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarLayoutPlugin == null) {
        break missingId;
      }

      id = R.id.button_delete_plugin;
      Button buttonDeletePlugin = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeletePlugin == null) {
        break missingId;
      }

      id = R.id.cardView_plugin_static_edit;
      CardView cardViewPluginStaticEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPluginStaticEdit == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.imageButton_plugin_packages_edit;
      ImageButton imageButtonPluginPackagesEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPluginPackagesEdit == null) {
        break missingId;
      }

      id = R.id.imageButton_plugin_static_edit;
      ImageButton imageButtonPluginStaticEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPluginStaticEdit == null) {
        break missingId;
      }

      id = R.id.imageView_plugin_big;
      ImageView imageViewPluginBig = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPluginBig == null) {
        break missingId;
      }

      id = R.id.imageView_plugin_thumb;
      CircleImageView imageViewPluginThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPluginThumb == null) {
        break missingId;
      }

      id = R.id.nestedScrollView_Edit_Plugin;
      NestedScrollView nestedScrollViewEditPlugin = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewEditPlugin == null) {
        break missingId;
      }

      id = R.id.pluginDescription_edittext;
      FocusedEditText pluginDescriptionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (pluginDescriptionEdittext == null) {
        break missingId;
      }

      id = R.id.pluginName_edittext;
      FocusedEditText pluginNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (pluginNameEdittext == null) {
        break missingId;
      }

      id = R.id.pluginSettingToolbar;
      Toolbar pluginSettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pluginSettingToolbar == null) {
        break missingId;
      }

      id = R.id.plugin_status_txtview;
      TextView pluginStatusTxtview = ViewBindings.findChildViewById(rootView, id);
      if (pluginStatusTxtview == null) {
        break missingId;
      }

      id = R.id.pricing_title;
      TextView pricingTitle = ViewBindings.findChildViewById(rootView, id);
      if (pricingTitle == null) {
        break missingId;
      }

      id = R.id.progress_plugin_packages_edit;
      MaterialProgressBar progressPluginPackagesEdit = ViewBindings.findChildViewById(rootView, id);
      if (progressPluginPackagesEdit == null) {
        break missingId;
      }

      id = R.id.progress_plugin_static_edit;
      MaterialProgressBar progressPluginStaticEdit = ViewBindings.findChildViewById(rootView, id);
      if (progressPluginStaticEdit == null) {
        break missingId;
      }

      // The paytm layout uses the same id name. Because the search is confined to this rootView,
      // each layout's list is bound separately.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_input_layout_plugin_desc;
      TextInputLayout textInputLayoutPluginDesc = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPluginDesc == null) {
        break missingId;
      }

      id = R.id.text_input_layout_plugin_name;
      TextInputLayout textInputLayoutPluginName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPluginName == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // Reached only after every check passed. The root is cast to CoordinatorLayout and the
      // twenty-six views are passed in the constructor's field order.
      return new ActivityPluginEditBinding((CoordinatorLayout) rootView, activityPluginEdit,
          appBarLayout, btnAdd, buttonActivateDeactivate, buttonBarLayoutPlugin, buttonDeletePlugin,
          cardViewPluginStaticEdit, guideline4, imageButtonPluginPackagesEdit,
          imageButtonPluginStaticEdit, imageViewPluginBig, imageViewPluginThumb,
          nestedScrollViewEditPlugin, pluginDescriptionEdittext, pluginNameEdittext,
          pluginSettingToolbar, pluginStatusTxtview, pricingTitle, progressPluginPackagesEdit,
          progressPluginStaticEdit, recyclerView, textInputLayoutPluginDesc,
          textInputLayoutPluginName, toggleButton, view4, view6);
    }
    // The name is resolved through the Resources of the root's context. The NullPointerException
    // signals a layout that lacks a view bind requires, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
