/*
 * Connects a DeepJoinGroupActivity to its layout: it assigns the toolbar, the three group text
 * views, the scroll layout and the join button to the activity's fields, and routes join-button
 * clicks to onJoinGroupButtonClick. The one-argument constructor searches the window's decor view,
 * so the content view must already be set. The two-argument constructor accepts any root view.
 * Each lookup is required, so a missing view or one of the wrong type throws at once. unbind
 * reverses every assignment and may be called only once.
 */
package com.jalvaro.activity.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class DeepJoinGroupActivity_ViewBinding implements Unbinder {
    private DeepJoinGroupActivity target;
    /**
     * Keeps the join button so unbind can remove the click listener that was attached here.
     */
    private View view7f0a0336;

    public DeepJoinGroupActivity_ViewBinding(DeepJoinGroupActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public DeepJoinGroupActivity_ViewBinding(final DeepJoinGroupActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.joinGroupToolbar, "field 'mToolbar'", Toolbar.class);
        target.mGroupCodeTextView = Utils.findRequiredViewAsType(source, R.id.textiew_join_group_code, "field 'mGroupCodeTextView'", TextView.class);
        target.mGroupNameTextView = Utils.findRequiredViewAsType(source, R.id.textView_join_group_name, "field 'mGroupNameTextView'", TextView.class);
        target.mGroupDescTextView = Utils.findRequiredViewAsType(source, R.id.textView_join_description, "field 'mGroupDescTextView'", TextView.class);
        target.baseLayout = Utils.findRequiredViewAsType(source, R.id.join_group, "field 'baseLayout'", NestedScrollView.class);
        // The button is found once and serves as both the joinGroup field and the click source, so
        // the two always refer to the same view.
        View joinGroupView = Utils.findRequiredView(source, R.id.joinGroupButton, "field 'joinGroup' and method 'onJoinGroupButtonClick'");
        target.joinGroup = Utils.castView(joinGroupView, R.id.joinGroupButton, "field 'joinGroup'", Button.class);
        this.view7f0a0336 = joinGroupView;
        // The debouncing listener collapses rapid repeat taps into a single call, so one quick
        // double tap does not join twice.
        joinGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onJoinGroupButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        DeepJoinGroupActivity target = this.target;
        // A second unbind finds target already null and throws, instead of silently clearing
        // nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mToolbar = null;
            target.mGroupCodeTextView = null;
            target.mGroupNameTextView = null;
            target.mGroupDescTextView = null;
            target.baseLayout = null;
            target.joinGroup = null;
            // The anonymous listener holds the activity, so it is detached here as well as nulling
            // the fields.
            this.view7f0a0336.setOnClickListener(null);
            this.view7f0a0336 = null;
        }
    }
}
