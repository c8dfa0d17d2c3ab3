/*
 * Connects the two child views of the fragment_with_only_webview layout, a ProgressBar and a
 * WebView, under a FrameLayout root. inflate builds the tree and bind looks both views up by id,
 * failing with a NullPointerException that names the first one missing.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentWithOnlyWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressbarFragment;

  @NonNull
  public final WebView webviewFragment;

  /**
   * Only bind calls this, with both views already found.
   */
  private FragmentWithOnlyWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressbarFragment, @NonNull WebView webviewFragment) {
    this.rootView = rootView;
    this.progressbarFragment = progressbarFragment;
    this.webviewFragment = webviewFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithOnlyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithOnlyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only lends layout params and the addView below attaches
    // the root; that call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_with_only_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithOnlyWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // progressbar_fragment is checked before webview_fragment, so if both are missing the message
    // names progressbar_fragment.
    missingId: {
      id = R.id.progressbar_fragment;
      ProgressBar progressbarFragment = ViewBindings.findChildViewById(rootView, id);
      if (progressbarFragment == null) {
        break missingId;
      }

      id = R.id.webview_fragment;
      WebView webviewFragment = ViewBindings.findChildViewById(rootView, id);
      if (webviewFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new FragmentWithOnlyWebviewBinding((FrameLayout) rootView, progressbarFragment,
          webviewFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
