/*
 * Holds typed references to the views of the popup layout so callers reach them without repeated
 * lookups. Either inflate overload creates the tree from R.layout.fragment_popup and hands its
 * root to bind. bind finds each required child by id and throws at the first one absent; when all
 * are present it builds the instance through the private constructor. The root ConstraintLayout
 * doubles as popupLayout, so getRoot and that field return the same object.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonPopupClose;

    @NonNull
    public final Guideline guidelinePopupBottom;

    @NonNull
    public final Guideline guidelinePopupTop;

    @NonNull
    public final CardView popupCard;

    @NonNull
    public final Button popupDontShowAgain;

    @NonNull
    public final ImageView popupImage;

    /**
     * The same object as the root; bind obtains it by casting, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout popupLayout;

    @NonNull
    public final TextView popupText;

    @NonNull
    public final TextView popupTitle;

    /**
     * Private so that every instance comes from bind, which has already checked each looked-up
     * view for null.
     */
    private FragmentPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonPopupClose, @NonNull Guideline guidelinePopupBottom,
            @NonNull Guideline guidelinePopupTop, @NonNull CardView popupCard,
            @NonNull Button popupDontShowAgain, @NonNull ImageView popupImage,
            @NonNull ConstraintLayout popupLayout, @NonNull TextView popupText,
            @NonNull TextView popupTitle) {
        this.rootView = rootView;
        this.buttonPopupClose = buttonPopupClose;
        this.guidelinePopupBottom = guidelinePopupBottom;
        this.guidelinePopupTop = guidelinePopupTop;
        this.popupCard = popupCard;
        this.popupDontShowAgain = popupDontShowAgain;
        this.popupImage = popupImage;
        this.popupLayout = popupLayout;
        this.popupText = popupText;
        this.popupTitle = popupTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout parameters apply. With attachToRoot false the
        // inflater returns the layout's own root, and attaching is done separately below. A true
        // attachToParent then calls addView, so parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPopupBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by id.
        int id;
        // If the close button and both guidelines are found but popup_card is not, the break lands
        // after this block with id equal to R.id.popup_card, and the exception names that view.
        missingId: {
            id = R.id.button_popup_close;
            // findChildViewById searches only the views below rootView, never rootView itself.
            ImageButton buttonPopupClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonPopupClose == null) {
                break missingId;
            }

            id = R.id.guideline_popup_bottom;
            Guideline guidelinePopupBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelinePopupBottom == null) {
                break missingId;
            }

            id = R.id.guideline_popup_top;
            Guideline guidelinePopupTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelinePopupTop == null) {
                break missingId;
            }

            id = R.id.popup_card;
            CardView popupCard = ViewBindings.findChildViewById(rootView, id);
            if (popupCard == null) {
                break missingId;
            }

            id = R.id.popup_dont_show_again;
            Button popupDontShowAgain = ViewBindings.findChildViewById(rootView, id);
            if (popupDontShowAgain == null) {
                break missingId;
            }

            id = R.id.popup_image;
            ImageView popupImage = ViewBindings.findChildViewById(rootView, id);
            if (popupImage == null) {
                break missingId;
            }

            // Because lookups never match the root, it is cast instead. id still holds
            // R.id.popup_image, but no break can report it because the next lookup reassigns id
            // first. A root of another type throws ClassCastException here.
            ConstraintLayout popupLayout = (ConstraintLayout) rootView;

            id = R.id.popup_text;
            TextView popupText = ViewBindings.findChildViewById(rootView, id);
            if (popupText == null) {
                break missingId;
            }

            id = R.id.popup_title;
            TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
            if (popupTitle == null) {
                break missingId;
            }

            return new FragmentPopupBinding((ConstraintLayout) rootView, buttonPopupClose,
                    guidelinePopupBottom, guidelinePopupTop, popupCard, popupDontShowAgain,
                    popupImage, popupLayout, popupText, popupTitle);
        }
        // Reached only by a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
