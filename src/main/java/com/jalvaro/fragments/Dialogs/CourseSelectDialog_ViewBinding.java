/*
 * Binds the three views of CourseSelectDialog by id into its fields and clears them again on
 * unbind; binding fails if the source view lacks any of the ids.
 */
package com.jalvaro.fragments.Dialogs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CourseSelectDialog_ViewBinding implements Unbinder{
    private CourseSelectDialog target;

    public CourseSelectDialog_ViewBinding(CourseSelectDialog target, View source){
        this.target = target;
        target.courseSelectClose = Utils.findRequiredViewAsType(source, R.id.idCloseButton, "field 'courseSelectClose'", ImageButton.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loading'", ProgressBar.class);
        target.courseSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'courseSelectRecyclerView'", RecyclerView.class);
    }
    @Override
    public void unbind(){
        // Copies the target to a local and clears the field first, so a second unbind call hits
        // the null check and throws.
        CourseSelectDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.courseSelectClose = null;
        target.loading = null;
        target.courseSelectRecyclerView = null;
    }
}
