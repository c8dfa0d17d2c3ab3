/*
 * Binds the plugin_list_item layout, a LinearLayout with a circular plugin image, a title and a
 * secondary text. Both inflate overloads and direct callers go through bind, which checks the
 * three ids in order and creates the binding only if all exist, otherwise throwing with the first
 * missing id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PluginListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * CircleImageView from the de.hdodenhof library; a different view type under plugin_Image
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final CircleImageView pluginImage;

    @NonNull
    public final TextView pluginSecondaryText;

    @NonNull
    public final TextView pluginTitle;

    private PluginListItemBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView pluginImage, @NonNull TextView pluginSecondaryText,
            @NonNull TextView pluginTitle) {
        this.rootView = rootView;
        this.pluginImage = pluginImage;
        this.pluginSecondaryText = pluginSecondaryText;
        this.pluginTitle = pluginTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PluginListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root stays detached with only its own
        // layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PluginListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always skips attachment; parent, when non-null, just supplies layout
        // params.
        View root = inflater.inflate(R.layout.plugin_list_item, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PluginListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out here with id pointing at the view that was not found.
        missingId: {
            id = R.id.plugin_Image;
            CircleImageView pluginImage = ViewBindings.findChildViewById(rootView, id);
            if (pluginImage == null) {
                break missingId;
            }

            id = R.id.plugin_secondaryText;
            TextView pluginSecondaryText = ViewBindings.findChildViewById(rootView, id);
            if (pluginSecondaryText == null) {
                break missingId;
            }

            id = R.id.plugin_title;
            TextView pluginTitle = ViewBindings.findChildViewById(rootView, id);
            if (pluginTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new PluginListItemBinding((LinearLayout) rootView, pluginImage, pluginSecondaryText, pluginTitle);
        }
        // If plugin_Image and plugin_secondaryText exist but plugin_title does not, id is
        // R.id.plugin_title and the exception message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
