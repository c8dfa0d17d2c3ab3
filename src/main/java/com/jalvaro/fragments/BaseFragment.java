package com.jalvaro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import icepick.Icepick;

/**
 * Base of the app's screens that are fragments: saves and restores their @State fields with
 * Icepick, gives them a log TAG and a way to hide the keyboard, and lets the host ask them to
 * handle the back button first.
 */
public class BaseFragment extends Fragment {

    /** Log tag: the class name of the fragment created last, as BaseActivity does for screens. */
    protected static String TAG = BaseFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * Called by the host when back is pressed.
     *
     * @return true when the fragment used the back press, false to let the host handle it
     */
    public boolean onBackPressed() {
        return false;
    }

    public void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = new View(getActivity());
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
