/*
 * Binds a row whose RelativeLayout root holds a single TextView, reached through settingName.
 * inflate builds the row and passes it to bind. bind requires the setting_name child and throws a
 * NullPointerException naming that id when it is missing.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding for the `settings_list_item.xml` layout file.
 *
 * This class holds references to UI elements within that file, allowing for type-safe access and
 * eliminating the need for `findViewById()` calls.
 */
public final class SettingsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView settingName;

  private SettingsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView settingName) {
    this.rootView = rootView;
    this.settingName = settingName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.settings_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its ID.
    int id;
    // With only one lookup there is one failure path: reaching the return means the child was
    // found, and breaking leaves id as R.id.setting_name for the error message.
    missingId: {
      id = R.id.setting_name;
      TextView settingName = ViewBindings.findChildViewById(rootView, id);
      if (settingName == null) {
        break missingId;
      }

      return new SettingsListItemBinding((RelativeLayout) rootView, settingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
