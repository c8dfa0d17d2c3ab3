/*
 * Connects a MyCoursesComboHolder's public view fields to the views inside a row layout and later
 * releases them. The constructor looks up each field's id under the given source view and assigns
 * the cast result; unbind reverses this once, setting the same six fields to null so the holder no
 * longer references the row's views.
 */
package com.jalvaro.holders.mycourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class MyCoursesComboHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, so it marks whether the bindings are still
     * live.
     */
    private MyCoursesComboHolder target;

    @UiThread
    public MyCoursesComboHolder_ViewBinding(MyCoursesComboHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class throws, and the quoted
        // string names the field in that error.
        target.courseName = Utils.findRequiredViewAsType(source, R.id.idComboCourseName, "field 'courseName'", TextView.class);
        target.comboCourseImage = Utils.findRequiredViewAsType(source, R.id.idComboCourseImage, "field 'comboCourseImage'", ImageView.class);
        target.comboCourseDuration = Utils.findRequiredViewAsType(source, R.id.idComboCourseDuration, "field 'comboCourseDuration'", AppCompatTextView.class);
        target.comboCourseItem = Utils.findRequiredViewAsType(source, R.id.idComboCourseItem, "field 'comboCourseItem'", CardView.class);
        target.comboCourseItemBack1 = Utils.findRequiredViewAsType(source, R.id.idComboCourseItemBack1, "field 'comboCourseItemBack1'", CardView.class);
        target.comboCourseItemBack2 = Utils.findRequiredViewAsType(source, R.id.idComboCourseItemBack2, "field 'comboCourseItemBack2'", CardView.class);
    }

    @Override
    public void unbind() {
        MyCoursesComboHolder target = this.target;
        // A second unbind fails fast instead of quietly nulling the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, through the local copy, so any later call trips the guard
        // above.
        this.target = null;

        target.courseName = null;
        target.comboCourseImage = null;
        target.comboCourseDuration = null;
        target.comboCourseItem = null;
        target.comboCourseItemBack1 = null;
        target.comboCourseItemBack2 = null;
    }
}
