/*
 * Holds a section header row in the my-courses list, with a title text and a text view used as a
 * more button, both bound from the row view by ButterKnife in the constructor.
 */
package com.jalvaro.holders.mycourses;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.adapter.mycourse.MyCourseAdapter;

import java.util.List;

public class MyCoursesSectionHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.titleTag)
    public TextView title;

    @BindView(R.id.more_button)
    public TextView more_button;

    public MyCoursesSectionHolder(@NonNull View itemView, List<Object> mCourses, MyCourseAdapter.MyCoursesListener itemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
