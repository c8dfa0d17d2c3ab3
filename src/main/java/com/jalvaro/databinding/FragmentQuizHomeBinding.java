/*
 * Binds the quiz home layout: a LinearLayout root holding a FrameLayout content area and a
 * BottomNavigationView. Inflation goes through bind, which takes the root itself as container and
 * looks up the two children by id, throwing on the first that is absent. Since container is the
 * root, it and getRoot always refer to the same view.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvaro.R;

public final class FragmentQuizHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FrameLayout contentQuiz;

    @NonNull
    public final BottomNavigationView navigation;

    /**
     * Private; bind is its only caller and passes views that have all passed a null check.
     */
    private FragmentQuizHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull FrameLayout contentQuiz, @NonNull BottomNavigationView navigation) {
        this.rootView = rootView;
        this.container = container;
        this.contentQuiz = contentQuiz;
        this.navigation = navigation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets its layout parameters apply while the inflater still returns the
        // layout root. attachToParent true calls addView on parent, which must then be non-null.
        View root = inflater.inflate(R.layout.fragment_quiz_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizHomeBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by id.
        int id;
        missingId: {
            // Cast before any lookup, because findChildViewById searches only below the root; a
            // root that is not a LinearLayout throws ClassCastException here.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.content_quiz;
            FrameLayout contentQuiz = ViewBindings.findChildViewById(rootView, id);
            if (contentQuiz == null) {
                break missingId;
            }

            // If content_quiz was found but navigation is not, the break leaves id at
            // R.id.navigation and the thrown message names it.
            id = R.id.navigation;
            BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            return new FragmentQuizHomeBinding((LinearLayout) rootView, container, contentQuiz,
                    navigation);
        }
        // Only reached by a break; the numeric id becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
