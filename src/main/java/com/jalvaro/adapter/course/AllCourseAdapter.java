/*
 * Shows a list of Course objects as cards in a RecyclerView, one card per list entry.
 * onCreateViewHolder inflates a portrait or landscape card layout, the CourseCardViewHolder
 * constructor sizes the card and wires its clicks, and onBindViewHolder fills it from the course
 * at that position through bindCourseHolder. All holders share the course list, the course status
 * map and the click listener through the enclosing adapter. Clicks look up the course again when
 * they happen, so they follow any list set later by swapAdapter.
 */
package com.jalvaro.adapter.course;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.course.Course;
import com.jalvaro.transformers.RoundedCornersTransformation;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AllCourseAdapter extends RecyclerView.Adapter<AllCourseAdapter.CourseCardViewHolder> {

    private List<Course> courses;
    private Context context;
    private AllCourseClickListener clickListener;
    /**
     * Keys are course IDs, and bindCourseHolder only checks whether a key is present, never its
     * Boolean value.
     */
    private HashMap<String, Boolean> coursesStatus;

    public AllCourseAdapter(Context context, List<Course> courses, HashMap<String, Boolean> coursesStatus,
                            AllCourseClickListener clickListener) {
        this.context = context;
        this.courses = courses;
        this.coursesStatus = coursesStatus;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public CourseCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        int resourceId;
        // Orientation is read each time a holder is created, not when it is bound.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resourceId = R.layout.course_card_big_land;
        } else {
            resourceId = R.layout.course_card_big;
        }

        // Inflating against the parent without attaching gives the view RecyclerView layout
        // params, which the holder constructor may then resize; RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resourceId,
                viewGroup, false);
        return new CourseCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseCardViewHolder courseCardViewHolder, int position) {
        Course course = courses.get(position);
        bindCourseHolder(courseCardViewHolder, course);
    }

    private void bindCourseHolder(CourseCardViewHolder holder, Course course) {
        holder.title.setText(course.getName());

        // isiPaid is checked first, so coursesStatus is only consulted for paid courses. A paid
        // course with no entry in coursesStatus shows view_course, while free courses and paid
        // ones with any entry show start_course.
        if (course.isiPaid() && !coursesStatus.containsKey(course.getId())) {
            holder.button.setText(R.string.view_course);
        } else {
            holder.button.setText(R.string.start_course);
        }

        holder.educators.setText(course.getInstructors());
        holder.ratingText.setText(course.getRatings());

        // getRatings is a string: "4.5" sets the bar to 4.5. A null or non-numeric value such as
        // "N/A" throws, which puts the bar at 0 and logs the message at debug level.
        try {
            holder.ratingBar.setRating(Float.parseFloat(course.getRatings()));
        } catch (Exception e) {
            holder.ratingBar.setRating(0);
            Log.d("AllCourseAdapter", "bindCourseHolder: " + e.getMessage());
        }

        // %d needs an integer count; 120 enrollments gives "120 Students", with digits formatted
        // for the device's default locale.
        holder.noOfStudentsText.setText(String.format(Locale.getDefault(), "%d Students",
                course.getNoOfEnrollements()));

        String courseImage = course.getCourseImage();

        // The image is center-cropped first, then only its top corners are rounded with a radius
        // of keyline_4x pixels and no margin. The feedBlue color fills the logo while the image
        // loads and when loading fails.
        GlideApp.with(context).load(courseImage).centerCrop().transform(new RoundedCornersTransformation(context.getResources()
                        .getDimensionPixelSize(R.dimen.keyline_4x), 0, RoundedCornersTransformation.CornerType.TOP))
                .placeholder(R.color.feedBlue).error(R.color.feedBlue).into(holder.logo);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return (courses == null) ? 0 : courses.size();
    }

    /**
     * Replaces the list reference and redraws every item, with no per-item change animations;
     * passing null empties the view.
     */
    public void swapAdapter(List<Course> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    /**
     * Both the card and its button report through this callback, with the position, the logo and
     * title views, and the course at that position.
     */
    public interface AllCourseClickListener {
        void onCourseChapterClick(int position, View view, View title, Course course);
    }

    /**
     * An inner class, so it reads the adapter's context, courses and clickListener directly. Its
     * fields are package-private so the binding class can assign them.
     */
    class CourseCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_card_title)
        TextView title;
        @BindView(R.id.textView_course_educator)
        TextView educators;
        @BindView(R.id.textView_course_rating)
        TextView ratingText;
        @BindView(R.id.textView_course_no_of_students)
        TextView noOfStudentsText;
        @BindView(R.id.course_card_logo)
        ImageView logo;
        @BindView(R.id.course_card_button)
        Button button;
        @BindView(R.id.ratebar_course)
        RatingBar ratingBar;
        @BindView(R.id.course_card_cardview)
        CardView cardView;

        public CourseCardViewHolder(View view) {
            super(view);

            // Change card width to 90% of display where courses > 1
            if (getItemCount() > 1) {
                // This branch casts context to Activity, so an adapter built with any other
                // Context fails here once it holds more than one course.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(displayMetrics);
                int displayWidth = displayMetrics.widthPixels;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // getItemCount is the adapter's count when the holder is created, so with one
                // course the card keeps its layout width. On a 1080-pixel-wide display the card
                // becomes (int)(1080 * 0.9) = 972 pixels.
                layoutParams.width = (int) (displayWidth * 0.9);
                view.setLayoutParams(layoutParams);
            }

            // button and ratingBar stay null until this call, so binding must come before the
            // lines that use them.
            ButterKnife.bind(this, view);

            // Clears any text transformation, such as all-caps, so the label shows exactly as
            // written in the string resource.
            button.setTransformationMethod(null);
            // Makes the bar display-only, so touches cannot change the rating.
            ratingBar.setIsIndicator(true);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener == null)
                        return;

                    int adapterPosition = getAdapterPosition();

                    // View.NO_ID and RecyclerView.NO_POSITION are both -1. This drops clicks while
                    // the holder has no adapter position, for example after swapAdapter and before
                    // the next layout pass.
                    if (adapterPosition == View.NO_ID)
                        return;

                    // The course is read from the current list at click time, not kept from the
                    // last bind.
                    clickListener.onCourseChapterClick(adapterPosition, logo, title,
                            courses.get(adapterPosition));
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener == null)
                        return;

                    int adapterPosition = getAdapterPosition();

                    if (adapterPosition == View.NO_ID)
                        return;

                    // Same checks and callback as the button, so a tap anywhere on the card acts
                    // like the button.
                    clickListener.onCourseChapterClick(adapterPosition, logo, title,
                            courses.get(adapterPosition));
                }
            });
        }
    }
}
