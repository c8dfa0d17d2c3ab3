/*
 * Binds the title and more_button fields of a MyCoursesSectionHolder from a source view and clears
 * them on unbind. Lookups are required, so a missing id throws with the field name; unbind throws
 * IllegalStateException if the target was already cleared.
 */
package com.jalvaro.holders.mycourses;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class MyCoursesSectionHolder_ViewBinding implements Unbinder {
    private MyCoursesSectionHolder target;

    @UiThread
    public MyCoursesSectionHolder_ViewBinding(MyCoursesSectionHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.titleTag, "field 'title'", TextView.class);
        target.more_button = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'more_button'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCoursesSectionHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.more_button = null;
    }
}
