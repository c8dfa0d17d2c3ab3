/*
 * Holds the views of a resume-course card: name, description, a percentage text with its
 * ProgressStateView bar, the prtv text and the card container. The constructor binds these fields
 * through ButterKnife against the row view before the holder is returned.
 */
package com.jalvaro.holders.mycourses;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.adapter.mycourse.MyCourseAdapter;
import com.jalvaro.views.ProgressStateView;

import java.util.List;

public class MyCoursesResumeHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.idResumeCourseName)
    public TextView courseName;

    @BindView(R.id.idResumeCourseDesc)
    public TextView courseDesc;

    /**
     * Here coursePercentage is the text; the bar is coursePercentageBar, whereas in
     * MyCoursesIndividualHolder coursePercentage names the bar.
     */
    @BindView(R.id.resume_course_percentage)
    public TextView coursePercentage;

    @BindView(R.id.prtv)
    public TextView prtv;

    @BindView(R.id.resume_course_card_completion_bar)
    public ProgressStateView coursePercentageBar;

    @BindView(R.id.idResumeCourseCard)
    public CardView resumeCourseCard;

    public MyCoursesResumeHolder(@NonNull View itemView, List<Object> mCourses, MyCourseAdapter.MyCoursesListener itemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
