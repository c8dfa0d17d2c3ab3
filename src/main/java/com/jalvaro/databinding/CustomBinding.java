/*
 * Binds the custom layout: a LinearLayout root holding an ImageView and a TextView. inflate
 * creates the tree and delegates to bind. bind looks up spinnerImageView, then spinnerTextView,
 * and throws a NullPointerException naming whichever is missing first.
 */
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

public final class CustomBinding implements ViewBinding {
    /**
     * Root returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView spinnerImageView;

    @NonNull
    public final TextView spinnerTextView;

    /**
     * Only bind calls this, after both child views have been found.
     */
    private CustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView spinnerImageView,
            @NonNull TextView spinnerTextView) {
        this.rootView = rootView;
        this.spinnerImageView = spinnerImageView;
        this.spinnerTextView = spinnerTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so no parent layout params are derived and nothing is attached.
     */
    @NonNull
    public static CustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment happens through addView, not the inflater, and needs a non-null parent when
     * requested.
     */
    @NonNull
    public static CustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomBinding bind(@NonNull View rootView) {
        int id;
        // If spinnerImageView is missing, the label breaks out with id equal to
        // R.id.spinnerImageView, and spinnerTextView is not searched.
        missingId: {
            id = R.id.spinnerImageView;
            ImageView spinnerImageView = ViewBindings.findChildViewById(rootView, id);
            if (spinnerImageView == null) {
                break missingId;
            }

            id = R.id.spinnerTextView;
            TextView spinnerTextView = ViewBindings.findChildViewById(rootView, id);
            if (spinnerTextView == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout.
            return new CustomBinding((LinearLayout) rootView, spinnerImageView, spinnerTextView);
        }
        // Names the absent id in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
