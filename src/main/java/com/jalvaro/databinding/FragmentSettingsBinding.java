/*
 * Binds the settings screen layout, a ScrollView root, to typed fields. These cover its profile
 * name and image, its settings and wallet frames, and two cards with their text labels. The
 * inflate overloads create the tree and defer to bind, which looks up nine children by id in a
 * fixed order and breaks out of a labeled block on the first one absent. It then throws with that
 * resource's name; only when all are found does it call the private constructor. None of the
 * fields is the root itself, so getRoot is the only way to reach the ScrollView.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CardView feedback;

    @NonNull
    public final TextView feedbackText;

    @NonNull
    public final FrameLayout generalSettings;

    @NonNull
    public final TextView idProfileName;

    /**
     * A TextView looked up under playstor_text, separate from the playstore CardView below.
     */
    @NonNull
    public final TextView playstorText;

    @NonNull
    public final CardView playstore;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final FrameLayout profileSettings;

    @NonNull
    public final FrameLayout wallet;

    /**
     * Private; bind calls it only after all nine lookups returned non-null views.
     */
    private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull CardView feedback,
            @NonNull TextView feedbackText, @NonNull FrameLayout generalSettings,
            @NonNull TextView idProfileName, @NonNull TextView playstorText,
            @NonNull CardView playstore, @NonNull ImageView profileImage,
            @NonNull FrameLayout profileSettings, @NonNull FrameLayout wallet) {
        this.rootView = rootView;
        this.feedback = feedback;
        this.feedbackText = feedbackText;
        this.generalSettings = generalSettings;
        this.idProfileName = idProfileName;
        this.playstorText = playstorText;
        this.playstore = playstore;
        this.profileImage = profileImage;
        this.profileSettings = profileSettings;
        this.wallet = wallet;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither attached nor given container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; the parent only supplies
        // layout parameters. A true attachToParent calls addView, so parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by id.
        int id;
        // The nine lookups run in field order, so when several views are missing only the first is
        // reported. With both feedback_text and wallet absent, the break happens at feedback_text
        // and id holds R.id.feedback_text.
        missingId: {
            id = R.id.feedback;
            CardView feedback = ViewBindings.findChildViewById(rootView, id);
            if (feedback == null) {
                break missingId;
            }

            id = R.id.feedback_text;
            TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackText == null) {
                break missingId;
            }

            id = R.id.general_settings;
            FrameLayout generalSettings = ViewBindings.findChildViewById(rootView, id);
            if (generalSettings == null) {
                break missingId;
            }

            id = R.id.idProfileName;
            TextView idProfileName = ViewBindings.findChildViewById(rootView, id);
            if (idProfileName == null) {
                break missingId;
            }

            id = R.id.playstor_text;
            TextView playstorText = ViewBindings.findChildViewById(rootView, id);
            if (playstorText == null) {
                break missingId;
            }

            id = R.id.playstore;
            CardView playstore = ViewBindings.findChildViewById(rootView, id);
            if (playstore == null) {
                break missingId;
            }

            id = R.id.profileImage;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.profile_settings;
            FrameLayout profileSettings = ViewBindings.findChildViewById(rootView, id);
            if (profileSettings == null) {
                break missingId;
            }

            id = R.id.wallet;
            FrameLayout wallet = ViewBindings.findChildViewById(rootView, id);
            if (wallet == null) {
                break missingId;
            }

            // The root is cast only after every child is found; a root of another type throws
            // ClassCastException.
            return new FragmentSettingsBinding((ScrollView) rootView, feedback, feedbackText,
                    generalSettings, idProfileName, playstorText, playstore, profileImage,
                    profileSettings, wallet);
        }
        // Reached only through a break; getResourceName gives the package:type/entry name of the
        // failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
