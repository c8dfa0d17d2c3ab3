/*
 * Shows one in-video question in a non-cancelable dialog, builds the answer widget from the
 * question type (0 radio buttons, 1 checkboxes, 2 free text) and sends the answer to the course
 * server. Widget listeners and onStart keep Submit enabled only while an answer exists; onStart
 * also requires that no request is running, tracked by the submitting flag that showLoader and
 * hideLoader set. A click runs showLoader then submitIVQ, which collects option ids or text into a
 * JSON array and the shown texts into respText. A successful response opens IVQResponseDialog with
 * those texts and dismisses this dialog; failures hide the loader and show a snackbar.
 */
package com.jalvaro.fragments.ivqs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.ivqUserResponse.IVQResponse;
import com.jalvaro.model.ivqs.Option;
import com.jalvaro.model.ivqs.Que;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

public class IVQDialog extends DialogFragment {
    Que que;
    View view;
    Typeface fontBold;
    RadioGroup radioGroup;
    ArrayList<CheckBox> checkboxes;
    EditText ed;
    /**
     * Question type copied from que in onCreateDialog: 0 single choice, 1 multiple choice, 2 free
     * text; any other value adds no answer widget and leaves Submit disabled.
     */
    int type;
    ProgressBar loader;
    String courseToken, profileId, lectureId;
    String questionId;
    /**
     * Display texts of the submitted answer, rebuilt on every submitIVQ call and handed to the
     * result dialog.
     */
    ArrayList<String> respText;
    /**
     * Static, so every instance shares it; overwritten with the host activity's canonical class
     * name each time a dialog is built and used as the log tag in failure callbacks.
     */
    protected static String TAG;
    /**
     * Passed through unchanged to IVQResponseDialog, where the value "Exo" picks which resume
     * method of the activity runs.
     */
    String source = "";
    /**
     * True from showLoader until hideLoader, that is while a request is in flight; onStart reads
     * it so a restart doesn't re-enable Submit mid-request.
     */
    boolean submitting;

    public IVQDialog() {

    }

    public IVQDialog(Que que, String courseToken, String profileId, String lectureId) {
        this.que = que;
        this.courseToken = courseToken;
        this.profileId = profileId;
        this.lectureId = lectureId;
    }

