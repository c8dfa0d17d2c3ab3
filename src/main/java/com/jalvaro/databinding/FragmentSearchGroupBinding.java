/*
 * Binds the search group layout: a RelativeLayout root with a normal content area, an included
 * search section, a ProgressBar and a results RecyclerView. Both inflate overloads build the tree
 * and delegate to bind, which finds each child by id and throws on the first one absent. The
 * included section is not exposed as a view: bind finds its root view and wraps it with
 * RecommendedGroupsAcitvityBinding.bind, so its inner views are reached through that nested
 * binding.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentSearchGroupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout idNormalLayout;

    /**
     * A nested binding object rather than a View; it wraps the view found under
     * R.id.idSearchLayout.
     */
    @NonNull
    public final RecommendedGroupsAcitvityBinding idSearchLayout;

    @NonNull
    public final ProgressBar progressExplore;

    @NonNull
    public final RecyclerView recyclerViewSearch;

    /**
     * Private; only bind constructs instances, after every lookup has succeeded.
     */
    private FragmentSearchGroupBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout idNormalLayout, @NonNull RecommendedGroupsAcitvityBinding idSearchLayout,
            @NonNull ProgressBar progressExplore, @NonNull RecyclerView recyclerViewSearch) {
        this.rootView = rootView;
        this.idNormalLayout = idNormalLayout;
        this.idSearchLayout = idSearchLayout;
        this.progressExplore = progressExplore;
        this.recyclerViewSearch = recyclerViewSearch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root stays detached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root; the parent, if any, only
        // lends layout parameters. Attaching afterward needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_search_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchGroupBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by id.
        int id;
        // If idNormalLayout is found and idSearchLayout is not, the break leaves id at
        // R.id.idSearchLayout and the message names it.
        missingId: {
            id = R.id.idNormalLayout;
            RelativeLayout idNormalLayout = ViewBindings.findChildViewById(rootView, id);
            if (idNormalLayout == null) {
                break missingId;
            }

            id = R.id.idSearchLayout;
            View idSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (idSearchLayout == null) {
                break missingId;
            }
            // Runs only after the include's root was found, and before progressExplore is looked
            // up; if this call throws, the lookups below never happen.
            RecommendedGroupsAcitvityBinding binding_idSearchLayout = RecommendedGroupsAcitvityBinding.bind(idSearchLayout);

            id = R.id.progressExplore;
            ProgressBar progressExplore = ViewBindings.findChildViewById(rootView, id);
            if (progressExplore == null) {
                break missingId;
            }

            id = R.id.recyclerViewSearch;
            RecyclerView recyclerViewSearch = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSearch == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after all
            // lookups.
            return new FragmentSearchGroupBinding((RelativeLayout) rootView, idNormalLayout,
                    binding_idSearchLayout, progressExplore, recyclerViewSearch);
        }
        // Only reached by a break; the failed id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
