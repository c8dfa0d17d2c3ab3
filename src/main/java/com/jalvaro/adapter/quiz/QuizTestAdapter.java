/*
 * Feeds a RecyclerView that lists the quiz tests of one category under a single first row. Row 0
 * is either a summary header with progress or, for admins, an add-test row whose look depends on
 * mAddingState. Every later row is one entry of testDataEntity.getTests(), shifted by one.
 * getItemViewType picks the row kind, onCreateViewHolder inflates its layout and onBindViewHolder
 * hands the holder to the matching bind method. The holders read testDataEntity and clickListener
 * from the adapter and forward taps, with the test under that row, to QuizTestClickListener.
 */
package com.jalvaro.adapter.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.views.ProgressStateView;

import java.text.NumberFormat;
import java.util.Locale;

public class QuizTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; the code only compares them for equality.
     */
    private final static int TYPE_TOPIC_DETAIL = 4;
    private final static int TYPE_TEST = 5;
    private final static int TYPE_ADD = 3;
    /**
     * Phases of the admin add row, read by bindAdding and QuizTopicAddHolder.onClick. Any other
     * value is drawn like STATE_ADD_NORMAL but no longer forwards row taps.
     */
    public static final int STATE_ADD_NORMAL = 100;
    public static final int STATE_ADD_PROCESSING = 101;
    public static final int STATE_ADD_EDIT = 102;
    private Context mContext;
    private String mCategoryName;
    /**
     * Source of every row: null means an empty list, and getTests() supplies rows 1 to n.
     */
    private QuizTest.TestDataEntity testDataEntity;
    /**
     * Every click handler in the holders needs this and throws if it is null.
     */
    private QuizTestClickListener clickListener;
    /**
     * Chooses the first row (add row or summary header) and the label and visibility of each
     * test's buttons.
     */
    private boolean isAdmin;
    private int mAddingState = QuizTestAdapter.STATE_ADD_NORMAL;

    public QuizTestAdapter(Context context, String mCategoryName, QuizTest.TestDataEntity testDataEntity
    , QuizTestClickListener quizTestClickListener, boolean isAdmin) {
        this.mContext = context;
        this.mCategoryName = mCategoryName;
        this.testDataEntity = testDataEntity;
        this.clickListener = quizTestClickListener;
        this.isAdmin = isAdmin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two checked here, in practice TYPE_TEST, gets the test card
        // layout. Inflating with attachToRoot false lets RecyclerView add the view itself.
        if (viewType == TYPE_TOPIC_DETAIL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quiz_topic_detail_item, parent, false);
            return new QuizTopicDetailViewHolder(view);
        } else if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quiz_admin_add_item, parent, false);
            return new QuizTopicAddHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quiz_test_item, parent, false);
            return new QuizTestViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the position, so the holder built for
        // the view type decides which bind method runs.
        if (holder instanceof QuizTopicDetailViewHolder) {
            bindTopicDetail((QuizTopicDetailViewHolder) holder);
        } else if (holder instanceof QuizTestViewHolder) {
            bindTests((QuizTestViewHolder) holder, position);
        } else if (holder instanceof QuizTopicAddHolder) {
            bindAdding((QuizTopicAddHolder) holder);
        }
    }

    private void bindTests(QuizTestViewHolder holder, int position) {
        //-1 because first item is topic header.
        QuizTest.TestDataEntity.TestsEntity data = testDataEntity.getTests().get(position - 1);
        holder.topic.setText(data.getName());

        // Formats the negative-mark value with the default locale's NumberFormat before it goes
        // into the question-count text. For example, in an English locale 0.25 stays 0.25 and 1.0
        // becomes 1.
        final String negm = NumberFormat.getInstance().format(data.getNegm());
        holder.testCount.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.quiz_test_questions_negative),
                data.getNumQues(), negm));
        holder.attemptCount.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.quiz_chapter_attempts),
                data.getTotalAttempts()));

        // Untimed tests hide the timing label. For timed tests, the millisecond limit becomes
        // whole minutes, then hours and leftover minutes. 5,400,000 ms gives 90 minutes, which is
        // hour 1 with 30 left, so the combined text is used. 1,800,000 gives 0 and 30 and the
        // minutes-only text. 7,200,000 gives 2 and 0 and the hours-only text.
        if (data.getTimed()) {
            holder.timings.setVisibility(View.VISIBLE);
            // Whole minutes first, so hour fractions don't lose a minute to float rounding.
            int totalMinutes = (int) (data.getMaxTim() / (1000 * 60f));
            int hour = totalMinutes / 60;
            int timingText = totalMinutes % 60;

            // A limit under one minute, including zero, truncates to 0 hours and 0 minutes and
            // falls through to the combined text.
            if ((hour == 0) && timingText > 0) {
                holder.timings.setText(String.format(Locale.getDefault(),
                        mContext.getString(R.string.quiz_test_time_zero),
                        String.valueOf(timingText)));
            } else if ((timingText == 0) && (hour > 0)) {
                holder.timings.setText(String.format(Locale.getDefault(),
                        mContext.getString(R.string.quiz_test_time_zero_minutes),
                        String.valueOf(hour)));
            } else {
                holder.timings.setText(String.format(Locale.getDefault(),
                        mContext.getString(R.string.quiz_test_time),
                        String.valueOf(hour),
                        String.valueOf(timingText)));
            }
        } else {
            holder.timings.setVisibility(View.GONE);
        }

        // Both branches set the text and visibility every time, because a recycled holder keeps
        // whatever the previous test row set. INVISIBLE rather than GONE keeps the buttons' space
        // in the layout for admins.
        if (isAdmin) {
            holder.buttonStart.setText(mContext.getString(R.string.quiz_add_test_questions));
            holder.buttonLeaderBoard.setVisibility(View.INVISIBLE);
            holder.buttonScore.setVisibility(View.INVISIBLE);
        } else {
            holder.buttonStart.setText(mContext.getString(R.string.quiz_start_test));
            holder.buttonLeaderBoard.setVisibility(View.VISIBLE);
            holder.buttonScore.setVisibility(View.VISIBLE);
        }
    }

    private void bindTopicDetail(QuizTopicDetailViewHolder holder) {
        // toUpperCase() uses the default locale; mCategoryName must be non-null here.
        holder.topic.setText(mCategoryName.toUpperCase());
        holder.testCount.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.quiz_chapter_attempted),
                testDataEntity.getDone(), testDataEntity.getTotal()));
        // The progress view gets the done count, 0 and the total from the same entity as the text
        // above, so both show the same counts.
        holder.progressStateView.setValues(testDataEntity.getDone(), 0,
                testDataEntity.getTotal());
    }

    private void bindAdding(QuizTopicAddHolder holder) {
        // Every branch sets all four views, so a recycled holder never keeps another phase's
        // visibility. The edit phase shows only the input and the submit button. The processing
        // phase shows only a status text. Any other state shows the prompt naming mCategoryName,
        // with the add icon.
        if (mAddingState == STATE_ADD_EDIT) {
            holder.text.setVisibility(View.GONE);
            holder.submit.setVisibility(View.VISIBLE);
            holder.textInputLayout.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        } else if (mAddingState == STATE_ADD_PROCESSING) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText("Adding test");
            holder.submit.setVisibility(View.GONE);
            holder.textInputLayout.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(String.format(Locale.getDefault(),
                    mContext.getString(R.string.quiz_admin_add_new_test), "test", mCategoryName));
            holder.submit.setVisibility(View.GONE);
            holder.textInputLayout.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One leading row exists whenever the entity is set, even with a null or empty test list.
        // For example, three tests give 4 rows and a null entity gives 0.
        int size = testDataEntity == null ? 0 : 1;
        if (testDataEntity != null) {
            if (testDataEntity.getTests() != null) {
                size += testDataEntity.getTests().size();
            }
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the add row for admins and the summary header otherwise, so admins never
        // see the header. Every other position is a test card.
        return position == 0 ? isAdmin ? TYPE_ADD : TYPE_TOPIC_DETAIL : TYPE_TEST;
    }

    /**
     * Replaces the whole data set and redraws every row, since both the row count and the first
     * row can change.
     */
    public void setTestDataEntity(QuizTest.TestDataEntity testDataEntity) {
        this.testDataEntity = testDataEntity;
        notifyDataSetChanged();
    }

    class QuizTopicDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_quiz_topic_name)
        TextView topic;
        @BindView(R.id.text_quiz_topic_tests)
        TextView testCount;
        @BindView(R.id.progressStateView_quiz)
        ProgressStateView progressStateView;

        public QuizTopicDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class QuizTestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.text_quiz_topic_name)
        TextView topic;
        @BindView(R.id.text_quiz_topic_tests)
        TextView testCount;
        @BindView(R.id.text_quiz_topic_attempts)
        TextView attemptCount;
        @BindView(R.id.text_quiz_tests_timing)
        TextView timings;
        @BindView(R.id.button_quiz_test_start)
        AppCompatButton buttonStart;
        @BindView(R.id.button_quiz_test_leaderboard)
        ImageButton buttonLeaderBoard;
        @BindView(R.id.button_quiz_test_score)
        ImageButton buttonScore;



        public QuizTestViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The card itself listens for taps and long presses; the buttons inside get their own
            // listeners from the binding.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View view) {

        }

        /**
         * Each button handler needs clickListener to be set. It maps the holder's adapter position
         * back to its test by skipping the first row, so position 3 is getTests().get(2).
         */
        @OnClick(R.id.button_quiz_test_start)
        void startTestClick(View view) {
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onQuizTestClick(getAdapterPosition(), view,
                    testDataEntity.getTests().get(getAdapterPosition() - 1));
        }

        @OnClick(R.id.button_quiz_test_leaderboard)
        void leaderTestClick(View view) {
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onQuizLeaderBoardClick(getAdapterPosition(), view,
                    testDataEntity.getTests().get(getAdapterPosition() - 1));
        }

        @OnClick(R.id.button_quiz_test_score)
        void scoreTestClick(View view) {
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onQuizScoreClick(getAdapterPosition(), view,
                    testDataEntity.getTests().get(getAdapterPosition() - 1));
        }

        /**
         * Returning true consumes the long press, so no ordinary click follows it.
         */
        @Override
        public boolean onLongClick(View view) {
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }
            clickListener.onQuizTestLongClick(getAdapterPosition(), view,
                    testDataEntity.getTests().get(getAdapterPosition() - 1));
            return true;
        }

    }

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

        public QuizTopicAddHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * Trims the typed name before handing it over, so "  Mock 1 " arrives as "Mock 1". The
         * listener also receives the EditText itself.
         */
        @OnClick(R.id.button_quiz_admin_add)
        void submitClick(View view) {
            String topic = editText.getText().toString().trim();
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }
            clickListener.onQuizTestAddSubmitClick(view, editText, topic);
        }

        /**
         * Taps on the row only ask to start adding while the state is STATE_ADD_NORMAL. During
         * edit or processing they are ignored, though a missing listener still throws.
         */
        @Override
        public void onClick(View view) {
            if (clickListener == null) {
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            }
            if (mAddingState == STATE_ADD_NORMAL) clickListener.onQuizTestAddClick(view);
        }

    }


    /**
     * Callbacks for every tap the adapter forwards. The test callbacks receive the adapter
     * position, the tapped view and the test under that row.
     */
    public interface QuizTestClickListener {
        void onQuizTestAddClick(View addView);

        void onQuizTestLongClick(int adapterPosition, View itemView, QuizTest.TestDataEntity.TestsEntity data);

        void onQuizTestClick(int adapterPosition, View itemView, QuizTest.TestDataEntity.TestsEntity data);

        void onQuizLeaderBoardClick(int adapterPosition, View itemView,
                                    QuizTest.TestDataEntity.TestsEntity data);

        void onQuizScoreClick(int adapterPosition, View itemView,
                              QuizTest.TestDataEntity.TestsEntity data);

        void onQuizTestAddSubmitClick(View submitView, EditText editText, String text);

    }

}
