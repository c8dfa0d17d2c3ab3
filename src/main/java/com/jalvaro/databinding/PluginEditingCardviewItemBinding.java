/*
 * Binds the plugin_editing_cardview_item layout, a CardView holding a guideline, a remove button,
 * three FocusedEditText fields for price, duration and package name, a duration spinner and three
 * TextInputLayout wrappers. The inflate overloads and direct binding all end in bind, which checks
 * nine ids in a fixed order and builds the instance only once every one is found. Any absent view
 * stops binding with a NullPointerException naming the first missing id. Callers reach the inputs
 * through the public final fields, which keep the same views for the life of the binding.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;
import com.jalvaro.views.FocusedEditText;

public final class PluginEditingCardviewItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Even this Guideline, a layout helper, is required: a layout without it makes bind throw.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageButton ibRemove;

    /**
     * The three edit fields are typed as FocusedEditText from com.jalvaro.views, so a view of
     * another type under their ids makes bind throw ClassCastException at the assignment.
     */
    @NonNull
    public final FocusedEditText pluginAddPriceEdittext;

    @NonNull
    public final FocusedEditText pluginDuarationEdittext;

    @NonNull
    public final FocusedEditText pluginPackageNameEdittext;

    /**
     * An AppCompatSpinner reference, separate from the duration edit text; bind requires both.
     */
    @NonNull
    public final AppCompatSpinner spinnerPluginDuration;

    /**
     * The three TextInputLayout fields come after the inner edit texts in the lookup order, so a
     * missing wrapper is reported only when every edit text is present.
     */
    @NonNull
    public final TextInputLayout textInputLayoutPackageDuration;

    @NonNull
    public final TextInputLayout textInputLayoutPackageName;

    @NonNull
    public final TextInputLayout textInputLayoutPackagePrice;

    private PluginEditingCardviewItemBinding(@NonNull CardView rootView,
            @NonNull Guideline guideline, @NonNull ImageButton ibRemove,
            @NonNull FocusedEditText pluginAddPriceEdittext,
            @NonNull FocusedEditText pluginDuarationEdittext,
            @NonNull FocusedEditText pluginPackageNameEdittext,
            @NonNull AppCompatSpinner spinnerPluginDuration,
            @NonNull TextInputLayout textInputLayoutPackageDuration,
            @NonNull TextInputLayout textInputLayoutPackageName,
            @NonNull TextInputLayout textInputLayoutPackagePrice) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ibRemove = ibRemove;
        this.pluginAddPriceEdittext = pluginAddPriceEdittext;
        this.pluginDuarationEdittext = pluginDuarationEdittext;
        this.pluginPackageNameEdittext = pluginPackageNameEdittext;
        this.spinnerPluginDuration = spinnerPluginDuration;
        this.textInputLayoutPackageDuration = textInputLayoutPackageDuration;
        this.textInputLayoutPackageName = textInputLayoutPackageName;
        this.textInputLayoutPackagePrice = textInputLayoutPackagePrice;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PluginEditingCardviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless and unattached, so the card keeps only its own layout attributes until added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PluginEditingCardviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a non-null parent only supplies layout params for the card.
        View root = inflater.inflate(R.layout.plugin_editing_cardview_item, parent, false);
        // When true, parent must be non-null, because addView is invoked on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PluginEditingCardviewItemBinding bind(@NonNull View rootView) {
        int id;
        // All nine lookups share this labeled block; whichever returns null first breaks out with
        // id still set to its id, and the later lookups are skipped.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ib_remove;
            ImageButton ibRemove = ViewBindings.findChildViewById(rootView, id);
            if (ibRemove == null) {
                break missingId;
            }

            id = R.id.pluginAddPrice_edittext;
            // The generic lookup returns the type of the variable, so the cast to FocusedEditText
            // is checked here, not in the constructor.
            FocusedEditText pluginAddPriceEdittext = ViewBindings.findChildViewById(rootView, id);
            if (pluginAddPriceEdittext == null) {
                break missingId;
            }

            id = R.id.pluginDuaration_edittext;
            FocusedEditText pluginDuarationEdittext = ViewBindings.findChildViewById(rootView, id);
            if (pluginDuarationEdittext == null) {
                break missingId;
            }

            id = R.id.plugin_package_name_edittext;
            FocusedEditText pluginPackageNameEdittext = ViewBindings.findChildViewById(rootView, id);
            if (pluginPackageNameEdittext == null) {
                break missingId;
            }

            id = R.id.spinner_plugin_duration;
            // The spinner is checked after all three edit texts and before the three input
            // layouts.
            AppCompatSpinner spinnerPluginDuration = ViewBindings.findChildViewById(rootView, id);
            if (spinnerPluginDuration == null) {
                break missingId;
            }

            id = R.id.text_input_layout_package_duration;
            TextInputLayout textInputLayoutPackageDuration = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutPackageDuration == null) {
                break missingId;
            }

            id = R.id.text_input_layout_package_name;
            TextInputLayout textInputLayoutPackageName = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutPackageName == null) {
                break missingId;
            }

            id = R.id.text_input_layout_package_price;
            TextInputLayout textInputLayoutPackagePrice = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutPackagePrice == null) {
                break missingId;
            }

            // The root must be a CardView for this cast to succeed.
            return new PluginEditingCardviewItemBinding((CardView) rootView, guideline, ibRemove, pluginAddPriceEdittext, pluginDuarationEdittext, pluginPackageNameEdittext, spinnerPluginDuration, textInputLayoutPackageDuration, textInputLayoutPackageName, textInputLayoutPackagePrice);
        }
        // For example, if the first six lookups succeed but text_input_layout_package_duration is
        // missing, id is that id and the message names its resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
