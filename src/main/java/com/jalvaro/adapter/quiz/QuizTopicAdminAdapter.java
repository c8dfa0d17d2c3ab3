/*
 * Admin version of the topic list. Position 0 is a fixed add row, and each later position shows
 * the category at that position minus one. The add row has three looks, chosen by mAddingState: a
 * prompt with an icon, a progress label, or an input field with a submit button. toggleAddingState
 * switches between them and redraws only row 0. Taps on either row kind and on the submit button
 * go to QuizTopicClickListener, and addCategory places new categories directly under the add row.
 */
package com.jalvaro.adapter.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTopic;

import java.util.ArrayList;
import java.util.Locale;

public class QuizTopicAdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type keys that onCreateViewHolder uses to pick a layout; their values only need to
     * differ.
     */
    private static final int TYPE_ADD = 4;
    private static final int TYPE_TOPIC = 5;

    /**
     * Public so callers can pass them to toggleAddingState; they control which views bindAdding
     * shows.
     */
    public static final int STATE_ADD_NORMAL = 100;
    public static final int STATE_ADD_PROCESSING = 101;
    public static final int STATE_ADD_EDIT = 102;

    private int mAddingState = STATE_ADD_NORMAL;
    private QuizTopicClickListener clickListener;
    private QuizTopic.QuizEntity quizEntity;
    private Context mContext;

    public QuizTopicAdminAdapter(Context context, QuizTopic.QuizEntity entity, QuizTopicClickListener listener) {
        mContext = context;
        quizEntity = entity;
        clickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the add row uses quiz_admin_add_item; every other type gets the ordinary topic row
        // layout.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quiz_admin_add_item, parent, false);
            return new QuizTopicAddHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_topic_item, parent, false);
        return new QuizTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuizTopicViewHolder) {
            // Subtracts the header offset, so adapter position 1 shows category 0.
            bindTopics((QuizTopicViewHolder) holder, position - 1);
        } else if (holder instanceof QuizTopicAddHolder) {
            bindAdding((QuizTopicAddHolder) holder);
        }
    }

    private void bindTopics(@NonNull QuizTopicViewHolder holder, int position) {
        QuizCategoryEntity cat = quizEntity.getCategories().get(position);

        holder.topic.setText(cat.getName());
        holder.testCount.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.quiz_chapter_available_tests),
                cat.getTotalNumTests()));
        holder.attemptCount.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.quiz_chapter_attempts), cat.getTotalAttempts()));
    }

    private void bindAdding(@NonNull QuizTopicAddHolder holder) {
        // Edit state shows only the input layout and submit button.
        if (mAddingState == STATE_ADD_EDIT) {
            holder.text.setVisibility(View.GONE);

            holder.submit.setVisibility(View.VISIBLE);
            holder.textInputLayout.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);

        } else if (mAddingState == STATE_ADD_PROCESSING) {
            // Processing hides the input and button, so nothing can be submitted again while this
            // state lasts.
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText("Adding topic");

            holder.submit.setVisibility(View.GONE);
            holder.textInputLayout.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);

        } else {
            // Any state other than edit or processing, including unknown values, shows the default
            // prompt with the icon.
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(mContext.getString(R.string.quiz_admin_add_new_topic));

            holder.submit.setVisibility(View.GONE);
            holder.textInputLayout.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // Always one more than the number of categories, for the add row. A null entity yields 1,
        // and 3 categories yield 4.
        return 1 + (quizEntity != null ? quizEntity.getCategories().size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the add row; all others are topic rows.
        return position == 0 ? TYPE_ADD : TYPE_TOPIC;
    }

    public void toggleAddingState(int state) {
        mAddingState = state;
        // Rebinds only the add row, so topic rows are left untouched.
        notifyItemChanged(0);
    }

    public void setQuizEntity(QuizTopic.QuizEntity quizEntity) {
        // Unlike QuizTopicAdapter, this keeps the passed object itself rather than copying its
        // fields.
        this.quizEntity = quizEntity;
        notifyDataSetChanged();
    }

    public void addCategory(QuizCategoryEntity category) {
        if (quizEntity == null) {
            quizEntity = new QuizTopic.QuizEntity();
            quizEntity.setCategories(new ArrayList<>());
        }

        // Inserting at list index 0 puts the category at adapter position 1, under the add row,
        // and shifts the existing topic rows down by one.
        quizEntity.getCategories().add(0, category);
        notifyItemInserted(1);
    }

    public interface QuizTopicClickListener {

        void onQuizTopicAddClick(View view);

        void onQuizTopicAddSubmitClick(View view, EditText et, String text);

        void onQuizTopicClick(int pos, View view, QuizCategoryEntity entity);

        void onQuizTopicLongClick(int pos, View view, QuizCategoryEntity entity);
    }

    /**
     * The whole row is clickable, and the submit button gets its own click binding through
     * submitClick.
     */
    class QuizTopicAddHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textView_quiz_admin)
        TextView text;

        @BindView(R.id.edittext_quiz_admin)
        EditText editText;

        @BindView(R.id.button_quiz_admin_add)
        Button submit;

        @BindView(R.id.imageView_quiz_add_icon)
        ImageView icon;

        @BindView(R.id.textInputLayout_quiz_admin)
        TextInputLayout textInputLayout;

        public QuizTopicAddHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }

            // A tap on the row is reported only in the normal state; in edit or processing state
            // it is ignored.
            if (mAddingState == STATE_ADD_NORMAL) {
                clickListener.onQuizTopicAddClick(v);
            }
        }

        @OnClick(R.id.button_quiz_admin_add)
        void submitClick(View v) {
            // Leading and trailing spaces are trimmed, so "  Math " is sent as "Math". Empty input
            // is sent as an empty string, with no check here.
            String topic = editText.getText().toString().trim();

            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }

            // The EditText itself is passed along with the trimmed text.
            clickListener.onQuizTopicAddSubmitClick(v, editText, topic);
        }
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
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }

            // Drops taps while the row has no valid adapter position, which would otherwise index
            // the list at -2.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // The listener gets the adapter position but the category at position minus one. For
            // example, tapping position 2 reports pos 2 and category index 1.
            clickListener.onQuizTopicClick(getAdapterPosition(), v,
                    quizEntity.getCategories().get(getAdapterPosition() - 1));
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
                    quizEntity.getCategories().get(getAdapterPosition() - 1));

            // Consumes the long press so no ordinary click follows it.
            return true;
        }
    }
}
