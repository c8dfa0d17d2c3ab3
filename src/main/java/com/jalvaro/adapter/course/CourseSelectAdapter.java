/*
 * Lists courses for selection, each with an image, a bold title, a numeric rating, a star bar and
 * an action button whose label, color and type depend on the user's state. addData swaps in the
 * course list, the status map keyed by course id and the my-courses response together, then
 * redraws every row. Binding reads myCourseResponse, so addData must run before any row binds.
 * Clicking the button passes the chosen type and the course id to the listener.
 */
package com.jalvaro.adapter.course;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.mycourses.MyCourseResponse;
import com.jalvaro.model.mycourses.ResumeCourse;
import com.jalvaro.views.RatingBarVectorFix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Course> list;
    CourseSelectListener listener;
    Typeface fontBold;
    /**
     * Keyed by course id. Only the presence of a key is checked here; the Boolean values are never
     * read.
     */
    HashMap<String, Boolean> coursesStatus;
    private Context context;
    private MyCourseResponse myCourseResponse;

    public CourseSelectAdapter(Context context, CourseSelectListener listener) {
        this.context = context;
        this.listener = listener;
        list = new ArrayList<>();
        coursesStatus = new HashMap<>();
        // Loaded once per adapter and shared by every row's title and button.
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
    }

    @Override
    public int getItemCount() {
        // The count is 0 until addData, since the constructor starts with an empty list.
        return list.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Course course = list.get(position);
        final int type;
        // Requires addData to have set a response that has data. The resume course itself may be
        // null, in which case no row shows Resume Course.
        ResumeCourse resumeCourse = myCourseResponse.getData().getResumeCourse();
        // A null entry binds nothing, so the holder keeps whatever it last showed.
        if (course != null) {
            CourseSelectViewHolder courseSelectViewHolder = (CourseSelectViewHolder) holder;
            GlideApp.with(context)
                    .load(course.getCourseImage())
                    .placeholder(R.drawable.ic_empty_thumbnail)
                    .into(courseSelectViewHolder.groupPic);
            courseSelectViewHolder.title.setTypeface(fontBold);
            courseSelectViewHolder.title.setText(course.getName());
            courseSelectViewHolder.rating.setText(course.getRatings());
            // The rating goes through String.valueOf so that parseRating gets text; a non-numeric
            // rating gives 0 stars.
            courseSelectViewHolder.ratingBar.setRating(parseRating(String.valueOf(course.getRatings())));
            courseSelectViewHolder.submitBtn.setTypeface(fontBold);

            // The order of checks picks the button. The course being resumed comes first (101,
            // Resume Course), then a paid course with no key in coursesStatus (103, Subscribe),
            // and otherwise 102, Start Course. For example, a paid course whose id is a key in
            // coursesStatus, and which is not the resume course, shows Start Course with type 102.
            if (resumeCourse != null && resumeCourse.getCid().equals(course.getId())) {
                courseSelectViewHolder.submitBtn.setText("Resume Course");
                courseSelectViewHolder.submitBtn.setBackgroundColor(context.getResources().getColor(R.color.faded_green));
                type = 101;
            } else if (course.isiPaid() && !coursesStatus.containsKey(course.getId())) {
                courseSelectViewHolder.submitBtn.setText("Subscribe");
                courseSelectViewHolder.submitBtn.setBackgroundColor(context.getResources().getColor(R.color.ivqTextColorCA));
                type = 103;
            } else {
                courseSelectViewHolder.submitBtn.setText("Start Course");
                courseSelectViewHolder.submitBtn.setBackgroundColor(context.getResources().getColor(R.color.seafoam_blue));
                type = 102;
            }

            // A new listener is set on every bind, replacing the one from the holder's previous
            // row, and captures this row's type and course.
            courseSelectViewHolder.submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCourseSelected(type, course.getId());
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup enneView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_select_bs_item, parent, false);
        return new CourseSelectViewHolder(enneView);
    }

    /** A rating as the server sends it ("4.5"), or 0 when there is none or it is not a number. */
    public static float parseRating(String value) {
        try {
            // trim lets values with surrounding spaces parse, so " 4.5 " gives 4.5.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Stores the caller's list and map references directly, so changes the caller makes to them
     * later show up on the next bind.
     */
    public void addData(List<Course> temp, HashMap<String, Boolean> coursesStatus, MyCourseResponse myCourseResponse) {
        this.list = temp;
        this.coursesStatus = coursesStatus;
        this.myCourseResponse = myCourseResponse;
        // Every row is redrawn because the new map or response can change the button state of any
        // row.
        this.notifyDataSetChanged();
    }

    public class CourseSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.idGroupPic)
        public ImageView groupPic;
        @BindView(R.id.idTitle)
        public TextView title;
        @BindView(R.id.idRating)
        public TextView rating;
        @BindView(R.id.idRatingBar)
        public RatingBarVectorFix ratingBar;
        @BindView(R.id.idSubmitBtn)
        public TextView submitBtn;

        public CourseSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * type is 101, 102 or 103, as chosen in onBindViewHolder.
     */
    public interface CourseSelectListener {
        void onCourseSelected(int type, String id);
    }
}
