/*
 * Non-cancelable alert dialog with a title, a message and either one or two buttons, set up from
 * the arguments stored by the two factory methods. onCreateDialog reads the button count, then
 * copies the texts, finds and fills the views, attaches click handlers and applies any colors, in
 * that order because each step uses what the one before set. Clicks go to the matching listener,
 * which gets the Dialog, and fall back to dismiss when none is set. show commits with state loss
 * allowed and drops the dialog if even that fails.
 */
package com.jalvaro.fragments.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvaro.R;

public class GenericDialog extends DialogFragment {

    TextView titleTxt, messageTxt, btn, leftBtn, rightBtn;
    LinearLayout twoBtnLayout;
    View view;
    /**
     * Start as empty strings; setUpVariables overwrites them with whatever the arguments hold,
     * which may be null.
     */
    String title = "", message = "", buttonText = "", leftButtonText = "", rightButtonText = "";
    /**
     * Colors are resource ids, where 0 means keep the layout's color; noOfButtons comes from the
     * arguments.
     */
    int btnColor, leftColor, rightColor, noOfButtons;
    Typeface fontBold;

    AlertDialog.Builder builder;

    public interface OnButtonClickListener{
        void genericButtonClick(Dialog dialog);
    }

    public interface OnDualButtonClickListener{
        void genericLeftButtonClick(Dialog dialog);
        void genericRightButtonClick(Dialog dialog);
    }

    OnButtonClickListener onButtonClickListener = null;
    OnDualButtonClickListener onDualButtonClickListener = null;

    public static GenericDialog newSingleButtonDialog(String title, String body, String btnTxt){
        GenericDialog fragment = new GenericDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", body);
        args.putString("buttonText", btnTxt);
        // This stored count selects the single-button path in setUpVariables and setUpView.
        args.putInt("noOfButtons", 1);
        fragment.setArguments(args);
        return fragment;
    }

    public static GenericDialog newDoubleButtonDialog(String title, String body,String leftBtnTxt,
                                                      String rightBtnTxt){
        GenericDialog fragment = new GenericDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", body);
        args.putString("leftButtonText", leftBtnTxt);
        args.putString("rightButtonText", rightBtnTxt);
        // A count of 2 is the only value that shows the two-button layout.
        args.putInt("noOfButtons", 2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_generic, null);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        setCancelable(false);
        // getInt returns 0 when the key is absent. A count of 0 takes the two-text branch of
        // setUpVariables but the single-button branch of setUpView, so it shows one button with
        // empty text.
        noOfButtons = getArguments().getInt("noOfButtons");
        fontBold = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/SourceSansPro_SemiBold.ttf");
        setUpVariables();
        setUpView(view);
        setUpListeners();
        // Colors are read only here, so the setters must be called before the dialog is created to
        // have any effect.
        setUpButtonColors();

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dims the screen behind the dialog by half once its window exists.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().getWindow().setDimAmount(0.5f);
    }

    private void setUpButtonColors() {
        if (btnColor != 0){
            btn.setTextColor(getResources().getColor(btnColor));
        }
        if (leftColor != 0){
            leftBtn.setTextColor(getResources().getColor(leftColor));
        }
        if (rightColor != 0){
            rightBtn.setTextColor(getResources().getColor(rightColor));
        }
    }

    private void setUpVariables() {
        if (noOfButtons == 1){
            buttonText = getArguments().getString("buttonText");
        }else{
            leftButtonText = getArguments().getString("leftButtonText");
            rightButtonText = getArguments().getString("rightButtonText");
        }
        title = getArguments().getString("title");
        message = getArguments().getString("message");
    }

    private void setUpView(View view) {
        titleTxt = view.findViewById(R.id.idTitle);
        messageTxt = view.findViewById(R.id.idMessage);
        btn = view.findViewById(R.id.idButton);
        leftBtn = view.findViewById(R.id.idLeftButton);
        rightBtn = view.findViewById(R.id.idRightButton);
        twoBtnLayout = view.findViewById(R.id.idTwoButtonLayout);
        titleTxt.setTypeface(fontBold);
        btn.setTypeface(fontBold);
        leftBtn.setTypeface(fontBold);
        rightBtn.setTypeface(fontBold);

        // In single-button mode the two-button layout keeps the visibility given in the layout
        // file.
        if (noOfButtons == 2){
            btn.setVisibility(View.GONE);
            twoBtnLayout.setVisibility(View.VISIBLE);
            leftBtn.setText(leftButtonText);
            rightBtn.setText(rightButtonText);
        }else{
            btn.setText(buttonText);
        }
        titleTxt.setText(title);
        messageTxt.setText(message);
    }

    public void setUpListeners(){
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDualButtonClickListener != null)
                    onDualButtonClickListener.genericLeftButtonClick(getDialog());
                else
                    dismiss(); // rebuilt by Android, the dialog lost its listener
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDualButtonClickListener != null)
                    onDualButtonClickListener.genericRightButtonClick(getDialog());
                else
                    dismiss(); // rebuilt by Android, the dialog lost its listener
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null)
                    onButtonClickListener.genericButtonClick(getDialog());
                else
                    dismiss(); // rebuilt by Android, the dialog lost its listener
            }
        });
    }

    /**
     * Overloaded on the listener type: this one serves the single button and the other serves the
     * left and right buttons; each mode checks only its own listener.
     */
    public void setButtonClickListener(OnButtonClickListener clickListener){
        onButtonClickListener = clickListener;
    }

    public void setButtonClickListener(OnDualButtonClickListener clickListener){
        onDualButtonClickListener = clickListener;
    }

    /**
     * Takes a color resource id, not a color value, because it is resolved through
     * getResources().getColor.
     */
    public void setButtonColor(int color){
        btnColor = color;
    }

    public void setLeftButtonColor(int color){
        leftColor = color;
    }

    public void setRightButtonColor(int color){
        rightColor = color;
    }

    public GenericDialog(){}

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state; if the transaction still throws IllegalStateException, the dialog is not shown
        // and no error is reported.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }catch (IllegalStateException e){
            //dont add
        }
    }
}
