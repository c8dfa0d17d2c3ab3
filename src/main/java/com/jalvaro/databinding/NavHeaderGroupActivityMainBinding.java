package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * Binding class for layout {@code R.layout.nav_header_group_activity_main}.
 */
public final class NavHeaderGroupActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idCurrentProfileName;

  @NonNull
  public final ImageView idCurrentProfilePicNav;

  @NonNull
  public final TextView idCurrentProfileType;

  @NonNull
  public final AppCompatTextView idSwitchProfileNav;

  @NonNull
  public final LinearLayout idUserInfoLayout;

  private NavHeaderGroupActivityMainBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView idCurrentProfileName,
      @NonNull final ImageView idCurrentProfilePicNav,
      @NonNull final TextView idCurrentProfileType,
      @NonNull final AppCompatTextView idSwitchProfileNav,
      @NonNull final LinearLayout idUserInfoLayout) {
    this.rootView = rootView;
    this.idCurrentProfileName = idCurrentProfileName;
    this.idCurrentProfilePicNav = idCurrentProfilePicNav;
    this.idCurrentProfileType = idCurrentProfileType;
    this.idSwitchProfileNav = idSwitchProfileNav;
    this.idUserInfoLayout = idUserInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated view binding class for layout has been initialized.
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The new inflated view binding class.
   */
  @NonNull
  public static NavHeaderGroupActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated view binding class for layout has been initialized.
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The root viewgroup that the inflated layout should attach to.
   * @param attachToParent A boolean value indicating whether the inflated layout should
   * be attached to the @code parent viewgroup
   * @return The new inflated view binding class.
   */
  @NonNull
  public static NavHeaderGroupActivityMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.nav_header_group_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind view binding class for layout once it has been initialized.
   * @param view The root View object.
   * @return The new bound view binding class.
   */
  @NonNull
  public static NavHeaderGroupActivityMainBinding bind(@NonNull final View view) {
    int id;
    missingId: {
      id = R.id.idCurrentProfileName;
      final TextView idCurrentProfileName = ViewBindings.findChildViewById(view, id);
      if (idCurrentProfileName == null) {
        break missingId;
      }

      id = R.id.idCurrentProfilePicNav;
      final ImageView idCurrentProfilePicNav = ViewBindings.findChildViewById(view, id);
      if (idCurrentProfilePicNav == null) {
        break missingId;
      }

      id = R.id.idCurrentProfileType;
      final TextView idCurrentProfileType = ViewBindings.findChildViewById(view, id);
      if (idCurrentProfileType == null) {
        break missingId;
      }

      id = R.id.idSwitchProfileNav;
      final AppCompatTextView idSwitchProfileNav = ViewBindings.findChildViewById(view, id);
      if (idSwitchProfileNav == null) {
        break missingId;
      }

      id = R.id.idUserInfoLayout;
      final LinearLayout idUserInfoLayout = ViewBindings.findChildViewById(view, id);
      if (idUserInfoLayout == null) {
        break missingId;
      }

      return new NavHeaderGroupActivityMainBinding((LinearLayout) view, idCurrentProfileName,
          idCurrentProfilePicNav, idCurrentProfileType, idSwitchProfileNav, idUserInfoLayout);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
