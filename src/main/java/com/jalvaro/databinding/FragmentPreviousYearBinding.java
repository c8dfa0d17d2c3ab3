/*
 * Binds the previous-year layout, whose root is a CoordinatorLayout, to typed fields for its
 * RecyclerView and its SwipeRefreshLayout. The inflate overloads build the tree and pass its root
 * to bind. bind must find both children by id before it constructs the instance; otherwise it
 * throws, naming the first one absent.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentPreviousYearBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swiperefresh;

    /**
     * Only bind calls this, after both lookups succeeded, so each field is non-null.
     */
    private FragmentPreviousYearBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swiperefresh) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swiperefresh = swiperefresh;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreviousYearBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreviousYearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that this call returns the inflated root. Adding to the parent
        // happens next, only when requested, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_previous_year, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreviousYearBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by id.
        int id;
        // Lookups run in field order. With recyclerView present and swiperefresh absent, the break
        // leaves id at R.id.swiperefresh, and the message below names that view.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
            if (swiperefresh == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a CoordinatorLayout.
            return new FragmentPreviousYearBinding((CoordinatorLayout) rootView, recyclerView,
                    swiperefresh);
        }
        // getResourceName converts the failed id into its package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
