package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * Binding class for layout {@code R.layout.media_settings}.
 */
public final class MediaSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch audioDataCheckbox;

  @NonNull
  public final Switch audioWifiCheckbox;

  @NonNull
  public final Switch docDataCheckbox;

  @NonNull
  public final Switch docWifiCheckbox;

  @NonNull
  public final Toolbar groupToolbar;

  @NonNull
  public final TextView idMediaDownloads;

  @NonNull
  public final Switch imageDataCheckbox;

  @NonNull
  public final Switch imageWifiCheckBox;

  @NonNull
  public final TextView textView14;

  private MediaSettingsBinding(@NonNull final LinearLayout rootView,
      @NonNull final Switch audioDataCheckbox, @NonNull final Switch audioWifiCheckbox,
      @NonNull final Switch docDataCheckbox, @NonNull final Switch docWifiCheckbox,
      @NonNull final Toolbar groupToolbar, @NonNull final TextView idMediaDownloads,
      @NonNull final Switch imageDataCheckbox, @NonNull final Switch imageWifiCheckBox,
      @NonNull final TextView textView14) {
    this.rootView = rootView;
    this.audioDataCheckbox = audioDataCheckbox;
    this.audioWifiCheckbox = audioWifiCheckbox;
    this.docDataCheckbox = docDataCheckbox;
    this.docWifiCheckbox = docWifiCheckbox;
    this.groupToolbar = groupToolbar;
    this.idMediaDownloads = idMediaDownloads;
    this.imageDataCheckbox = imageDataCheckbox;
    this.imageWifiCheckBox = imageWifiCheckBox;
    this.textView14 = textView14;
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
  public static MediaSettingsBinding inflate(@NonNull final LayoutInflater inflater) {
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
  public static MediaSettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.media_settings, parent, false);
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
  public static MediaSettingsBinding bind(@NonNull final View view) {
    int id;
    missingId: {
      id = R.id.audio_data_checkbox;
      final Switch audioDataCheckbox = ViewBindings.findChildViewById(view, id);
      if (audioDataCheckbox == null) {
        break missingId;
      }

      id = R.id.audio_wifi_checkbox;
      final Switch audioWifiCheckbox = ViewBindings.findChildViewById(view, id);
      if (audioWifiCheckbox == null) {
        break missingId;
      }

      id = R.id.doc_data_checkbox;
      final Switch docDataCheckbox = ViewBindings.findChildViewById(view, id);
      if (docDataCheckbox == null) {
        break missingId;
      }

      id = R.id.doc_wifi_checkbox;
      final Switch docWifiCheckbox = ViewBindings.findChildViewById(view, id);
      if (docWifiCheckbox == null) {
        break missingId;
      }

      id = R.id.groupToolbar;
      final Toolbar groupToolbar = ViewBindings.findChildViewById(view, id);
      if (groupToolbar == null) {
        break missingId;
      }

      id = R.id.idMediaDownloads;
      final TextView idMediaDownloads = ViewBindings.findChildViewById(view, id);
      if (idMediaDownloads == null) {
        break missingId;
      }

      id = R.id.image_data_checkbox;
      final Switch imageDataCheckbox = ViewBindings.findChildViewById(view, id);
      if (imageDataCheckbox == null) {
        break missingId;
      }

      id = R.id.image_wifi_checkBox;
      final Switch imageWifiCheckBox = ViewBindings.findChildViewById(view, id);
      if (imageWifiCheckBox == null) {
        break missingId;
      }

      id = R.id.textView14;
      final TextView textView14 = ViewBindings.findChildViewById(view, id);
      if (textView14 == null) {
        break missingId;
      }

      return new MediaSettingsBinding((LinearLayout) view, audioDataCheckbox, audioWifiCheckbox,
          docDataCheckbox, docWifiCheckbox, groupToolbar, idMediaDownloads, imageDataCheckbox,
          imageWifiCheckBox, textView14);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
