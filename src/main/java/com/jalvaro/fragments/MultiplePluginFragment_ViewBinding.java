/*
 * Binds MultiplePluginFragment's four view fields to views in its inflated layout and clears them
 * again. ButterKnife.bind creates this class for the fragment.
 */
package com.jalvaro.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class MultiplePluginFragment_ViewBinding implements Unbinder {
    private MultiplePluginFragment target;

    public MultiplePluginFragment_ViewBinding(MultiplePluginFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. ButterKnife throws
        // IllegalStateException naming the field when a required view is missing.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerCountDots, "field 'pagerIndicator'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pbHeaderProgress, "field 'mProgressBar'", ProgressBar.class);
        target.mPluginRecyclerView = Utils.findRequiredViewAsType(source, R.id.plugin_list_recylerview, "field 'mPluginRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MultiplePluginFragment target = this.target;
        // Unbinding works once: target is cleared before the fields, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.pagerIndicator = null;
        target.mProgressBar = null;
        target.mPluginRecyclerView = null;
    }
}
