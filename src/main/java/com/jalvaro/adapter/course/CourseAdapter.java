/*
 * Shows a course as a RecyclerView list: a header card at position 0, then either a subscribe card
 * or the course content, which is chapter cards, then project cards, then a graduate button last.
 * The Course given at construction drives the header and subscribe cards. The CourseContent passed
 * later through swapAdapter or setCourseContent drives the item count, the view types and every
 * chapter, project and graduate row. getItemCount and getItemViewType define one position layout
 * that onBindViewHolder and the holders' click handlers undo with the same offsets, so they must
 * change together. Chapter cards expand and collapse through a flag toggled on the chapter object,
 * an animation, and a Boolean payload that rebinds only the card's visibility.
 */
package com.jalvaro.adapter.course;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseAssignmentPdfLinkProject;
import com.jalvaro.model.course.CourseChapterLecture;
import com.jalvaro.model.course.CourseChapterStatus;
import com.jalvaro.model.course.CourseContent;
import com.jalvaro.model.course.CourseQuiz;
import com.jalvaro.views.CircleProgressStateView;
import com.jalvaro.views.ProgressStateView;
import com.jalvaro.views.RatingBarVectorFix;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CourseAdapter.class.getCanonicalName();
    private static final int TYPE_CHAPTER = 1;      //expandable, lists the lectures, quizzes and assignments
    private static final int TYPE_PROJECT = 2;      //completion of projects
    private static final int TYPE_GRADUATE = 3;     //graduate button in footer
    /**
     * Header card with the course name and overall progress; always at position 0.
     */
    private static final int TYPE_COURSE = 4;
    /**
     * Subscribe or start card, offered at position 1 when the user is not subscribed to a paid
     * course, or when the course is adaptive.
     */
    private static final int TYPE_SUBSCRIBE = 5;
    /**
     * Read by both getItemCount and getItemViewType, so the same subscribe test decides the row
     * count and the type of position 1.
     */
    boolean isSubscribed;

    private Course course;
    /**
     * Null until swapAdapter or setCourseContent supplies it; while null, getItemCount falls back
     * to the header and the optional subscribe row.
     */
    private CourseContent courseContent;
    private Context context;
    /**
     * Number of courses to choose between; at one or fewer, the header name has its compound
     * drawables cleared.
     */
    private int noOfCourses;

    /**
     * Callbacks for each clickable part of the list; the adapter only forwards the tapped
     * position, view and models, leaving the reaction to the implementer.
     */
    public interface CourseClickListener {
        void onCourseDropDownClick();

        void onCourseSubscribeClick();

        void onCourseChapterClick(int position, View view, CourseChapterLecture lecture);

        void onCourseLectureClick(int position, View view, CourseChapterLecture lecture, CourseChapterLecture parentLecture);

        void onCourseAssignmentClick(int position, View view, CourseAssignmentPdfLinkProject assignment, CourseChapterLecture courseChapterLecture, CourseChapterLecture parentLecture, boolean isLectureAssignment);

        void onCourseQuizClick(int position, View view, CourseQuiz quiz, CourseChapterLecture courseChapterLecture, String quizId, CourseChapterLecture parentLecture, boolean isLectureQuiz);

        void onProjectClick(int position, View view, CourseAssignmentPdfLinkProject project);

        void onCoursePdfClick(int position, View view, CourseAssignmentPdfLinkProject project, CourseChapterLecture courseChapterLecture);

        void onCourseLinkClick(int position, View view, CourseAssignmentPdfLinkProject project, CourseChapterLecture courseChapterLecture);

        void onGraduateClick(int position, View view);

        void onTrackClick(int position, View view);

        /**
         * Called after any bind throws and the exception is logged, so the host can react to
         * content that does not fit the position layout.
         */
        void onAdapterCrash();

        void onAdaptiveCourseStart();

    }


    private CourseClickListener clickListener;

    /**
     * Content is not taken here; until it is set, the list shows only the header card and, where
     * the subscribe test holds, the subscribe card.
     */
    public CourseAdapter(Context context, Course course, CourseClickListener clickListener, int noOfCourses, boolean isSubscribed) {
        this.context = context;
        this.course = course;
        this.clickListener = clickListener;
        this.noOfCourses = noOfCourses;
        this.isSubscribed = isSubscribed;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to one layout and holder; any unmatched type, in practice
        // TYPE_GRADUATE, falls through to the graduate button.
        if (viewType == TYPE_CHAPTER) {
            View itemView3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false);

            return new CourseChapterViewHolder(itemView3);
        } else if (viewType == TYPE_PROJECT) {

            View itemView3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item_project, parent, false);

            return new CourseProjectViewHolder(itemView3);
        } else if (viewType == TYPE_COURSE) {
            View courseCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_card_small, parent, false);
            return new CourseCardViewHolder(courseCardView);
        } else if (viewType == TYPE_SUBSCRIBE) {
            View subscribeCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_subscribe_layout, parent, false);
            return new CourseSubscribeCardViewHolder(subscribeCardView);
        }
        View graduateItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_graduate_button, parent, false);

        return new CourseGraduationViewHolder(graduateItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A Boolean payload comes from the expand path in CourseChapterViewHolder and from
        // shrinkView's end listener. It only flips the expanded card's visibility and does not
        // rebuild the chapter's child rows, so the running animation keeps its views.
        if (!payloads.isEmpty() &&
                payloads.get(0) instanceof Boolean &&
                holder instanceof CourseChapterViewHolder) {
            int adapterPos = position;
            // Chapters start at position 1 because position 0 is the header card.
            CourseChapterLecture chapter = courseContent.getData().getChapters().get(adapterPos - 1);
            if (!chapter.isExpanded()) {
                ((CourseChapterViewHolder) holder).expandedCardView.setVisibility(View.GONE);
            } else {
                ((CourseChapterViewHolder) holder).expandedCardView.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other payload, or none, gets a full bind.
            onBindViewHolder(holder, position);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Failures here, such as an index that does not fit the current content, are logged and
        // reported through onAdapterCrash instead of propagating out of the bind.
        try {
            if (holder instanceof CourseCardViewHolder) {
                bindCourseHolder((CourseCardViewHolder) holder, course);

            } else if (holder instanceof CourseChapterViewHolder) {
                // Position 1 maps to chapter index 0.
                CourseChapterLecture chapter = courseContent.getData().getChapters().get(position - 1);
                bindChaptersHolder((CourseChapterViewHolder) holder, chapter, position);

            } else if (holder instanceof CourseProjectViewHolder) {

                // Projects follow the chapters, so the index subtracts the header and the chapter
                // count. For example, with 3 chapters, position 4 maps to project 0.
                int chapterSize = courseContent.getData().getChapters() == null ? 0 : courseContent.getData().getChapters().size();

                CourseAssignmentPdfLinkProject project = courseContent.getData().getProjects().get(position - chapterSize - 1);
                bindProjectsHolder((CourseProjectViewHolder) holder, project, position);
            } else if (holder instanceof CourseGraduationViewHolder) {
                bindGraduateHolder((CourseGraduationViewHolder) holder, position);
            } else if (holder instanceof CourseSubscribeCardViewHolder) {
                bindCourseSubscribeHolder((CourseSubscribeCardViewHolder) holder, course);
            }

        } catch (Exception e) {
            Log.d(TAG, "onBindViewHolder: " + e.getMessage());
            if (clickListener != null) {
                clickListener.onAdapterCrash();
            }
        }


    }

    private void bindCourseSubscribeHolder(CourseSubscribeCardViewHolder holder, Course course) {
        // Fills the card from the Course passed at construction, not from the course content.
        GlideApp.with(context).load(course.getCourseImage())
                .placeholder(R.drawable.ic_empty_thumbnail).into(holder.groupPic);
        holder.title.setText(course.getName());
        holder.rating.setText(course.getRatings());
        // The rating string goes through CourseSelectAdapter.parseRating before reaching the star
        // bar, while the text view shows it as given.
        holder.ratingBar.setRating(CourseSelectAdapter.parseRating(String.valueOf(course.getRatings())));
        if (course.isAdaptive_course()) {
            // Only adaptive courses change the button label; other courses keep the layout's text.
            holder.submitBtn.setText("Start Course");
        }
        holder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same adaptive check picks the callback, so the label and the action agree.
                if (course.isAdaptive_course()) {
                    clickListener.onAdaptiveCourseStart();
                } else {
                    clickListener.onCourseSubscribeClick();
                }


            }
        });

    }

    private void bindCourseHolder(CourseCardViewHolder holder, Course course) {

        try {
            // With content, the text shows the server's percentage string as is, while the bar
            // gets the rounded value. For example, "42.5" shows as "42.5%" and fills the bar to 43
            // of 100.
            if (courseContent != null) {
                //Course specific content
                int percentage = percentageOf(courseContent.getData().getPercentage() == null ? "0" : courseContent.getData().getPercentage());

                holder.progressText.setText(courseContent.getData().getPercentage() + "%");
                holder.progressStateView.setValues(percentage, 0, 100);

            } else {

                // Without content there is no progress to show, so the progress views are hidden
                // and the name gets plain wrap-content parameters with zero margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, 0, 0, 0);
                holder.courseName.setLayoutParams(params);
                holder.progressText.setVisibility(View.GONE);
                holder.progressStateView.setVisibility(View.GONE);
                holder.progressTitle.setVisibility(View.GONE);
            }

            // With a single course the name's compound drawables are cleared; the click below
            // still calls onCourseDropDownClick either way.
            if (noOfCourses <= 1) {
                holder.courseName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            holder.courseName.setText(course.getName());


            holder.courseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickListener.onCourseDropDownClick();
                }
            });
        } catch (Exception e) {
            Log.d("CourseAdapter", e.getMessage());
        }
    }

    private void bindGraduateHolder(CourseGraduationViewHolder holder, int adapterPos) {
        /**
         *  Reset is necessary to avoid preserved states
         *
         * **/
        holder.loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        // The button starts disabled and grey with its text hidden; the branches below turn it on
        // only when a tracking flag is present.
        holder.textView.setVisibility(View.GONE);
        holder.itemView.setEnabled(false);
        if (holder.itemView instanceof androidx.cardview.widget.CardView)
            ((androidx.cardview.widget.CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.warm_grey));


        // With no tracking flag in the data, the button stays disabled and grey with the loader
        // still showing, and no click listener is set.
        if (courseContent.getData().getEnableTracking() != null) {
            holder.loader.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            if (holder.itemView instanceof androidx.cardview.widget.CardView)
                ((androidx.cardview.widget.CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.ivqTextColorCA));
            // When eligible, the label follows the flags. Tracking true with certiOnly true shows
            // view_certificate, tracking true alone shows track_certificate, and tracking false
            // shows get_certificate.
            if (courseContent.getData().isCertificateEligible()) {
                if (holder.itemView instanceof androidx.cardview.widget.CardView)
                    ((androidx.cardview.widget.CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.ivqTextColorCA));


                if (courseContent != null &&
                        courseContent.getData() != null &&
                        courseContent.getData().getEnableTracking() != null &&
                        courseContent.getData().getEnableTracking() && courseContent.getData().getCertiOnly()) {
                    holder.textView.setText(context.getString(R.string.view_certificate));
                } else if (courseContent.getData().getEnableTracking()) {
                    holder.textView.setText(context.getString(R.string.track_certificate));
                } else {
                    holder.textView.setText(context.getString(R.string.get_certificate));
                }
                holder.itemView.setEnabled(true);
                holder.itemView.setClickable(true);
            } else {
                // When not eligible, the button is kept disabled and grey even though its text is
                // shown.
                holder.itemView.setEnabled(false);
                holder.itemView.setClickable(false);
                if (holder.itemView instanceof androidx.cardview.widget.CardView)
                    ((androidx.cardview.widget.CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.warm_grey));

            }
            // adapterPos is the position captured at bind time, not read from the holder when
            // clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (adapterPos == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (clickListener != null) {

                        if (courseContent != null &&
                                courseContent.getData() != null &&
                                courseContent.getData().getEnableTracking() != null) {
                            // Tracking on without certificate-only goes to onTrackClick; every
                            // other case, including certificate-only, goes to onGraduateClick.
                            if (courseContent.getData().getEnableTracking() && !courseContent.getData().getCertiOnly()) {
                                clickListener.onTrackClick(adapterPos, v);
                            } else {
                                clickListener.onGraduateClick(adapterPos, v);
                            }

                        } else {
                            // The tracking flag is no longer available, so the loader is hidden
                            // and the button disabled instead of dispatching.
                            holder.loader.setVisibility(View.GONE);
                            holder.textView.setVisibility(View.VISIBLE);
                            holder.itemView.setEnabled(false);
                            holder.itemView.setClickable(false);
                        }


                    } else {
                        // Without a listener the click only logs and disables the button.
                        Log.d("CourseAdapter", "Click LinkedInBottomListener not Initialized");
                        holder.loader.setVisibility(View.GONE);
                        holder.textView.setVisibility(View.VISIBLE);
                        holder.itemView.setEnabled(false);
                        holder.itemView.setClickable(false);
                    }
                }
            });
        }
    }

    private void bindProjectsHolder(CourseProjectViewHolder holder, CourseAssignmentPdfLinkProject project, int adapterPosition) {

        if (project != null) {
            holder.textChapter.setText(project.getNm());

            HashMap<String, CourseChapterStatus> mapOfStatus = courseContent.getData().getStatus();

            // Status codes for the project's id map to fixed fills on the circle: 4 to 100, 3 to
            // 75 and 2 to 50, each out of 100. A missing entry or any other code shows 0 of 0.
            if (mapOfStatus != null && mapOfStatus.containsKey(project.getId()) && mapOfStatus.get(project.getId()).getStatus() == 4) {
                holder.progressStateView.setValues(100, 100);
            } else if (mapOfStatus != null && mapOfStatus.containsKey(project.getId()) && mapOfStatus.get(project.getId()).getStatus() == 3) {
                holder.progressStateView.setValues(75, 100);
            } else if (mapOfStatus != null && mapOfStatus.containsKey(project.getId()) && mapOfStatus.get(project.getId()).getStatus() == 2) {
                holder.progressStateView.setValues(50, 100);
            } else {
                holder.progressStateView.setValues(0, 0);
            }


            // Project cards have no child rows, so their expanded area is always hidden.
            holder.expandedCardView.setVisibility(View.GONE);
        }
    }

    private void bindChaptersHolder(CourseChapterViewHolder holder, CourseChapterLecture chapter, int position) {

        if (chapter == null)
            return;

        holder.textChapter.setText(chapter.getNm());

        // Counts include items attached to the chapter's lectures. For example, a chapter with 2
        // lectures and 1 quiz, where each lecture has 1 quiz, reports 2 lectures and 3 quizzes.
        // Every lecture id must be present in the lectures map, since its lists are read directly.
        int lectureCount = chapter.getLec().size();
        int quizCount = chapter.getQuiz().size();
        int assignmentCount = chapter.getAsgn().size();

        for (String parentId : chapter.getLec()) {
            CourseChapterLecture lecture = courseContent.getData().getLectures().get(parentId);
            quizCount += lecture.getQuiz().size();
            assignmentCount += lecture.getAsgn().size();
        }

        // The string resource receives the lecture, quiz and assignment counts as format arguments
        // 0, 1 and 2.
        String summary = MessageFormat.format(context.getString(R.string.course_chapter_summary), lectureCount, quizCount, assignmentCount);

        // A leading comma in the formatted text is dropped; the text must be non-empty, or
        // charAt(0) throws.
        if (summary.charAt(0) == ',')
            summary = summary.substring(1);
        holder.textChapterSummary.setText(summary);

        // Follows the chapter's own expanded flag, so a recycled holder shows the state of the
        // chapter it now binds.
        if (!chapter.isExpanded()) {
            holder.expandedCardView.setVisibility(View.GONE);
        } else {
            holder.expandedCardView.setVisibility(View.VISIBLE);
        }

        HashMap<String, CourseChapterStatus> mapOfStatus = courseContent.getData().getStatus();

        HashMap<String, String> mapOfChapterVsPercentage = courseContent.getData().getChapterPercentages();

        // Chapter progress comes from a per-chapter percentage map keyed by chapter id and rounded
        // by percentageOf; a chapter with no entry shows 0 of 0.
        if (mapOfChapterVsPercentage != null && mapOfChapterVsPercentage.containsKey(chapter.getId())) {
            holder.progressStateView.setValues(percentageOf(mapOfChapterVsPercentage.get(chapter.getId())), 100);
        } else {
            holder.progressStateView.setValues(0, 0);
        }

        // Holders are recycled, so child rows from a previously bound chapter are cleared before
        // this chapter's rows are added.
        holder.expandedLinearLayout.removeAllViews();

        // Rows are added in this order: each lecture followed by its own assignments and quizzes,
        // then the chapter's direct assignments, then its direct quizzes.
        for (String lectureId : chapter.getLec()) {
            CourseChapterLecture currentLecture = courseContent.getData().getLectures().get(lectureId);
            // The map key is written back as the lecture's id so the status lookup and click
            // callback in addLectureViews can use it.
            currentLecture.setId(lectureId);
            addLectureViews(holder, currentLecture, chapter, position, mapOfStatus);
        }


        //if added with lecture then second lecture parameter is required otherwise null


        for (String assignmentId : chapter.getAsgn()) {
            // Direct assignments pass a null parent lecture and false, telling the listener the
            // item belongs to the chapter itself.
            CourseAssignmentPdfLinkProject currentAssignment = courseContent.getData().getAssignments().get(assignmentId);
            currentAssignment.setId(assignmentId);
            addAssignmentViews(holder, currentAssignment, chapter, position, null, false, mapOfStatus);
        }

        //if added with lecture then second lecture parameter is required otherwise null and last parameter false
        for (String quizId : chapter.getQuiz()) {
            CourseQuiz currentQuiz = courseContent.getData().getQuizzes().get(quizId);
            currentQuiz.setId(quizId);
            addQuizViews(holder, currentQuiz, position, chapter, quizId, null, false, mapOfStatus);
        }


    }

    @Override
    public int getItemCount() {
        // Rows are the header, then the chapters and projects, then the graduate button. For
        // example, 3 chapters and 2 projects give 1 + 3 + 2 + 1 = 7, with positions 0 header, 1-3
        // chapters, 4-5 projects and 6 graduate.
        int count = 0;

        CourseContent.CourseData courseData = courseContent == null ? null : courseContent.getData();

        if (courseContent != null) {

            // The header is counted here only when the content data has a chapter or project list;
            // otherwise count stays 0 and the fallback below applies.
            if (courseData != null && (courseData.getChapters() != null || courseData.getProjects() != null)) {
                count++;
            }
        }

        if (count == 0) {
            // Because && binds tighter than ||, this reads as (not subscribed and paid) or
            // adaptive, the same test getItemViewType applies to position 1. It yields the header
            // plus the subscribe card, otherwise the header alone.
            if (!isSubscribed && course.isiPaid() || course.isAdaptive_course()) {
                count = 2;
            } else {
                count = 1;
            }
            return count;

        }
        if (courseData.getChapters() != null) {
            count += courseData.getChapters().size();
        }

        if (courseData.getProjects() != null) {
            count += courseData.getProjects().size();
        }

        //due to graduate button

        count += 1;

        return count;


    }

    /** A percentage as the server sends it ("42" or "42.5"), rounded, or 0 when it is not a number. */
    private static int percentageOf(String value) {
        try {
            // For example, "42.5" parses to 42.5 and rounds to 43.
            return Math.round(Float.parseFloat(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is always the header card.
        if (position == 0) {
            return TYPE_COURSE;
        }

        // Checked before the chapters, so when this test holds, position 1 is the subscribe card
        // whatever the content holds.
        if (position == 1 && (!isSubscribed && course.isiPaid() || course.isAdaptive_course())) {
            return TYPE_SUBSCRIBE;
        }

        // Positions 1 through the chapter count are chapters; this reads the content directly, so
        // it needs content with a chapter list.
        if (position - 1 < (courseContent == null ? null : courseContent.getData()).getChapters().size()) {
            return TYPE_CHAPTER;
        }

        // The last position is the graduate button; any position between the chapters and it is a
        // project.
        if (position == getItemCount() - 1) {
            return TYPE_GRADUATE;
        }


        return TYPE_PROJECT;
    }


    private void addLectureViews(CourseChapterViewHolder holder, final CourseChapterLecture lecture, final CourseChapterLecture parent, final int position, HashMap<String, CourseChapterStatus> mapOfStatus) {


        // Each row is an item_course_expanded view with an item_divider_course divider, both
        // inflated against the chapter's child layout without being attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_expanded, holder.expandedLinearLayout, false);
        View view2 = LayoutInflater.from(context).inflate(R.layout.item_divider_course, holder.expandedLinearLayout, false);

        if (lecture == null) {                    //null check
            return;
        }

        ImageView expandedChildIcon = view.findViewById(R.id.expanded_view_course_icon);
        ImageView expandedChildTick = view.findViewById(R.id.expanded_view_course_complete_tick);
        TextView expandedChildName = view.findViewById(R.id.expanded_view_course_text);
        LinearLayout expandedChildBase = view.findViewById(R.id.expanded_view_course_base);

        TextView expandedChildTime = view.findViewById(R.id.expanded_view_course_time);

        expandedChildName.setText(lecture.getNm());
        String time = lecture.getVideoLength();
        expandedChildTime.setText(time == null ? "" : time);
        expandedChildIcon.setImageResource(R.drawable.ic_play_button);
        // The icon is tinted warm_grey with MULTIPLY, the same tint used for assignment and quiz
        // icons.
        expandedChildIcon.setColorFilter(ContextCompat.getColor(context, R.color.warm_grey), android.graphics.PorterDuff.Mode.MULTIPLY);


        // Only status 4 for the lecture's id gives the filled tick; anything else, including a
        // missing entry, shows the empty circle.
        if (mapOfStatus != null && mapOfStatus.containsKey(lecture.getId()) && mapOfStatus.get(lecture.getId()).getStatus() == 4) {
            expandedChildTick.setImageResource(R.drawable.ic_done_tick_filled);
        } else {
            expandedChildTick.setImageResource(R.drawable.circle_without_selected_state);
        }


        expandedChildBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCourseLectureClick(position, v, lecture, parent);
                }
            }
        });

        // A lecture gets a divider only when rows are already present, so a chapter's first
        // lecture row has none above it.
        if (holder.expandedLinearLayout.getChildCount() != 0) {
            holder.expandedLinearLayout.addView(view2);
        }

        holder.expandedLinearLayout.addView(view);


        // The lecture's own assignments and quizzes follow it directly and pass the lecture plus
        // true, so the listener can tell them apart from chapter-level items.
        for (String quizId : lecture.getAsgn()) {
            CourseAssignmentPdfLinkProject currentAssignment = courseContent.getData().getAssignments().get(quizId);
            currentAssignment.setId(quizId);
            addAssignmentViews(holder, currentAssignment, parent, position, lecture, true, mapOfStatus);
        }

        for (String quizId : lecture.getQuiz()) {
            CourseQuiz quiz = courseContent.getData().getQuizzes().get(quizId);
            quiz.setId(quizId);
            addQuizViews(holder, quiz, position, parent, quizId, lecture, true, mapOfStatus);
        }

    }


    /**
     * Adds one assignment row, always preceded by a divider. courseChapterLecture is the chapter,
     * parentLecture is the owning lecture or null, and fromChild marks lecture-level items for the
     * callback.
     */
    private void addAssignmentViews(CourseChapterViewHolder holder, final CourseAssignmentPdfLinkProject assignment, final CourseChapterLecture courseChapterLecture, final int position, final CourseChapterLecture parentLecture, boolean fromChild, HashMap<String, CourseChapterStatus> mapOfStatus) {


        View view = LayoutInflater.from(context).inflate(R.layout.item_course_expanded, holder.expandedLinearLayout, false);
        View viewToAdd = LayoutInflater.from(context).inflate(R.layout.item_divider_course, holder.expandedLinearLayout, false);


        if (assignment == null)
            return;

        TextView expandedChildText = view.findViewById(R.id.expanded_view_course_text);

        ImageView expandedChildIcon = view.findViewById(R.id.expanded_view_course_complete_tick);

        LinearLayout expandedViewCourseBase = view.findViewById(R.id.expanded_view_course_base);


        ImageView baseImageView = view.findViewById(R.id.expanded_view_course_icon);

        // Status 4 gives ic_done_tick_filled, 3 gives ic_waiting_submitted, and any other code or
        // a missing entry gives the empty circle.
        if (mapOfStatus != null && mapOfStatus.containsKey(assignment.getId()) && mapOfStatus.get(assignment.getId()).getStatus() == 4) {
            expandedChildIcon.setImageResource(R.drawable.ic_done_tick_filled);
        } else if (mapOfStatus != null && mapOfStatus.containsKey(assignment.getId()) && mapOfStatus.get(assignment.getId()).getStatus() == 3) {
            expandedChildIcon.setImageResource(R.drawable.ic_waiting_submitted);
        } else {
            expandedChildIcon.setImageResource(R.drawable.circle_without_selected_state);
        }

        baseImageView.setImageResource(R.drawable.ic_assignment);
        baseImageView.setColorFilter(ContextCompat.getColor(context, R.color.warm_grey), android.graphics.PorterDuff.Mode.MULTIPLY);
        expandedChildText.setText(assignment.getNm());


        // Unlike lecture rows, assignment and quiz rows always get a divider, even when they are
        // the first row.
        holder.expandedLinearLayout.addView(viewToAdd);
        holder.expandedLinearLayout.addView(view);


        expandedViewCourseBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCourseAssignmentClick(position, v, assignment, courseChapterLecture, parentLecture, fromChild);
                }
            }
        });
    }

    /**
     * Adds one quiz row the same way as an assignment row; parentId is the quiz's key, passed to
     * onCourseQuizClick together with the quiz.
     */
    private void addQuizViews(CourseChapterViewHolder holder, final CourseQuiz quiz, final int position, final CourseChapterLecture chapter, final String parentId, final CourseChapterLecture parentLecture, boolean fromChild, HashMap<String, CourseChapterStatus> mapOfStatus
    ) {


        View view = LayoutInflater.from(context).inflate(R.layout.item_course_expanded, holder.expandedLinearLayout, false);
        View viewToAdd = LayoutInflater.from(context).inflate(R.layout.item_divider_course, holder.expandedLinearLayout, false);
        if (quiz == null)
            return;

        TextView expandedChildText = view.findViewById(R.id.expanded_view_course_text);
        ImageView expandedChildComplete = view.findViewById(R.id.expanded_view_course_complete_tick);
        LinearLayout expandedViewCourseBase = view.findViewById(R.id.expanded_view_course_base);

        ImageView baseImageView = view.findViewById(R.id.expanded_view_course_icon);


        // Quizzes have two states only: status 4 shows the filled tick, anything else the empty
        // circle.
        if (mapOfStatus != null && mapOfStatus.containsKey(quiz.getId()) && mapOfStatus.get(quiz.getId()).getStatus() == 4) {
            expandedChildComplete.setImageResource(R.drawable.ic_done_tick_filled);
        } else {
            expandedChildComplete.setImageResource(R.drawable.circle_without_selected_state);
        }


        baseImageView.setImageResource(R.drawable.ic_quiz);
        baseImageView.setColorFilter(ContextCompat.getColor(context, R.color.warm_grey), android.graphics.PorterDuff.Mode.MULTIPLY);


        expandedChildText.setText(quiz.getNm());

        holder.expandedLinearLayout.addView(viewToAdd);
        holder.expandedLinearLayout.addView(view);

        expandedViewCourseBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCourseQuizClick(position, v, quiz, chapter, parentId, parentLecture, fromChild);
                }
            }
        });


    }


    /**
     * Holder for a chapter card; its child rows live in expandedLinearLayout, which each full bind
     * rebuilds.
     */
    class CourseChapterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_course_chapter)
        TextView textChapter;

        @BindView(R.id.textView_course_chapter_summary)
        TextView textChapterSummary;

        @BindView(R.id.imageView_project_star)
        ImageView projectIcon;

        @BindView(R.id.expanded_view_course)
        CardView expandedCardView;

        @BindView(R.id.card_view_course_chapter)
        CardView mainCardView;

        @BindView(R.id.progress_course_chapter_summary)
        CircleProgressStateView progressStateView;

        @BindView(R.id.linear_layout_expanded_course)
        LinearLayout expandedLinearLayout;


        public CourseChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Chapter cards use a layout with a project star, so the star is hidden here.
            projectIcon.setVisibility(View.GONE);
            expandedLinearLayout.removeAllViews();
        }


        @SuppressWarnings("UnusedParameters")
        @OnClick(R.id.card_view_course_chapter)
        void onMainCardClick(View view) {

            // Clicks that arrive while the item has no adapter position are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            try {
                CourseChapterLecture currentChapter = courseContent.getData().getChapters().get(getAdapterPosition() - 1);

                // Collapsing flips the flag first and lets shrinkView hide the card when its
                // animation ends. Expanding animates first, then flips the flag and sends the
                // Boolean payload, so the partial bind sees the chapter as expanded and makes the
                // card visible.
                if (currentChapter.isExpanded()) {
                    currentChapter.toggleExpanded();
                    shrinkView(mainCardView, expandedCardView, getAdapterPosition());
                } else {
                    expandView(mainCardView, expandedCardView);
                    currentChapter.toggleExpanded();
                    notifyItemChanged(getAdapterPosition(), true);
                }

                if (clickListener != null) {
                    clickListener.onCourseChapterClick(getAdapterPosition(), view, currentChapter);
                } else {
                    // The error is caught just below and only logged, like any other failure in
                    // this handler.
                    throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
                }
            } catch (Exception e) {
                Log.d("CourseAdapter", "onMainCardClick: " + e.getMessage());
            }
        }
    }

    /**
     * Holder for a project card; it maps its position back to a project with the same offsets as
     * onBindViewHolder.
     */
    class CourseProjectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_course_chapter)
        TextView textChapter;

        @BindView(R.id.imageView_project_star)
        ImageView projectIcon;

        @BindView(R.id.expanded_view_course)
        CardView expandedCardView;

        @BindView(R.id.card_view_course_chapter)
        CardView mainCardView;

        @BindView(R.id.progress_course_chapter_summary)
        CircleProgressStateView progressStateView;

        @BindView(R.id.linear_layout_expanded_course)
        LinearLayout expandedLinearLayout;


        public CourseProjectViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressWarnings("UnusedParameters")
        @OnClick(R.id.card_view_course_chapter)
        void onMainCardClick(View view) {


            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            int chapterSize = courseContent.getData().getChapters() == null ? 0 : courseContent.getData().getChapters().size();

            // Skips the header and the chapters. For example, with 3 chapters, position 5 gives
            // project 1.
            CourseAssignmentPdfLinkProject projects = courseContent.getData().getProjects().get(getAdapterPosition() - 1 - chapterSize);

            if (clickListener != null) {
                clickListener.onProjectClick(getAdapterPosition(), view, projects);
            } else {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }
        }


    }

    /**
     * Holds only the label and loader; bindGraduateHolder sets all state and the click listener on
     * the item view itself.
     */
    class CourseGraduationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_button_graduate)
        TextView textView;

        @BindView(R.id.idLoader)
        ProgressBar loader;


        public CourseGraduationViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    class CourseCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.idCourseName)
        TextView courseName;

        @BindView(R.id.course_card_completion_percentage)
        TextView progressText;

        @BindView(R.id.idProgressText)
        TextView progressTitle;

        @BindView(R.id.course_card_completion_bar)
        ProgressStateView progressStateView;

        public CourseCardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class CourseSubscribeCardViewHolder extends RecyclerView.ViewHolder {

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

        public CourseSubscribeCardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }




    /**
     * Replaces the content and redraws the whole list, so the count and view types are recomputed
     * from the new content.
     */
    public void swapAdapter(CourseContent content) {
        this.courseContent = content;
        this.notifyDataSetChanged();
    }


    public CourseContent getCourseContent() {
        return courseContent;
    }

    /**
     * Only stores the content; the caller must notify the adapter before the list reflects it.
     */
    public void setCourseContent(CourseContent courseContent) {
        this.courseContent = courseContent;
    }

    /**
     * Expands by cutting the card's top and bottom padding to a quarter while the expanded card
     * scales up from its top edge. For example, padding 40 animates to 10 over 300 ms as the scale
     * goes from 0 to 1; integer division drops any remainder.
     */
    private void expandView(final View v, final View vToAdd) {
        int padding = v.getPaddingTop();
        ValueAnimator expandAnimation = ValueAnimator.ofInt(padding, padding / 4);
        expandAnimation.setDuration(300);

        vToAdd.setPivotY(0);


        expandAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                v.setPadding(v.getPaddingLeft(), value, v.getPaddingRight(), value);
                vToAdd.setScaleY(animation.getAnimatedFraction());
            }
        });
        expandAnimation.start();
    }

    /**
     * Reverses expandView: the padding grows fourfold, for example from 10 to 40, while the
     * expanded card scales from 1 to 0 from its top edge.
     */
    private void shrinkView(final View v, final View vToRemove, final int l) {
        int padding = v.getPaddingTop();
        ValueAnimator shrinkAnimator = ValueAnimator.ofInt(padding, padding * 4);
        shrinkAnimator.setDuration(300);

        vToRemove.setPivotY(0);

        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                vToRemove.setScaleY(1 - animation.getAnimatedFraction());
                v.setPadding(v.getPaddingLeft(), value, v.getPaddingRight(), value);
            }
        });
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The Boolean payload for position l, captured at click time, makes the partial
                // bind set the card to GONE once it has scaled away; the chapter's flag was
                // already cleared before the animation started.
                notifyItemChanged(l, false);
            }
        });
        shrinkAnimator.start();
    }
}
