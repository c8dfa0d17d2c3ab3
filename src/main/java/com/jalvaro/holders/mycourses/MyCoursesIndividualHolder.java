/*
 * Holds the views of a single-course card in the my-courses list: name, a ProgressStateView
 * completion bar with its percentage text, access and duration texts, an image, the prtv text and
 * the card container. Construction binds all annotated fields from the row view through
 * ButterKnife, so callers can set them as soon as the holder exists.
 */
package com.jalvaro.holders.mycourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.adapter.mycourse.MyCourseAdapter;
import com.jalvaro.views.ProgressStateView;

import java.util.List;

public class MyCoursesIndividualHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.idIndividualCourceName)
    public TextView courseName;

    @BindView(R.id.indi_course_card_completion_bar)
    public ProgressStateView coursePercentage;

    @BindView(R.id.indi_course_percentage)
    public TextView coursePercentageText;

    @BindView(R.id.idAccessText)
    public TextView accessText;

    @BindView(R.id.idDuration)
    public AppCompatTextView duration;

    /**
     * prtv uses the same id as a field in MyCoursesResumeHolder; each holder looks it up only
     * within its own row view.
     */
    @BindView(R.id.prtv)
    public TextView prtv;

    @BindView(R.id.idCrsImgIndividual)
    public ImageView imageView;

    @BindView(R.id.idIndividualCourceItem)
    public CardView individualCourceItem;

    public MyCoursesIndividualHolder(@NonNull View itemView, List<Object> mCourses, MyCourseAdapter.MyCoursesListener itemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
