/*
 * Shows quiz categories in a RecyclerView, one row per entry in the held QuizEntity's category
 * list. onCreateViewHolder inflates a row, onBindViewHolder fills it from the category at the same
 * index, and the holder sends taps with their position and category to a QuizTopicClickListener.
 * The add, update, delete, swap and set methods change the backing data and send the matching
 * RecyclerView notification, so either one row or the whole list redraws. checkBaseNull creates a
 * missing entity or category list before the add, update and delete methods touch it.
 */
package com.jalvaro.adapter.quiz;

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
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTopic;

import java.util.ArrayList;
import java.util.Locale;

public class QuizTopicAdapter extends RecyclerView.Adapter<QuizTopicAdapter.QuizTopicViewHolder> {

    private QuizTopicClickListener clickListener;
    /**
     * May be null; getItemCount then reports zero rows, as it also does when the category list is
     * null.
     */
    private QuizTopic.QuizEntity quizEntity;
    private Context mContext;

    public QuizTopicAdapter(Context context, QuizTopic.QuizEntity entity, QuizTopicClickListener listener) {
        mContext = context;
        quizEntity = entity;
        clickListener = listener;
    }

    @NonNull
    @Override
    public QuizTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_topic_item, parent, false);
        return new QuizTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizTopicViewHolder holder, int position) {
        // Adapter position equals category index here because this list has no header row.
        QuizCategoryEntity cat = quizEntity.getCategories().get(position);

        holder.topic.setText(cat.getName());
        // The category's test total is put into the quiz_chapter_available_tests resource string
        // using the device's default locale; attempts are handled the same way below.
        holder.testCount.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.quiz_chapter_available_tests),
                cat.getTotalNumTests()));
        holder.attemptCount.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.quiz_chapter_attempts), cat.getTotalAttempts()));
    }

    @Override
    public int getItemCount() {
        return quizEntity != null && quizEntity.getCategories() != null ?
                quizEntity.getCategories().size() : 0;
    }

    /**
     * Copies isAdmin, time and categories into the held entity instead of replacing the reference,
     * and creates that entity first if there is none. A null argument throws on the first getter.
     */
    public void setQuizEntity(QuizTopic.QuizEntity quizEntity) {
        if (this.quizEntity == null) {
            this.quizEntity = new QuizTopic.QuizEntity();
        }

        this.quizEntity.setIsAdmin(quizEntity.getIsAdmin());
        this.quizEntity.setTime(quizEntity.getTime());
        this.quizEntity.setCategories(quizEntity.getCategories());
        notifyDataSetChanged();
    }

    /**
     * Linear scan by id. For example, with ids [a, b, c], "b" returns 1. An id that is not found
     * returns -1, which update and delete treat as "ignore".
     */
    public int getCategoryPosById(String catId) {
        for (int i = 0; i < quizEntity.getCategories().size(); i++) {
            if (quizEntity.getCategories().get(i).getId().equals(catId)) {
                return i;
            }
        }

        return -1;
    }

    public void addCategory(QuizCategoryEntity category) {
        checkBaseNull();

        quizEntity.getCategories().add(category);
        // The new item is appended, so its position is the old size. For example, with 3 items it
        // lands at index 3 and notifyItemInserted(3) animates just that row.
        notifyItemInserted(quizEntity.getCategories().size() - 1);
    }

    /**
     * Replaces the reference outright; a null topic empties the list because getItemCount then
     * returns 0.
     */
    public void swapData(QuizTopic topic) {
        if (topic != null) {
            this.quizEntity = topic.getQuiz();
        } else {
            this.quizEntity = null;
        }

        notifyDataSetChanged();
    }

    /**
     * Guarantees a non-null entity and category list, so the callers can index and mutate the list
     * without null checks.
     */
    private void checkBaseNull() {
        if (this.quizEntity == null) {
            this.quizEntity = new QuizTopic.QuizEntity();
        }

        if (this.quizEntity.getCategories() == null) {
            this.quizEntity.setCategories(new ArrayList<>());
        }
    }

    public void updateCategory(QuizCategoryEntity category) {
        checkBaseNull();

        // Matching is by id, so the incoming object can be a new instance. Unknown ids return
        // without changing anything or sending a notification.
        int catPos = getCategoryPosById(category.getId());
        if (catPos == -1) {
            return;
        }

        quizEntity.getCategories().set(catPos, category);
        // The entry is replaced in place, so its position is unchanged and only that row rebinds.
        notifyItemChanged(catPos);
    }

    public void deleteCategory(QuizCategoryEntity category) {
        checkBaseNull();

        // The position is found before the removal because notifyItemRemoved needs the index the
        // row had before the list shrank.
        int catPos = getCategoryPosById(category.getId());
        if (catPos == -1) {
            return;
        }

        quizEntity.getCategories().remove(category);
        notifyItemRemoved(catPos);
    }

    public void deleteAllData() {
        checkBaseNull();

        // Empties the existing list object rather than dropping it, so the entity keeps a non-null
        // list.
        this.quizEntity.getCategories().clear();
        notifyDataSetChanged();
    }

    /**
     * Each callback gets the holder's adapter position, the tapped row view and the category shown
     * in that row.
     */
    public interface QuizTopicClickListener {

        void onQuizTopicClick(int pos, View view, QuizCategoryEntity entity);

        void onQuizTopicLongClick(int pos, View view, QuizCategoryEntity entity);
    }

    class QuizTopicViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.text_quiz_topic_name)
        TextView topic;

        @BindView(R.id.text_quiz_topic_tests)
        TextView testCount;

        @BindView(R.id.text_quiz_topic_attempts)
        TextView attemptCount;

        public QuizTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps throw if the adapter was built without a listener.
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }

            // The adapter position is NO_POSITION while the row's item is being removed or a full
            // data change is pending, so the tap is dropped instead of indexing the list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            clickListener.onQuizTopicClick(getAdapterPosition(), v,
                    quizEntity.getCategories().get(getAdapterPosition()));
        }

        @Override
        public boolean onLongClick(View v) {
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }

            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }

            clickListener.onQuizTopicLongClick(getAdapterPosition(), v,
                    quizEntity.getCategories().get(getAdapterPosition()));

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
