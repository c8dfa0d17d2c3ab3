/*
 * Assigns and later releases the six view fields of a MyCoursesResumeHolder. The constructor looks
 * each id up under the source view and casts it to the declared field class, failing with the
 * quoted field name if a view is absent or of another type; unbind may run only once and nulls
 * those six fields.
 */
package com.jalvaro.holders.mycourses;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public class MyCoursesResumeHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private MyCoursesResumeHolder target;

    @UiThread
    public MyCoursesResumeHolder_ViewBinding(MyCoursesResumeHolder target, View source) {
        this.target = target;

        target.courseName = Utils.findRequiredViewAsType(source, R.id.idResumeCourseName, "field 'courseName'", TextView.class);
        target.courseDesc = Utils.findRequiredViewAsType(source, R.id.idResumeCourseDesc, "field 'courseDesc'", TextView.class);
        // The percentage id maps to a plain TextView while the bar id maps to ProgressStateView;
        // swapping them in the layout makes these casts fail.
        target.coursePercentage = Utils.findRequiredViewAsType(source, R.id.resume_course_percentage, "field 'coursePercentage'", TextView.class);
        target.prtv = Utils.findRequiredViewAsType(source, R.id.prtv, "field 'prtv'", TextView.class);
        target.coursePercentageBar = Utils.findRequiredViewAsType(source, R.id.resume_course_card_completion_bar, "field 'coursePercentageBar'", ProgressStateView.class);
        target.resumeCourseCard = Utils.findRequiredViewAsType(source, R.id.idResumeCourseCard, "field 'resumeCourseCard'", CardView.class);
    }

    @Override
    public void unbind() {
        MyCoursesResumeHolder target = this.target;
        // A second call throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseName = null;
        target.courseDesc = null;
        target.coursePercentage = null;
        target.prtv = null;
        target.coursePercentageBar = null;
        target.resumeCourseCard = null;
    }
}
