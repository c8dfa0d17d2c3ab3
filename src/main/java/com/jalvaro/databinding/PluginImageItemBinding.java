/*
 * Binds the plugin_image_item layout, whose root is itself the single ImageView. No child lookup
 * happens: bind casts the root and stores it twice, once as the root and once as the named image
 * field.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvaro.R;

import java.util.Objects;

public final class PluginImageItemBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    /**
     * Always the same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final ImageView pluginViewpagerImageView;

    private PluginImageItemBinding(@NonNull ImageView rootView,
            @NonNull ImageView pluginViewpagerImageView) {
        this.rootView = rootView;
        this.pluginViewpagerImageView = pluginViewpagerImageView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static PluginImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PluginImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never done by the inflater; parent only affects layout params, and must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.plugin_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PluginImageItemBinding bind(@NonNull View rootView) {
        // A null rootView throws a NullPointerException with the message "rootView" before any
        // cast.
        Objects.requireNonNull(rootView, "rootView");

        // The root must be an ImageView; any other view type throws ClassCastException.
        ImageView pluginViewpagerImageView = (ImageView) rootView;

        return new PluginImageItemBinding((ImageView) rootView, pluginViewpagerImageView);
    }
}
