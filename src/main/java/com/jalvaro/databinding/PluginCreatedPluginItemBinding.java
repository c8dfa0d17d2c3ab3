/*
 * Binds the plugin_created_plugin_item layout, a ConstraintLayout with a circular plugin image and
 * four text views for title, approval, category and paid state. Inflation and direct binding both
 * reach bind, which runs five id lookups in a fixed order and constructs the binding only when
 * none is null. A missing view produces a NullPointerException naming the first id not found.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PluginCreatedPluginItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as CircleImageView from the de.hdodenhof library; a plain ImageView under this id
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final CircleImageView pluginImage;

    @NonNull
    public final TextView pluginTitle;

    /**
     * Required like the other text views; bind throws if the layout lacks it.
     */
    @NonNull
    public final TextView textViewPluginApproval;

    @NonNull
    public final TextView textViewPluginCategory;

    @NonNull
    public final TextView textViewPluginIsPaid;

    private PluginCreatedPluginItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView pluginImage, @NonNull TextView pluginTitle,
            @NonNull TextView textViewPluginApproval, @NonNull TextView textViewPluginCategory,
            @NonNull TextView textViewPluginIsPaid) {
        this.rootView = rootView;
        this.pluginImage = pluginImage;
        this.pluginTitle = pluginTitle;
        this.textViewPluginApproval = textViewPluginApproval;
        this.textViewPluginCategory = textViewPluginCategory;
        this.textViewPluginIsPaid = textViewPluginIsPaid;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PluginCreatedPluginItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is left detached and gets no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PluginCreatedPluginItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always asked not to attach; a non-null parent only yields layout params.
        View root = inflater.inflate(R.layout.plugin_created_plugin_item, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PluginCreatedPluginItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break out of this block leaves id at the view that
        // was missing.
        missingId: {
            id = R.id.plugin_Image;
            CircleImageView pluginImage = ViewBindings.findChildViewById(rootView, id);
            if (pluginImage == null) {
                break missingId;
            }

            id = R.id.plugin_title;
            TextView pluginTitle = ViewBindings.findChildViewById(rootView, id);
            if (pluginTitle == null) {
                break missingId;
            }

            id = R.id.textView_plugin_approval;
            TextView textViewPluginApproval = ViewBindings.findChildViewById(rootView, id);
            if (textViewPluginApproval == null) {
                break missingId;
            }

            // Lookups four and five use the ids exactly as declared, with the double underscore;
            // renaming them in the layout means updating these lines.
            id = R.id.textView__plugin_category;
            TextView textViewPluginCategory = ViewBindings.findChildViewById(rootView, id);
            if (textViewPluginCategory == null) {
                break missingId;
            }

            id = R.id.textView__plugin_isPaid;
            TextView textViewPluginIsPaid = ViewBindings.findChildViewById(rootView, id);
            if (textViewPluginIsPaid == null) {
                break missingId;
            }

            // Casting the root requires a ConstraintLayout.
            return new PluginCreatedPluginItemBinding((ConstraintLayout) rootView, pluginImage, pluginTitle, textViewPluginApproval, textViewPluginCategory, textViewPluginIsPaid);
        }
        // For example, if the image, title and approval views exist but the category view is
        // missing, id is R.id.textView__plugin_category and the message ends with its resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
