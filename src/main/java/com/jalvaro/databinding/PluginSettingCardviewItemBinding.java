/*
 * Gives typed access to a card layout holding a circular image and two text views, so callers
 * reach them without repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds each child by id and throws if one is absent. The private
 * constructor is reached only from bind, so every field of a returned instance is non-null.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PluginSettingCardviewItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleImageView pluginImage;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtName;

  private PluginSettingCardviewItemBinding(@NonNull CardView rootView,
      @NonNull CircleImageView pluginImage, @NonNull TextView txtDescription,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.pluginImage = pluginImage;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PluginSettingCardviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginSettingCardviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than the parent, while a
    // non-null parent still supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.plugin_setting_cardview_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginSettingCardviewItemBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so that after a break it still names the lookup that failed,
    // for example R.id.txtDescription when only that child is absent.
    int id;
    missingId: {
      id = R.id.plugin_Image;
      CircleImageView pluginImage = ViewBindings.findChildViewById(rootView, id);
      if (pluginImage == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a CardView.
      return new PluginSettingCardviewItemBinding((CardView) rootView, pluginImage, txtDescription,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
