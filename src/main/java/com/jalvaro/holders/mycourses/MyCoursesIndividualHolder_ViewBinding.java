/*
 * Fills and clears the eight view fields of a MyCoursesIndividualHolder. The constructor resolves
 * each id under the source view in field order and casts it to the field's declared class,
 * including the custom ProgressStateView. unbind may run once and sets the same eight fields back
 * to null, after which they hold null until another binding is made.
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
import com.jalvaro.views.ProgressStateView;

public class MyCoursesIndividualHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a non-null value means the bindings are
     * live.
     */
    private MyCoursesIndividualHolder target;

    @UiThread
    public MyCoursesIndividualHolder_ViewBinding(MyCoursesIndividualHolder target, View source) {
        this.target = target;

        target.courseName = Utils.findRequiredViewAsType(source, R.id.idIndividualCourceName, "field 'courseName'", TextView.class);
        // The completion bar is resolved as ProgressStateView; if the layout has another view
        // class at this id, the type check fails here rather than later in the adapter.
        target.coursePercentage = Utils.findRequiredViewAsType(source, R.id.indi_course_card_completion_bar, "field 'coursePercentage'", ProgressStateView.class);
        target.coursePercentageText = Utils.findRequiredViewAsType(source, R.id.indi_course_percentage, "field 'coursePercentageText'", TextView.class);
        target.accessText = Utils.findRequiredViewAsType(source, R.id.idAccessText, "field 'accessText'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.idDuration, "field 'duration'", AppCompatTextView.class);
        target.prtv = Utils.findRequiredViewAsType(source, R.id.prtv, "field 'prtv'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.idCrsImgIndividual, "field 'imageView'", ImageView.class);
        target.individualCourceItem = Utils.findRequiredViewAsType(source, R.id.idIndividualCourceItem, "field 'individualCourceItem'", CardView.class);
    }

    @Override
    public void unbind() {
        MyCoursesIndividualHolder target = this.target;
        // Guards against unbinding twice; the second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, using the local copy, so the guard trips on any
        // later call.
        this.target = null;

        target.courseName = null;
        target.coursePercentage = null;
        target.coursePercentageText = null;
        target.accessText = null;
        target.duration = null;
        target.prtv = null;
        target.imageView = null;
        target.individualCourceItem = null;
    }
}
