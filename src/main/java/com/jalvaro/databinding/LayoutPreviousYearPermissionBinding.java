/*
 * Binds a permission dialog layout: a ConstraintLayout root holding a button, an icon and two
 * texts. The root is exposed twice, through getRoot and layoutPreviousYearPermission, while the
 * four children are resolved by ID in bind. inflate only loads the layout, optionally attaches it,
 * and hands the root to bind.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class LayoutPreviousYearPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonPermOk;

  @NonNull
  public final ImageView imageIconPermContent;

  /**
   * Refers to the same ConstraintLayout as rootView, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout layoutPreviousYearPermission;

  @NonNull
  public final TextView textViewPermContent;

  @NonNull
  public final TextView textViewPermDialogTitle;

  private LayoutPreviousYearPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonPermOk, @NonNull ImageView imageIconPermContent,
      @NonNull ConstraintLayout layoutPreviousYearPermission, @NonNull TextView textViewPermContent,
      @NonNull TextView textViewPermDialogTitle) {
    this.rootView = rootView;
    this.buttonPermOk = buttonPermOk;
    this.imageIconPermContent = imageIconPermContent;
    this.layoutPreviousYearPermission = layoutPreviousYearPermission;
    this.textViewPermContent = textViewPermContent;
    this.textViewPermDialogTitle = textViewPermDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviousYearPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviousYearPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. addView attaches it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_previous_year_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviousYearPermissionBinding bind(@NonNull View rootView) {
    // The root is used as layoutPreviousYearPermission without a lookup, since findChildViewById
    // never matches the root itself. A root of another type throws ClassCastException before any
    // child is searched.
    ConstraintLayout layoutPreviousYearPermission = (ConstraintLayout) rootView;

    // Lookups run button, icon, content text, title and stop at the first null, leaving id on that
    // view. For example, a layout missing only the title reports textView_perm_dialog_title after
    // three successful lookups.
    int id;
    missingId: {
      id = R.id.button_perm_ok;
      AppCompatButton buttonPermOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermOk == null) {
        break missingId;
      }

      id = R.id.image_icon_perm_content;
      ImageView imageIconPermContent = ViewBindings.findChildViewById(rootView, id);
      if (imageIconPermContent == null) {
        break missingId;
      }

      id = R.id.textView_perm_content;
      TextView textViewPermContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewPermContent == null) {
        break missingId;
      }

      id = R.id.textView_perm_dialog_title;
      TextView textViewPermDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPermDialogTitle == null) {
        break missingId;
      }

      return new LayoutPreviousYearPermissionBinding((ConstraintLayout) rootView, buttonPermOk,
          imageIconPermContent, layoutPreviousYearPermission, textViewPermContent,
          textViewPermDialogTitle);
    }
    // Converts the missing ID to its resource name so the exception names the view rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
