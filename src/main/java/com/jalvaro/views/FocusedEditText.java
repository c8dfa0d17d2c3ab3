package com.jalvaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that gives up its focus when the keyboard is closed with Back, so the focus-change
 * listeners of the plugin edit screen see the field left.
 */
public class FocusedEditText extends AppCompatEditText {

    public FocusedEditText(Context context) {
        super(context);
    }

    public FocusedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
