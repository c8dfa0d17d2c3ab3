/*
 * Holds the views of one combo course card in the my-courses RecyclerView: a name, an image, a
 * duration text and three CardViews, the main card plus two behind it. The constructor hands the
 * row view to ButterKnife, which fills every annotated field by id.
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

import java.util.List;

public class MyCoursesComboHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.idComboCourseName)
    public TextView courseName;

    @BindView(R.id.idComboCourseImage)
    public ImageView comboCourseImage;

    @BindView(R.id.idComboCourseDuration)
    public AppCompatTextView comboCourseDuration;

    @BindView(R.id.idComboCourseItem)
    public CardView comboCourseItem;

    @BindView(R.id.idComboCourseItemBack1)
    public CardView comboCourseItemBack1;

    @BindView(R.id.idComboCourseItemBack2)
    public CardView comboCourseItemBack2;

    public MyCoursesComboHolder(@NonNull View itemView, List<Object> mCourses, MyCourseAdapter.MyCoursesListener itemClickListener) {
        super(itemView);
        // Binding must come after super(itemView); a missing id or wrong view class fails here, at
        // construction, not later when a field is used.
        ButterKnife.bind(this, itemView);
    }

}
