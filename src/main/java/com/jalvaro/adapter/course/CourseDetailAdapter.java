/*
 * The content of a course in the order it is taken: chapter by chapter, each lecture followed by
 * its assignments and quizzes, then the chapter's own assignments and quizzes. getContentItems
 * gives that order to the detail screen (its previous and next buttons walk it); as an adapter it
 * shows one row per item, with its kind, name, length and a tick when it is done, under a title
 * row per chapter.
 */
package com.jalvaro.adapter.course;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.model.course.CourseAssignmentPdfLinkProject;
import com.jalvaro.model.course.CourseChapterLecture;
import com.jalvaro.model.course.CourseChapterStatus;
import com.jalvaro.model.course.CourseContent;
import com.jalvaro.model.course.CourseQuiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The kinds of content, as CourseDetailActivity's modes name them. */
    public static final int MODE_LECTURE = 1;
    public static final int MODE_ASSIGNMENT = 4;
    public static final int MODE_QUIZ = 5;
    private static final int MODE_CHAPTER = 0;

    private static final int TYPE_CHAPTER = 1;
    private static final int TYPE_CONTENT = 2;

    /** One row: a chapter title or a lecture, quiz or assignment with where it sits. */
    public static class ContentItem {
        public final int mode;
        public final String id;
        public final String name;
        public final String time;
        public final String chapterId;
        /** The lecture a quiz or assignment belongs to; null for the chapter's own. */
        public final String lectureId;

        ContentItem(int mode, String id, String name, String time, String chapterId, String lectureId) {
            this.mode = mode;
            this.id = id;
            this.name = name;
            this.time = time;
            this.chapterId = chapterId;
            this.lectureId = lectureId;
        }
    }

    public interface CourseDetailClickListener {
        void onCourseContentClick(int position, ContentItem item);
    }

    private final Context context;
    private final List<ContentItem> rows = new ArrayList<>();
    private final CourseDetailClickListener listener;
    private HashMap<String, CourseChapterStatus> status;

    public CourseDetailAdapter(Context context, CourseContent courseContent, CourseDetailClickListener listener) {
        this.context = context;
        this.listener = listener;
        if (courseContent != null && courseContent.getData() != null) {
            status = courseContent.getData().getStatus();
            rows.addAll(buildRows(courseContent, true));
        }
    }

    /**
     * The lectures, quizzes and assignments of the course in the order they are taken.
     */
    public static List<ContentItem> getContentItems(CourseContent courseContent) {
        return buildRows(courseContent, false);
    }

    private static List<ContentItem> buildRows(CourseContent courseContent, boolean withChapters) {
        List<ContentItem> items = new ArrayList<>();
        if (courseContent == null || courseContent.getData() == null || courseContent.getData().getChapters() == null) {
            return items;
        }
        CourseContent.CourseData data = courseContent.getData();
        for (CourseChapterLecture chapter : data.getChapters()) {
            if (withChapters) {
                items.add(new ContentItem(MODE_CHAPTER, chapter.getId(), chapter.getNm(), null, chapter.getId(), null));
            }
            if (chapter.getLec() != null) {
                for (String lectureId : chapter.getLec()) {
                    CourseChapterLecture lecture = data.getLectures() == null ? null : data.getLectures().get(lectureId);
                    if (lecture == null) {
                        continue;
                    }
                    items.add(new ContentItem(MODE_LECTURE, lectureId, lecture.getNm(), lecture.getVideoLength(), chapter.getId(), null));
                    addAssignments(items, data, lecture.getAsgn(), chapter.getId(), lectureId);
                    addQuizzes(items, data, lecture.getQuiz(), chapter.getId(), lectureId);
                }
            }
            addAssignments(items, data, chapter.getAsgn(), chapter.getId(), null);
            addQuizzes(items, data, chapter.getQuiz(), chapter.getId(), null);
        }
        return items;
    }

    private static void addAssignments(List<ContentItem> items, CourseContent.CourseData data, List<String> ids, String chapterId, String lectureId) {
        if (ids == null || data.getAssignments() == null) {
            return;
        }
        for (String id : ids) {
            CourseAssignmentPdfLinkProject assignment = data.getAssignments().get(id);
            if (assignment != null) {
                items.add(new ContentItem(MODE_ASSIGNMENT, id, assignment.getNm(), null, chapterId, lectureId));
            }
        }
    }

    private static void addQuizzes(List<ContentItem> items, CourseContent.CourseData data, List<String> ids, String chapterId, String lectureId) {
        if (ids == null || data.getQuizzes() == null) {
            return;
        }
        for (String id : ids) {
            CourseQuiz quiz = data.getQuizzes().get(id);
            if (quiz != null) {
                items.add(new ContentItem(MODE_QUIZ, id, quiz.getNm(), null, chapterId, lectureId));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).mode == MODE_CHAPTER ? TYPE_CHAPTER : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CHAPTER) {
            return new CourseChapterViewHolder(inflater.inflate(R.layout.course_chapter_detail_item, parent, false));
        }
        return new CourseQuizViewHolder(inflater.inflate(R.layout.item_course_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentItem item = rows.get(position);
        if (holder instanceof CourseChapterViewHolder) {
            ((CourseChapterViewHolder) holder).title.setText(item.name);
            return;
        }
        CourseQuizViewHolder contentHolder = (CourseQuizViewHolder) holder;
        contentHolder.title.setText(item.name);
        contentHolder.time.setText(item.time == null ? "" : item.time);
        int icon = item.mode == MODE_LECTURE ? R.drawable.ic_play_button
                : item.mode == MODE_QUIZ ? R.drawable.ic_quiz : R.drawable.ic_assignment;
        contentHolder.logo.setImageResource(icon);
        contentHolder.logo.setColorFilter(ContextCompat.getColor(context, R.color.warm_grey), PorterDuff.Mode.MULTIPLY);
        CourseChapterStatus itemStatus = status == null ? null : status.get(item.id);
        if (itemStatus != null && itemStatus.getStatus() == 4) {
            contentHolder.completeTick.setImageResource(R.drawable.ic_done_tick_filled);
        } else if (itemStatus != null && itemStatus.getStatus() == 3 && item.mode == MODE_ASSIGNMENT) {
            contentHolder.completeTick.setImageResource(R.drawable.ic_waiting_submitted);
        } else {
            contentHolder.completeTick.setImageResource(R.drawable.circle_without_selected_state);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    class CourseChapterViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CourseChapterViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.course_chapter_detail_title);
        }
    }

    class CourseQuizViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.expanded_view_course_icon)
        ImageView logo;
        @BindView(R.id.expanded_view_course_complete_tick)
        ImageView completeTick;
        @BindView(R.id.expanded_view_course_text)
        TextView title;
        @BindView(R.id.expanded_view_course_time)
        TextView time;

        CourseQuizViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.expanded_view_course_base)
        void onMainCardClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onCourseContentClick(position, rows.get(position));
            }
        }
    }
}
