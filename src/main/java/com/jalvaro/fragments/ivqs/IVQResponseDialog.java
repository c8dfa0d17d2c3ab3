/*
 * Shows the outcome of a submitted in-video question and resumes the video when the user
 * continues. onCreateDialog turns the server's correct answers into display texts: for
 * non-free-text questions each entry's text is read as an option id and looked up in que, for free
 * text the first entry's text is used as is. It then builds the correct or incorrect view; both
 * show the question, the correct answers and one explanation per correct-answer entry, and only
 * the incorrect view lists the user's own answers from respText. Continue asks
 * CourseDetailActivity to resume playback, choosing the method by source, then dismisses.
 */
package com.jalvaro.fragments.ivqs;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.jalvaro.R;
import com.jalvaro.activity.course.CourseDetailActivity;
import com.jalvaro.model.ivqUserResponse.CorrectAnswer;
import com.jalvaro.model.ivqUserResponse.IVQResponse;
import com.jalvaro.model.ivqs.Option;
import com.jalvaro.model.ivqs.Que;

import java.util.ArrayList;

public class IVQResponseDialog extends DialogFragment {

    /**
     * Display texts of the correct answers in server order, filled in onCreateDialog before either
     * view is built.
     */
    String[] actualAnswerArr;
    int answerSize;
    IVQResponse ivqResponse;
    View view;
    Que que;
    ArrayList<String> respText;
    TextView statusText;
    ImageView statusImage;
    TextView question;
    Button continueBtn;
    Typeface fontBold, fontRegular;
    String source = "";

    public IVQResponseDialog() {

    }

    /**
     * respText holds the texts the user submitted; source selects the resume method on Continue.
     */
    public IVQResponseDialog(IVQResponse ivqResponse, Que que, ArrayList<String> respText, String source) {
        this.ivqResponse = ivqResponse;
        this.que = que;
        this.respText = respText;
        this.source = source;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rebuilds this dialog with the empty constructor: the answer comes back from the saved state.
        if (savedInstanceState != null) {
            // The response is kept as a Gson JSON string under "ivqResponse", matching how
            // onSaveInstanceState writes it.
            ivqResponse = new Gson().fromJson(savedInstanceState.getString("ivqResponse"), IVQResponse.class);
            que = savedInstanceState.getParcelable("que");
            respText = savedInstanceState.getStringArrayList("respText");
            source = savedInstanceState.getString("source");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ivqResponse", new Gson().toJson(ivqResponse));
        outState.putParcelable("que", que);
        outState.putStringArrayList("respText", respText);
        outState.putString("source", source);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_ivq_response_dialog, null);
        builder.setView(view);
        // Back press and outside touches are ignored; within this class only Continue dismisses
        // the dialog.
        setCancelable(false);

        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        fontRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_Regular.ttf");

        statusText = view.findViewById(R.id.idStatusText);
        question = view.findViewById(R.id.idQuestion);
        continueBtn = view.findViewById(R.id.idContinue);
        statusImage = view.findViewById(R.id.idStatusImage);

        statusText.setTypeface(fontBold);
        question.setTypeface(fontBold);

        // One slot per correct-answer entry, e.g. two entries give a two-element array.
        answerSize = ivqResponse.getData().getCorrectAnswer().size();
        actualAnswerArr = new String[answerSize];

        // Free text has no options to look up, so only the first entry is used, read with get(0),
        // which requires that entry to exist.
        if (que.getType() != 2) {
            for (int i = 0; i < answerSize; i++) {
                // Each entry's text must parse as an integer option id or parseInt throws; e.g.
                // text "7" with options of ids 5 and 7 yields option 7's text, and an id matching
                // no option yields the empty string.
                int anPos = Integer.parseInt(ivqResponse.getData().getCorrectAnswer().get(i).getText());
                actualAnswerArr[i] = getActualAnswerText(anPos);
            }
        } else {
            actualAnswerArr[0] = ivqResponse.getData().getCorrectAnswer().get(0).getText();
        }


        // The server's verdict picks the view; nothing here compares respText with the correct
        // answers.
        if (ivqResponse.getData().getIsCorrect()) {
            setCorrectView();
        } else {
            setIncorrectView();
        }

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any source other than "Exo", including the default empty string, resumes through
                // ivqResumeVideo; the host activity must be a CourseDetailActivity for the cast.
                if (source.equals("Exo")) {
                    ((CourseDetailActivity) getActivity()).ivqResumeVideoExo();
                } else {
                    ((CourseDetailActivity) getActivity()).ivqResumeVideo();
                }
                getDialog().dismiss();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setCorrectView() {
        statusImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ivq_correct));
        statusText.setText("Well Done");
        question.setText(que.getText());

