/*
 * Binds the normalgroup_showcase_view layout: a RelativeLayout root plus four required views
 * beneath it, namely a LinearLayout, a TextView, a WebView and a Toolbar. Both inflate overloads
 * reach bind, which looks the four views up one after another and stops at the first one that is
 * absent. A returned binding therefore has every field non-null, and a failure throws a
 * NullPointerException naming that first missing ID.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class NormalgroupShowcaseViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout continueToPaymentButton;

  @NonNull
  public final TextView continueToPaymentTextView;

  @NonNull
  public final WebView showcaseWebView;

  @NonNull
  public final Toolbar webToolbar;

  private NormalgroupShowcaseViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout continueToPaymentButton,
      @NonNull TextView continueToPaymentTextView, @NonNull WebView showcaseWebView,
      @NonNull Toolbar webToolbar) {
    this.rootView = rootView;
    this.continueToPaymentButton = continueToPaymentButton;
    this.continueToPaymentTextView = continueToPaymentTextView;
    this.showcaseWebView = showcaseWebView;
    this.webToolbar = webToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalgroupShowcaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalgroupShowcaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, parent must be non-null
    // because addView attaches it below.
    View root = inflater.inflate(R.layout.normalgroup_showcase_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalgroupShowcaseViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The lookups run in a fixed order, and each one overwrites id before searching, so only the
      // first missing view is reported even if several are absent.
      id = R.id.continueToPaymentButton;
      LinearLayout continueToPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (continueToPaymentButton == null) {
        break missingId;
      }

      id = R.id.continueToPaymentTextView;
      TextView continueToPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (continueToPaymentTextView == null) {
        break missingId;
      }

      // The search uses the resource ID showcase_web_view, while the field keeps the name
      // showcaseWebView.
      id = R.id.showcase_web_view;
      WebView showcaseWebView = ViewBindings.findChildViewById(rootView, id);
      if (showcaseWebView == null) {
        break missingId;
      }

      id = R.id.web_toolbar;
      // Toolbar here is the AndroidX class, so the layout's toolbar must be that class or one
      // derived from it, or the assignment fails with ClassCastException.
      Toolbar webToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webToolbar == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported ahead
      // of a wrong root class.
      return new NormalgroupShowcaseViewBinding((RelativeLayout) rootView, continueToPaymentButton,
          continueToPaymentTextView, showcaseWebView, webToolbar);
    }
    // For example, if the first three views are found and web_toolbar is not, id still holds
    // R.id.web_toolbar, and the message ends with package:id/web_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
