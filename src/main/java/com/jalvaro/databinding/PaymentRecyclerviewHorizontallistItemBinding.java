/*
 * Binds the payment_recyclerview_horizontallist_item layout, a CardView holding a day-count text,
 * a subtitle and a tick image. Inflation and binding both finish in bind, which checks the three
 * child ids in order and throws a NullPointerException naming the first one missing.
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

public final class PaymentRecyclerviewHorizontallistItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Required like every field here: a layout without this id makes bind throw, not leave it
     * null.
     */
    @NonNull
    public final TextView daycount;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final ImageView tickImage;

    private PaymentRecyclerviewHorizontallistItemBinding(@NonNull CardView rootView,
            @NonNull TextView daycount, @NonNull TextView subTitle, @NonNull ImageView tickImage) {
        this.rootView = rootView;
        this.daycount = daycount;
        this.subTitle = subTitle;
        this.tickImage = tickImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentRecyclerviewHorizontallistItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentRecyclerviewHorizontallistItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // No attachment by the inflater; parent, when given, only provides layout params for the
        // card.
        View root = inflater.inflate(R.layout.payment_recyclerview_horizontallist_item, parent, false);
        // attachToParent with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentRecyclerviewHorizontallistItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it names the view that was
        // not found.
        missingId: {
            id = R.id.daycount;
            TextView daycount = ViewBindings.findChildViewById(rootView, id);
            if (daycount == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.tickImage;
            ImageView tickImage = ViewBindings.findChildViewById(rootView, id);
            if (tickImage == null) {
                break missingId;
            }

            // The root must be a CardView for this cast to succeed.
            return new PaymentRecyclerviewHorizontallistItemBinding((CardView) rootView, daycount, subTitle, tickImage);
        }
        // For example, with daycount and subTitle present but tickImage absent, id equals
        // R.id.tickImage and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