        LinearLayout idGivenAnswerLL = view.findViewById(R.id.idGivenAnswerLL);
        // A correct result hides the user's answer section, so respText is not shown.
        idGivenAnswerLL.setVisibility(View.GONE);

        setActualAnswer();
        setExplaination();

    }

    public void setIncorrectView() {
        statusImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ivq_incorrect));
        statusText.setText("Incorrect Answer");
        statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ivqIncorrectText));
        question.setText(que.getText());

        setGivenAnswer();
        setActualAnswer();
        setExplaination();

    }

    public void setGivenAnswer() {
        LinearLayout idGivenAnswerLL = view.findViewById(R.id.idGivenAnswerLL);
        LinearLayout.LayoutParams answerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One centered TextView per submitted text, in the order submitIVQ collected them.
        for (String ans : respText) {
            TextView answer = new TextView(view.getContext());
            answer.setText(ans);
            answer.setTextColor(ContextCompat.getColor(getActivity(), R.color.ivqIncorrectText));
            answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            answer.setLayoutParams(answerParam);
            answer.setTypeface(fontRegular);
            answer.setGravity(Gravity.CENTER);
            idGivenAnswerLL.addView(answer);
        }
    }

    public void setActualAnswer() {
        LinearLayout idActualAnswerLL = view.findViewById(R.id.idActualAnswerLL);
        LinearLayout.LayoutParams answerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One left-aligned TextView per correct answer, unlike the centered given answers.
        for (String ans : actualAnswerArr) {
            TextView answer = new TextView(view.getContext());
            answer.setText(ans);
            answer.setTextColor(ContextCompat.getColor(getActivity(), R.color.ivqTextColorCA));
            answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            answer.setLayoutParams(answerParam);
            answer.setTypeface(fontRegular);
            idActualAnswerLL.addView(answer);
        }
    }

    public void setExplaination() {
        LinearLayout idParentLayout = view.findViewById(R.id.idMainLayoutInner);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the "Explanation: " label gets the 16 top margin; params is replaced below so the
        // explanation lines have none.
        params.setMargins(0, 16, 0, 0);

        TextView expText = new TextView(view.getContext());
        expText.setText("Explanation: ");
        expText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ivqTextColorExp));
        expText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        expText.setLayoutParams(params);
        expText.setTypeface(fontBold);
        idParentLayout.addView(expText);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // One line per correct-answer entry, so a question with several correct options shows
        // several explanations.
        for (CorrectAnswer exp : ivqResponse.getData().getCorrectAnswer()) {
            TextView explaination = new TextView(view.getContext());
            explaination.setText(exp.getExplanation());
            explaination.setTextColor(ContextCompat.getColor(getActivity(), R.color.ivqTextColorExpText));
            explaination.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            explaination.setLayoutParams(params);
            explaination.setTypeface(fontRegular);
            idParentLayout.addView(explaination);
        }

    }

    /**
     * Linear search of que's options: the first option whose id equals id wins, and no match
     * returns the empty string.
     */
    public String getActualAnswerText(int id) {
        for (Option op : que.getOptions()) {
            if (op.getId() == id) {
                return op.getText();
            }
        }
        return "";
    }
}
