/*
 * Binds the create_group layout, a LinearLayout root containing a Toolbar, an ImageView, an
 * ImageButton, an EditText inside a TextInputLayout, two Switches and a Button. inflate creates
 * the tree and returns bind(root). bind resolves all eight children in a fixed order, then passes
 * them to the private constructor. If any id is missing, it throws a NullPointerException with
 * that id's resource name, so every public field of a returned binding is non-null.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public final class CreateGroupBinding implements ViewBinding {
    /**
     * The LinearLayout root; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both adminOnlyCheckBox and publicVisibilityCheckBox are declared as Switch, and the lookup
     * assigns to that type.
     */
    @NonNull
    public final Switch adminOnlyCheckBox;

    @NonNull
    public final Button createGroupButton;

    /**
     * editText and textInputLayout are found separately by their own ids, edit_text and
     * text_input_layout.
     */
    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageButton groupImageUpdate;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final Switch publicVisibilityCheckBox;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind constructs this, after all eight lookups have succeeded.
     */
    private CreateGroupBinding(@NonNull LinearLayout rootView,
            @NonNull Switch adminOnlyCheckBox, @NonNull Button createGroupButton,
            @NonNull EditText editText, @NonNull ImageButton groupImageUpdate,
            @NonNull ImageView profileImage, @NonNull Switch publicVisibilityCheckBox,
            @NonNull TextInputLayout textInputLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.adminOnlyCheckBox = adminOnlyCheckBox;
        this.createGroupButton = createGroupButton;
        this.editText = editText;
        this.groupImageUpdate = groupImageUpdate;
        this.profileImage = profileImage;
        this.publicVisibilityCheckBox = publicVisibilityCheckBox;
        this.textInputLayout = textInputLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static CreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Whatever attachToParent says, the inflater receives false, and attaching is done by addView
     * below, so bind always receives the inflated root itself. parent must be non-null when
     * attachToParent is true.
     */
    @NonNull
    public static CreateGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.create_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateGroupBinding bind(@NonNull View rootView) {
        int id;
        // Each of the eight steps sets id before its lookup, so a break leaves id pointing at the
        // view that was not found.
        missingId: {
            id = R.id.adminOnlyCheckBox;
            Switch adminOnlyCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (adminOnlyCheckBox == null) {
                break missingId;
            }

            id = R.id.createGroupButton;
            Button createGroupButton = ViewBindings.findChildViewById(rootView, id);
            if (createGroupButton == null) {
                break missingId;
            }

            // Field names follow the XML ids: edit_text becomes editText and text_input_layout
            // becomes textInputLayout.
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.groupImageUpdate;
            ImageButton groupImageUpdate = ViewBindings.findChildViewById(rootView, id);
            if (groupImageUpdate == null) {
                break missingId;
            }

            id = R.id.profileImage;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.publicVisibilityCheckBox;
            Switch publicVisibilityCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (publicVisibilityCheckBox == null) {
                break missingId;
            }

            id = R.id.text_input_layout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, even though every child
            // was found.
            return new CreateGroupBinding((LinearLayout) rootView, adminOnlyCheckBox,
                    createGroupButton, editText, groupImageUpdate, profileImage,
                    publicVisibilityCheckBox, textInputLayout, toolbar);
        }
        // Example: with toolbar absent and the other seven present, the message ends with the
        // resource name of R.id.toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
