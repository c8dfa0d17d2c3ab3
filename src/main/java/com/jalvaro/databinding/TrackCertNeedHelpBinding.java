package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * A view binding class for the track_cert_need_help layout file.
 */
public final class TrackCertNeedHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idCloseNeedHelp;

  @NonNull
  public final TextView idContactCareText;

  @NonNull
  public final LinearLayout idNeedHelpLayout;

  @NonNull
  public final TextView idNeedHelpTopic;

  private TrackCertNeedHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idCloseNeedHelp, @NonNull TextView idContactCareText,
      @NonNull LinearLayout idNeedHelpLayout, @NonNull TextView idNeedHelpTopic) {
    this.rootView = rootView;
    this.idCloseNeedHelp = idCloseNeedHelp;
    this.idContactCareText = idContactCareText;
    this.idNeedHelpLayout = idNeedHelpLayout;
    this.idNeedHelpTopic = idNeedHelpTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and its children into views.
   */
  @NonNull
  public static TrackCertNeedHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and its children into views. If parent is non-null and attachToParent is
   * enabled, the resulting hierarchy is attached to the parent.
   */
  @NonNull
  public static TrackCertNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.track_cert_need_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds provided views and creates a type-safe wrapper for the root layout.
   */
  @NonNull
  public static TrackCertNeedHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.idCloseNeedHelp;
      ImageView idCloseNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (idCloseNeedHelp == null) {
        break missingId;
      }

      id = R.id.idContactCareText;
      TextView idContactCareText = ViewBindings.findChildViewById(rootView, id);
      if (idContactCareText == null) {
        break missingId;
      }

      id = R.id.idNeedHelpLayout;
      LinearLayout idNeedHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (idNeedHelpLayout == null) {
        break missingId;
      }

      id = R.id.idNeedHelpTopic;
      TextView idNeedHelpTopic = ViewBindings.findChildViewById(rootView, id);
      if (idNeedHelpTopic == null) {
        break missingId;
      }

      return new TrackCertNeedHelpBinding((LinearLayout) rootView, idCloseNeedHelp,
          idContactCareText, idNeedHelpLayout, idNeedHelpTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
