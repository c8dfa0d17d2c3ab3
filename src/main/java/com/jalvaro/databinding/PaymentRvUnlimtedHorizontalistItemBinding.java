/*
 * Binds the payment_rv_unlimted_horizontalist_item layout, a CardView with a tick image and a text
 * view. Both inflate overloads delegate to bind, which looks up these two ids in turn and builds
 * the binding only if both exist, otherwise throwing with the missing id's resource name.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class PaymentRvUnlimtedHorizontalistItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView tickImage;

    @NonNull
    public final TextView unlimitedTextView;

    private PaymentRvUnlimtedHorizontalistItemBinding(@NonNull CardView rootView,
            @NonNull ImageView tickImage, @NonNull TextView unlimitedTextView) {
        this.rootView = rootView;
        this.tickImage = tickImage;
        this.unlimitedTextView = unlimitedTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentRvUnlimtedHorizontalistItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A parentless, unattached inflation; the caller is responsible for adding the root to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentRvUnlimtedHorizontalistItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a non-null parent only yields layout params.
        View root = inflater.inflate(R.layout.payment_rv_unlimted_horizontalist_item, parent, false);
        // Needs a non-null parent when true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentRvUnlimtedHorizontalistItemBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups guard this block; the first that returns null breaks out with id left at
        // that view's id.
        missingId: {
            id = R.id.tickImage;
            ImageView tickImage = ViewBindings.findChildViewById(rootView, id);
            if (tickImage == null) {
                break missingId;
            }

            id = R.id.unlimitedTextView;
            TextView unlimitedTextView = ViewBindings.findChildViewById(rootView, id);
            if (unlimitedTextView == null) {
                break missingId;
            }

            // Casting the root requires it to be a CardView.
            return new PaymentRvUnlimtedHorizontalistItemBinding((CardView) rootView, tickImage, unlimitedTextView);
        }
        // If tickImage is found but unlimitedTextView is not, id is R.id.unlimitedTextView and
        // that resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
