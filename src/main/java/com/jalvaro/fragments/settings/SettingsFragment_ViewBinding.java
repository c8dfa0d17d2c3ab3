/*
 * Wires the views of a SettingsFragment to its fields and later releases them. The constructor
 * looks up each view by id in the given root view and assigns it, cast to the expected type, to
 * the matching target field. unbind clears the same fields and the stored target, and may be
 * called only once per binding.
 */
package com.jalvaro.fragments.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    /**
     * Each lookup throws, naming the field, if the id is absent from source or the view has
     * another type, so the layout must contain all nine ids.
     */
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        target.profileSettings = Utils.findRequiredViewAsType(source, R.id.profile_settings, "field 'profileSettings'", FrameLayout.class);
        target.generalSettings = Utils.findRequiredViewAsType(source, R.id.general_settings, "field 'generalSettings'", FrameLayout.class);
        target.wallet = Utils.findRequiredViewAsType(source, R.id.wallet, "field 'wallet'", FrameLayout.class);
        target.playstore = Utils.findRequiredViewAsType(source, R.id.playstore, "field 'playstore'", CardView.class);
        target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", CardView.class);
        target.profileName = Utils.findRequiredViewAsType(source, R.id.idProfileName, "field 'profileName'", TextView.class);
        target.ps_text = Utils.findRequiredViewAsType(source, R.id.playstor_text, "field 'ps_text'", TextView.class);
        target.feedback_text = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedback_text'", TextView.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Target is copied to a local and the field nulled first, so a second unbind call hits the
        // check and throws instead of clearing again.
        SettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileSettings = null;
        target.generalSettings = null;
        target.wallet = null;
        target.playstore = null;
        target.feedback = null;
        target.profileName = null;
        target.ps_text = null;
        target.feedback_text = null;
        target.profileImage = null;
    }
}
