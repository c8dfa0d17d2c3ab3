/*
 * Binds the passbook_list_item layout, a RelativeLayout with four text views for amount, date,
 * receiver and transaction type. Inflating or binding an existing view both run through bind,
 * which checks the four ids in a fixed order and throws on the first one not found. Callers fill
 * the public text views after a successful bind.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class PassbookListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView amountTextView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView receiverTextView;

    @NonNull
    public final TextView transactionTypeTextView;

    private PassbookListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView amountTextView, @NonNull TextView dateTextView,
            @NonNull TextView receiverTextView, @NonNull TextView transactionTypeTextView) {
        this.rootView = rootView;
        this.amountTextView = amountTextView;
        this.dateTextView = dateTextView;
        this.receiverTextView = receiverTextView;
        this.transactionTypeTextView = transactionTypeTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PassbookListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params come only from the layout itself
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PassbookListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater; a non-null parent only shapes the layout
        // params here.
        View root = inflater.inflate(R.layout.passbook_list_item, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true, otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PassbookListItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in declaration order, and the first null one jumps past the return with
        // id set to that view's id.
        missingId: {
            id = R.id.amountTextView;
            TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
            if (amountTextView == null) {
                break missingId;
            }

            id = R.id.dateTextView;
            TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.receiverTextView;
            TextView receiverTextView = ViewBindings.findChildViewById(rootView, id);
            if (receiverTextView == null) {
                break missingId;
            }

            id = R.id.transactionTypeTextView;
            TextView transactionTypeTextView = ViewBindings.findChildViewById(rootView, id);
            if (transactionTypeTextView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so binding a view of another type throws
            // ClassCastException.
            return new PassbookListItemBinding((RelativeLayout) rootView, amountTextView, dateTextView, receiverTextView, transactionTypeTextView);
        }
        // If, say, only receiverTextView is absent, amount and date pass, id is
        // R.id.receiverTextView, and the NullPointerException message names that id's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
