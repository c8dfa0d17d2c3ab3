/*
 * Wires the search screen's views into an AllFreeGroups instance. The constructor finds each
 * required view by id under a root view, checks its class and stores it in the matching target
 * field. unbind later nulls those same fields. The one-argument constructor uses the activity
 * window's decor view as the root, so it must run after the content view is set.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class AllFreeGroups_ViewBinding implements Unbinder {
    private AllFreeGroups target;

    public AllFreeGroups_ViewBinding(AllFreeGroups target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllFreeGroups_ViewBinding(AllFreeGroups target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'recyclerView'",
                RecyclerView.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutSearch, "field 'mSearchLayout'",
                LinearLayout.class);
        target.mSearchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'mSearchBack'",
                ImageView.class);
        target.mSearchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'mSearchCancel'",
                ImageView.class);
        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_Edit_Text, "field 'mSearchEditText'",
                EditText.class);
    }

    @Override
    public void unbind() {
        AllFreeGroups target = this.target;
        // Only one unbind per binding is allowed; a second call finds target already null and
        // fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references when its views are torn
        // down.
        target.recyclerView = null;
        target.mSearchLayout = null;
        target.mSearchBack = null;
        target.mSearchCancel = null;
        target.mSearchEditText = null;
    }
}
