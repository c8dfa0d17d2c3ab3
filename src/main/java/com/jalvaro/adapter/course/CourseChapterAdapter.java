/*
 * Lists the chapters of one CourseContent as quiz topic rows, showing each chapter's name. The
 * content starts null, so the list stays empty until swapAdapter supplies it. getItemCount,
 * onBindViewHolder and the row click handler all read chapters from that same content, and a row
 * click passes the position and chapter to CourseChapterContentClickListener.
 */
package com.jalvaro.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.model.course.CourseChapterLecture;
import com.jalvaro.model.course.CourseContent;

public class CourseChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private CourseContent courseContent;
    private CourseChapterContentClickListener clickListener;

    public CourseChapterAdapter(Context context, CourseChapterContentClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quiz_topic_item,
                viewGroup, false);
        return new CourseChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Runs only for positions below getItemCount, which stays 0 until swapAdapter sets content
        // that has chapters, so courseContent and its chapters are non-null here.
        CourseChapterLecture chapters = courseContent.getData().getChapters().get(i);
        bindChaptersHolder((CourseChapterViewHolder) viewHolder, chapters);
    }

    private void bindChaptersHolder(CourseChapterViewHolder holder, CourseChapterLecture chapter) {
        holder.topic.setText(chapter.getNm());
    }

    /**
     * Replaces the content and redraws all rows; passing null empties the list.
     */
    public void swapAdapter(CourseContent courseContent) {
        this.courseContent = courseContent;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        CourseContent.CourseData courseContentData = (courseContent == null) ? null : courseContent.getData();

        // a cumulative count is used to store the total count of items/cards in this view adapter and initialized to 0 by default
        int count = 0;
        // Projects only decide whether the first increment happens and are never counted. With 5
        // chapters, count becomes 1 + 5 = 6 and 5 is returned. With projects but null chapters,
        // count is 1 and 0 is returned.
        if (courseContent != null && courseContentData != null && (courseContentData.getChapters() != null || courseContentData.getProjects() != null)) {
            count++;
            if (courseContentData.getChapters() != null) {
                count += courseContentData.getChapters().size();
            }
        }

        if (count == 0) {
            return count;
        }

        // drop the initial count of one again, leaving only the chapters
        return count - 1;
    }

    class CourseChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_quiz_topic_name)
        TextView topic;
        @BindView(R.id.text_quiz_topic_tests)
        TextView testCount;
        @BindView(R.id.text_quiz_topic_attempts)
        TextView attemptCount;

        public CourseChapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is clickable and is handled by onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A missing listener throws an error on the first row tap instead of ignoring the tap.
            if (clickListener == null)
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            // NO_POSITION occurs while the holder is being removed, or after swapAdapter before
            // the next layout; such taps are dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // The chapter is looked up from the current content at tap time.
            clickListener.onLectureClick(getAdapterPosition(), view,
                    courseContent.getData().getChapters().get(getAdapterPosition()));
        }
    }

    public interface CourseChapterContentClickListener {
        void onLectureClick(int position, View view, CourseChapterLecture chapter);
    }
}