    /**
     * Same as the four-argument constructor but also sets source; the other one leaves it as the
     * empty string.
     */
    public IVQDialog(Que que, String courseToken, String profileId, String lectureId, String source) {
        this.que = que;
        this.courseToken = courseToken;
        this.profileId = profileId;
        this.lectureId = lectureId;
        this.source = source;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rebuilds this dialog with the empty constructor: the question comes back from the saved state.
        if (savedInstanceState != null) {
            que = savedInstanceState.getParcelable("que");
            courseToken = savedInstanceState.getString("courseToken");
            profileId = savedInstanceState.getString("profileId");
            lectureId = savedInstanceState.getString("lectureId");
            source = savedInstanceState.getString("source");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys here must match those read back in onCreate; submitting and the selected or typed
        // answer are not stored.
        outState.putParcelable("que", que);
        outState.putString("courseToken", courseToken);
        outState.putString("profileId", profileId);
        outState.putString("lectureId", lectureId);
        outState.putString("source", source);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        TAG = activity.getClass().getCanonicalName();
        // Cached for the request; que must already be set by a constructor or by restored state
        // before this runs.
        questionId = que.getId();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_ivq_dialog, null);
        builder.setView(view);
        // No listener here: the real Submit handler is attached in onStart, once the dialog is
        // shown and getButton can return the button.
        builder.setPositiveButton("Submit", null);
        // Back press and outside touches don't close the dialog; within this class it is dismissed
        // only after a successful submit.
        setCancelable(false);
        loader = view.findViewById(R.id.progressBar_cyclic);
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");

        type = que.getType();
        Log.d("Type: ", type + "");
        // Add question text
        LinearLayout idDialogLayout = view.findViewById(R.id.idDialogLayout);

        TextView question = new TextView(view.getContext());
        question.setText(que.getText());
        question.setTextSize(15);
        question.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
        question.setTypeface(fontBold);
        idDialogLayout.addView(question);

        // Add options
        if (type == 0) {
            // Create RadioGroup for MCQs
            radioGroup = new RadioGroup(view.getContext());
            LinearLayout.LayoutParams radioParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            radioParam.setMargins(0, 16, 0, 0);

            for (Option op : que.getOptions()) {

                RadioButton radio = new RadioButton(view.getContext());
                radio.setText(op.getText());
                // The view id is the server's option id, so getCheckedRadioButtonId later yields
                // the id to send directly, with -1 meaning nothing is checked.
                radio.setId(op.getId());
                radio.setTextColor(ResourcesCompat.getColor(getResources(), R.color.grey_text, null));
                // All radio buttons share one LayoutParams with a 16 top margin.
                radio.setLayoutParams(radioParam);
                radioGroup.addView(radio);
            }
            RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, 35, 0, 0);
            radioGroup.setLayoutParams(layoutParam);

            // Any check enables Submit; the user cannot clear a RadioGroup by tapping, so there is
            // no disable branch.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    AlertDialog dialog = (AlertDialog) getDialog();
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            });

            idDialogLayout.addView(radioGroup);

        } else if (type == 1) {
            // Create Checkbox for MSQ
            checkboxes = new ArrayList<>();
            int count = 0;
            for (Option op : que.getOptions()) {

                CheckBox option = new CheckBox(view.getContext());
                option.setText(op.getText());
                option.setTextColor(ResourcesCompat.getColor(getResources(), R.color.grey_text, null));
                option.setId(op.getId());
                LinearLayout.LayoutParams checkboxParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the first checkbox gets a 25 top margin; count goes from 0 to 1 once, so
                // every later box gets 16.
                if (count == 0) {
                    checkboxParam.setMargins(0, 25, 0, 0);
                    count++;
                } else {
                    checkboxParam.setMargins(0, 16, 0, 0);
                }
                option.setLayoutParams(checkboxParam);
                option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // On uncheck the whole list is scanned: Submit stays enabled if any box is
                        // still checked, e.g. with A and B checked, clearing A keeps it on and
                        // then clearing B turns it off.
                        if (!isChecked) {
                            boolean allUnChecked = true;
                            for (CheckBox checkBox : checkboxes) {
                                if (checkBox.isChecked()) {
                                    allUnChecked = false;
                                }
                            }
                            if (allUnChecked) {
                                AlertDialog dialog = (AlertDialog) getDialog();
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                            } else {
                                AlertDialog dialog = (AlertDialog) getDialog();
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                            }
                        } else {
                            AlertDialog dialog = (AlertDialog) getDialog();
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }
                    }
                });
                checkboxes.add(option);
                idDialogLayout.addView(option);
            }

        } else if (type == 2) {
            // Create Edittext for Descriptive questions
            ed = new EditText(view.getContext());
            ed.setHint("Answer");
            ed.setTextSize(16);
            LinearLayout.LayoutParams edParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            edParam.setMargins(0, 25, 0, 0);
            ed.setLayoutParams(edParam);

            ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-empty text enables Submit, whitespace included; clearing the field
                    // disables it.
                    if (s.length() == 0) {
                        AlertDialog dialog = (AlertDialog) getDialog();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    } else {
                        AlertDialog dialog = (AlertDialog) getDialog();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            idDialogLayout.addView(ed);
        }

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();    //super.onStart() is where dialog.show() is actually called on the underlying dialog, so we have to do it after this point

        AlertDialog dialog = (AlertDialog) getDialog();
        // Recomputed from the current widgets on each start, e.g. a checked radio with no request
        // running gives true && true and enables Submit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hasAnswer() && !submitting);
        // Replacing the button's own click listener means a click no longer dismisses the dialog,
        // so it stays open while the request runs and after errors.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoader();
                submitIVQ();
            }
        });
    }

    /**
     * True when the widget for the current type holds an answer: a checked radio, at least one
     * checked box, or non-empty text; false for any other type.
     */
    private boolean hasAnswer() {
        if (type == 0) {
            return radioGroup.getCheckedRadioButtonId() != -1;
        } else if (type == 1) {
            for (CheckBox cb : checkboxes) {
                if (cb.isChecked()) {
                    return true;
                }
            }
        } else if (type == 2) {
            return ed.getText().length() > 0;
        }
        return false;
    }

    private void showErrorState() {
        // Exceptions from hideLoader or the snackbar, for example once the fragment is detached
        // when a late response arrives, are swallowed.
        try {
            hideLoader();
            Snackbar.make(view, getString(R.string.generic_failed_message), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the caller's message instead of the generic failure string.
     */
    private void showErrorState(String message) {
        try {
            hideLoader();
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    private void showNoNetworkState() {
        try {
            hideLoader();
            Snackbar.make(view, getString(R.string.no_internet_found_longer), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    private void showLoader() {
        // Set first so onStart keeps Submit disabled until hideLoader clears it.
        submitting = true;
        loader.setVisibility(View.VISIBLE);
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    private void hideLoader() {
        // Re-enables Submit unconditionally, without checking hasAnswer.
        submitting = false;
        loader.setVisibility(View.GONE);
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }

    /**
     * Submit the user's answer to the in-video question
     */
    private void submitIVQ() {
        // Both collections are rebuilt on each call, so a retry from onTokenRefreshed doesn't
        // append the same answer twice.
        JSONArray jsonArr = new JSONArray();
        respText = new ArrayList<>();
        if (type == 0) {
            // MCQ

            int selectedId = radioGroup.getCheckedRadioButtonId();

            // -1 means no option is selected
            if (selectedId == -1) {
                // Validation failures undo showLoader before returning, clearing submitting and
                // re-enabling Submit.
                hideLoader();
                Snackbar.make(view, "Please select an option", Snackbar.LENGTH_SHORT).show();
                return;
            }

            // For single choice the array holds one option id, e.g. option id 7 checked gives [7]
            // and respText holds that radio's label.
            jsonArr.put(selectedId);
            RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);
            String selectedText = radioButton.getText().toString();
            respText.add(selectedText);

        } else if (type == 1) {

            // MSQ
            for (CheckBox cb : checkboxes) {
                // Checked ids are added in display order, e.g. the first and third boxes with ids
                // 3 and 9 give [3,9].
                if (cb.isChecked()) {
                    int cbId = cb.getId();

                    jsonArr.put(cbId);
                    respText.add(cb.getText().toString());
                }
            }

            // respText grows together with jsonArr, so its size tells whether any box was checked.
            if (respText.size() == 0) {
                hideLoader();
                Snackbar.make(view, "Please select atleast one option", Snackbar.LENGTH_SHORT).show();
                return;
            }

        } else if (type == 2) {

            // Descriptive
            String ans = ed.getText().toString();
            if (ans.isEmpty()) {
                hideLoader();
                Snackbar.make(view, "Please enter some answer", Snackbar.LENGTH_SHORT).show();
                return;
            }

            // Free text is sent as a single string element, e.g. the answer ab gives ["ab"].
            jsonArr.put(ans);
            respText.add(ed.getText().toString());
        }


        Log.d("ResponseSubmit: ", jsonArr.toString());

        // The access token is read on every call, including the retry from onTokenRefreshed.
        String accessToken = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String token = getString(R.string.COURSE_USER_RESPONSE_IVQ);
        String accountId = SharedPref.getAccountId(getActivity());
        Call<IVQResponse> call = Eckovation.getCourseServer().ivqUserResponse(token, accessToken, questionId, profileId, accountId, jsonArr, lectureId);
        ServerInterface.doServerCall(getActivity(), call, new ServerCallListener() {
            @Override
            public void onSuccess(Response res) {
                // The loader is hidden before the success check, so a response whose success flag
                // is false leaves the dialog open with Submit enabled and no message.
                hideLoader();
                IVQResponse ivqResponse = (IVQResponse) res.body();
                if (ivqResponse.getSuccess()) {
                    IVQResponseDialog resultDialog = new IVQResponseDialog(ivqResponse, que, respText, source);
                    // The result dialog is shown on the activity's fragment manager before this
                    // one is dismissed; the host must be an AppCompatActivity for the cast.
                    resultDialog.show(((AppCompatActivity) (getActivity())).getSupportFragmentManager(), "IVQResponse");
                    getDialog().dismiss();

                }
            }

            @Override
            public void onSpecialSuccess(String msg) {
            }

            @Override
            public void onTokenRefreshed() {
                // Retries the whole submit after a token refresh without calling showLoader again,
                // so the loader and submitting stay as they were.
                IVQDialog.this.submitIVQ();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                Log.d(TAG, "onGenericFailure: " + e.getMessage());
                // Shows the exception's message, while custom failures below fall back to the
                // generic string.
                showErrorState(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Log.d(TAG, "onFailedCustom: " + e.getMessage());
                showErrorState();
            }

            @Override
            public void onNoNetworkFound() {
                showNoNetworkState();
            }
        });
    }

}
