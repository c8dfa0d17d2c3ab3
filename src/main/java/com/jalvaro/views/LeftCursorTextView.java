package com.jalvaro.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The group-code field of the join screen. Its text is laid out as the layout says (centred), but
 * while the field is empty the cursor would blink in the middle of the hint; so an empty field is
 * laid out from the left, and the layout's own gravity comes back with the first character.
 */
public class LeftCursorTextView extends AppCompatEditText {

    private int mTextGravity;

    public LeftCursorTextView(Context context) {
        super(context);
        init();
    }

    public LeftCursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeftCursorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTextGravity = getGravity();
        applyGravity(getText());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyGravity(s);
            }
        });
    }

    private void applyGravity(CharSequence text) {
        int wanted = (text == null || text.length() == 0)
                ? Gravity.START | (mTextGravity & Gravity.VERTICAL_GRAVITY_MASK)
                : mTextGravity;
        if (getGravity() != wanted) {
            setGravity(wanted);
        }
    }
}
