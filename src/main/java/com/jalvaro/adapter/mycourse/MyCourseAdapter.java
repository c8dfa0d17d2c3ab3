/*
 * Feeds a RecyclerView with a mixed list of course objects, picking a row layout and holder from
 * each item's runtime class and always adding one join row after the data. getItemViewType maps a
 * position to a type code, onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder fills the holder and sends clicks to the shared MyCoursesListener. addData
 * replaces the whole list and refreshes every row. A bold font is loaded once in the constructor
 * and reused on every bind.
 */
package com.jalvaro.adapter.mycourse;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.holders.mycourses.MyCoursesComboHolder;
import com.jalvaro.holders.mycourses.MyCoursesIndividualHolder;
import com.jalvaro.holders.mycourses.MyCoursesResumeHolder;
import com.jalvaro.holders.mycourses.MyCoursesSectionHolder;
import com.jalvaro.model.explore.ExploreSectionsItem;
import com.jalvaro.model.mycourses.ComboCourse;
import com.jalvaro.model.mycourses.Course;
import com.jalvaro.model.mycourses.Course_;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType and switched on in onCreateViewHolder, so each value
     * must stay distinct.
     */
    private final int TYPE_RESUME_COURSE = 0;
    private final int TYPE_SECTION_HEADER = 1;
    private final int TYPE_COMBO_COURSE = 2;
    private final int TYPE_INDIVIDUAL_COURSE = 3;
    private final int TYPE_FOOTER = 4;
    /**
     * Holds Course_, ExploreSectionsItem, ComboCourse or Course instances; it starts empty, so
     * only the join row shows until addData is called.
     */
    private List<Object> list = new ArrayList<>();
    private Context context;
    private Typeface fontBold;
    private MyCoursesListener listener;


    public MyCourseAdapter(Context context, MyCoursesListener listener) {
        this.context = context;
        this.listener = listener;
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Each layout is inflated with attachToRoot false because RecyclerView attaches the row
        // itself; the join holder is the only one built without the list and listener.
        switch (viewType) {
            case TYPE_RESUME_COURSE:
                view = LayoutInflater.from(context).inflate(R.layout.resume_course_item, parent, false);
                return new MyCoursesResumeHolder(view, list, listener);
            case TYPE_SECTION_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.row_explore_section_header, parent, false);
                return new MyCoursesSectionHolder(view, list, listener);
            case TYPE_COMBO_COURSE:
                view = LayoutInflater.from(context).inflate(R.layout.combo_course_item, parent, false);
                return new MyCoursesComboHolder(view, list, listener);
            case TYPE_INDIVIDUAL_COURSE:
                view = LayoutInflater.from(context).inflate(R.layout.individual_course_item, parent, false);
                return new MyCoursesIndividualHolder(view, list, listener);
            case TYPE_FOOTER:
                view = LayoutInflater.from(context).inflate(R.layout.my_course_join_item, parent, false);
                return new MyCoursesJoinHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(final int position) {
        // The index one past the data is the extra row counted by getItemCount. For example, with
        // three items, positions 0 to 2 map by class and position 3 is the join row; an empty list
        // gives only that row.
        if (position == list.size() || list.size() == 0) {
            return TYPE_FOOTER;
        }
        final Object o = list.get(position);

        // Tests run in this order, so an object matching more than one class gets the first
        // matching type.
        if (o instanceof Course_) {
            return TYPE_RESUME_COURSE;
        }

        if (o instanceof ExploreSectionsItem) {
            return TYPE_SECTION_HEADER;
        }

        if (o instanceof ComboCourse) {
            return TYPE_COMBO_COURSE;
        }

        if (o instanceof Course) {
            return TYPE_INDIVIDUAL_COURSE;
        }

        // Objects of any other class get the base default of 0, the same as TYPE_RESUME_COURSE.
        // They receive a resume holder, which the bind step leaves unfilled because the item is
        // not a Course_.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Dispatch is by holder class. Each data branch re-checks the item class at the position
        // and returns without binding on a mismatch, which leaves the recycled row's earlier
        // contents in place.
        if (holder instanceof MyCoursesResumeHolder) {

            // Returns early for RecyclerView.NO_POSITION (-1) before the list is indexed.
            if (position == -1) return;

            Course_ object = null;

            if (list.get(position) instanceof Course_) {
                object = (Course_) list.get(position);
            }
            if (object == null) return;

            final MyCoursesResumeHolder viewHolder = (MyCoursesResumeHolder) holder;
            viewHolder.coursePercentage.setTypeface(fontBold);
            viewHolder.coursePercentage.setText(object.getCourseCompletion() + "%");
            // The bar gets the completion value with bounds 0 and 100 to match the percent label;
            // a value of 40 shows "40%".
            viewHolder.coursePercentageBar.setValues(object.getCourseCompletion(), 0, 100);
            viewHolder.courseName.setTypeface(fontBold);
            viewHolder.courseName.setText(object.getName());
            viewHolder.prtv.setTypeface(fontBold);
            viewHolder.courseDesc.setText("You are on " + object.getName());

            final Course_ finalObject = object;
            viewHolder.resumeCourseCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the first gid only when the gid list exists, is non-empty and its
                    // first entry is non-null; otherwise the listener receives four nulls and must
                    // cope with them.
                    if (finalObject.getGids() != null && finalObject.getGids().size() > 0 && finalObject.getGids().get(0) != null) {
                        listener.onResumeCardClick(finalObject.getGids().get(0), finalObject.getName(), finalObject.getNenl(), finalObject.getCrsThumbUrl());

                    } else {
                        listener.onResumeCardClick(null, null, null, null);
                    }
                }
            });
        } else if (holder instanceof MyCoursesSectionHolder) {

            if (position == -1) return;

            ExploreSectionsItem object = null;

            if (list.get(position) instanceof ExploreSectionsItem) {
                object = (ExploreSectionsItem) list.get(position);
            }
            if (object == null) return;

            MyCoursesSectionHolder viewHolder = (MyCoursesSectionHolder) holder;
            // The more button is always hidden on section headers in this list.
            viewHolder.more_button.setVisibility(View.GONE);
            viewHolder.title.setTypeface(fontBold);
            viewHolder.title.setText(object.getName());
        } else if (holder instanceof MyCoursesComboHolder) {
            if (position == -1) return;

            ComboCourse object = null;

            if (list.get(position) instanceof ComboCourse) {
                object = (ComboCourse) list.get(position);
            }
            if (object == null) return;

            // Glide shows the empty-thumbnail drawable until the thumbnail URL has loaded.
            GlideApp.with(context).load(object.getCrsThumbUrl())
                    .placeholder(R.drawable.ic_empty_thumbnail)
                    .into(((MyCoursesComboHolder) holder).comboCourseImage);
            ((MyCoursesComboHolder) holder).courseName.setTypeface(fontBold);
            ((MyCoursesComboHolder) holder).courseName.setText(object.getName());
            ((MyCoursesComboHolder) holder).comboCourseDuration.setText(object.getDuration());

            ((MyCoursesComboHolder) holder).comboCourseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position captured when this row was bound, not the item, so the
                    // listener looks up the combo entry itself.
                    listener.onComboCardClick(position);
                }
            });
            // Size the stacked back cards to the measured card height
            ((MyCoursesComboHolder) holder).comboCourseItem.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // From API 16 the listener removes itself, so the sizing runs once per
                            // bind; on older versions it stays registered and runs on every layout
                            // pass.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ((MyCoursesComboHolder) holder).comboCourseItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                            // The measured height is known only after layout, which is why the
                            // back cards are sized in this callback and not during bind.
                            int height = ((MyCoursesComboHolder) holder).comboCourseItem.getMeasuredHeight();

                            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) ((MyCoursesComboHolder) holder).comboCourseItemBack1.getLayoutParams();
                            // The back cards are 20 and 40 px taller than the front card: a 300 px
                            // card gives backs of 320 and 340 px, which makes them show as a stack
                            // behind it.
                            lp1.height = height + 20;
                            ((MyCoursesComboHolder) holder).comboCourseItemBack1.setLayoutParams(lp1);

                            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ((MyCoursesComboHolder) holder).comboCourseItemBack2.getLayoutParams();
                            lp2.height = height + 40;
                            ((MyCoursesComboHolder) holder).comboCourseItemBack2.setLayoutParams(lp2);
                        }
                    }
            );
        } else if (holder instanceof MyCoursesIndividualHolder) {
            if (position == -1) return;

            Course object = null;

            if (list.get(position) instanceof Course) {
                object = (Course) list.get(position);
            }
            if (object == null) return;

            GlideApp.with(context).load(object.getCrsThumbUrl()).placeholder(R.drawable.ic_empty_thumbnail).into(((MyCoursesIndividualHolder) holder).imageView);
            ((MyCoursesIndividualHolder) holder).prtv.setTypeface(fontBold);
            ((MyCoursesIndividualHolder) holder).courseName.setTypeface(fontBold);
            ((MyCoursesIndividualHolder) holder).courseName.setText(object.getName());
            ((MyCoursesIndividualHolder) holder).duration.setText(object.getDuration());
            ((MyCoursesIndividualHolder) holder).coursePercentageText.setTypeface(fontBold);
            ((MyCoursesIndividualHolder) holder).coursePercentageText.setText(object.getCourseCompletion() + "%");
            ((MyCoursesIndividualHolder) holder).coursePercentage.setValues(object.getCourseCompletion(), 0, 100);
            final Course finalObject = object;
            ((MyCoursesIndividualHolder) holder).individualCourceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the resume branch, this does not check the first gid for null, so a
                    // null entry is passed through.
                    if (finalObject.getGids() != null && finalObject.getGids().size() > 0) {
                        // The gid fills the first parameter, which the interface names crsName.
                        listener.onIndividualCardClick(finalObject.getGids().get(0), finalObject.getName(), finalObject.getNenl(), finalObject.getCrsThumbUrl());

                    } else {
                        listener.onIndividualCardClick(null, null, null, null);
                    }
                }
            });
        } else if (holder instanceof MyCoursesJoinHolder) {
            ((MyCoursesJoinHolder) holder).join_course.setTypeface(fontBold);
            ((MyCoursesJoinHolder) holder).join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The join row has no data item, so it needs no position or class check; it
                    // only styles its label and forwards clicks.
                    listener.onJoinCourse();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the join footer, so an empty list still gives a count of 1.
        return list.size() + 1;
    }


    public void addData(List<Object> list) {
        // Stores the caller's list reference without copying it, so later changes to that list
        // reach the screen only after another notify call.
        this.list = list;
        // Forces a full refresh: every visible row is rebound and no item animations run.
        notifyDataSetChanged();
    }

    /**
     * Every click handler in onBindViewHolder reports to one of these callbacks.
     */
    public interface MyCoursesListener {
        void onResumeCardClick(String gid, String crsName, Integer nenl, String crsThumbUrl);

        void onComboCardClick(int position);

        void onIndividualCardClick(String crsName, String name, Integer nenl, String crsThumbUrl);

        void onJoinCourse();
    }

    /**
     * A non-static inner holder for the join row. Its join and join_course fields are filled by
     * the matching _ViewBinding class.
     */
    public class MyCoursesJoinHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.idJoinCourseCardView)
        LinearLayout join;
        @BindView(R.id.join_course)
        TextView join_course;

        public MyCoursesJoinHolder(View itemView) {
            super(itemView);
            // Looks up the annotated views by id inside this row; a required view that is missing
            // makes construction throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
