/*
 * Builds a horizontal strip of four tappable number labels, with a number picker (or a
 * one-character text field on old API levels) as a fifth slot for choosing further numbers. The
 * constructors that take attributes call init, which reads the XML settings, builds the labels and
 * the extra slot, and applies any preset selection. Taps on a label and changes in the picker both
 * go through selectItem, which highlights one label, grays the previous one and reports the
 * label's text to the listener. The @State fields are saved and restored through the companion
 * injector, and restoring them highlights the saved selection again.
 */
package com.jalvaro.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvaro.R;

import icepick.Icepick;
import icepick.State;

import java.util.Locale;

public class NumberStripView extends LinearLayout {
    /**
     * Value of selectedIndex when no label is highlighted; selectItem ignores it, so nothing is
     * redrawn.
     */
    public static final int NO_ITEM_SELECTED = -1;
    private static final String TAG = NumberStripView.class.getName();
    @State
    int startNumber;
    @State
    int endNumber;
    @State
    int commonStartNumber;
    /**
     * Kept between 0 and 3 (a label slot) or -1; init clamps any other XML value to -1.
     */
    @State
    int selectedIndex;
    @State
    boolean showMoreNumbers;
    @State
    int color;
    @State
    float textSize;
    @State
    int padding;
    @State
    int margin;
    @State
    int viewWidth;
    @State
    int viewHeight;
    /**
     * The four arrays below run in parallel: index i always refers to the same label slot.
     */
    private TextView textViews[] = new TextView[4];
    NumberPicker numberPicker;
    EditText editText;
    private GradientDrawable backgroundsNormal[] = new GradientDrawable[4];
    private LinearLayout.LayoutParams layoutParams[] = new LinearLayout.LayoutParams[4];
    private OnClickListener clickListeners[] = new OnClickListener[4];
    /**
     * Each slot holds the resource id of the theme's borderless ripple, used as the unselected
     * background.
     */
    private final int rippleBgs[] = new int[4];
    private OnValueSelectedListener listener;

    public NumberStripView(Context context) {
        super(context);
    }

    public NumberStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NumberStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public NumberStripView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Runs only from the constructors that take attributes; with the one-argument constructor no
     * children are created and textViews stays all null.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Attributes are read by their index in the styleable array, each with a fallback default,
        // and the array is recycled once every value is read.
        var ta = getContext().obtainStyledAttributes(attrs, R.styleable.NumberStripView, 0, 0);
        startNumber = ta.getInt(7, 1);
        endNumber = ta.getInt(1, 5);
        commonStartNumber = ta.getInt(0, 1);
        selectedIndex = ta.getInt(4, -1);
        showMoreNumbers = ta.getBoolean(6, true);
        color = ta.getColor(5, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        textSize = ta.getDimension(8, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        padding = ta.getDimensionPixelSize(3, 8);
        margin = ta.getDimensionPixelSize(2, 0);
        ta.recycle();
        if (selectedIndex < 0 || selectedIndex > 3) {
            selectedIndex = -1;
        }
        // Four labels at weight 1 plus the extra slot at weight 1 make up this sum of 5, so each
        // slot gets a fifth of the width.
        setWeightSum(5);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < rippleBgs.length; i++) {
            var val = new TypedValue();
            // The same theme attribute is resolved for every slot, so all four entries get the
            // same ripple resource.
            getContext().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, val, true);
            rippleBgs[i] = val.resourceId;
            backgroundsNormal[i] = getCircleShape(color);
        }
        addTextViews(attrs);
        addOtherNumbersView(attrs);
        // A preset selection highlights its label and moves the picker or text field to that
        // label's number so both show the same value.
        if (selectedIndex != NO_ITEM_SELECTED) {
            selectItem(selectedIndex);
            if (numberPicker != null) {
                numberPicker.setValue(Integer.valueOf(textViews[selectedIndex].getText().toString()));
            } else if (editText != null) {
                editText.setText(textViews[selectedIndex].getText().toString());
            }
        }
    }

    /**
     * Labels count up from commonStartNumber, one per slot; with commonStartNumber 1 they read 1,
     * 2, 3 and 4.
     */
    private void addTextViews(AttributeSet attrs) {
        int start = commonStartNumber;
        for (int i = 0; i < textViews.length; i++) {
            int finalI = i;

            textViews[i] = new TextView(getContext(), attrs);
            textViews[i].setText(String.valueOf(start++));
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViews[i].setClickable(true);
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setPadding(padding, padding, padding, padding);
            // finalI captures the slot index so each listener updates the picker first and then
            // highlights its own label.
            clickListeners[i] = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (numberPicker != null) {
                        numberPicker.setValue(Integer.valueOf(textViews[finalI].getText().toString()));
                    } else if (editText != null) {
                        editText.setText((textViews[finalI].getText()).toString());
                    }
                    selectItem(finalI);
                }
            };
            // Each label gets a distinct id, consecutive across the four slots.
            textViews[i].setId(486 + i);
            textViews[i].setOnClickListener(clickListeners[i]);
            textViews[i].setTextColor(ContextCompat.getColor(getContext(), R.color.textColorGray));

            // Zero width with weight 1 lets LinearLayout divide the width between the slots
            // instead of sizing them by their text.
            layoutParams[i] = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            layoutParams[i].gravity = Gravity.CENTER;
            layoutParams[i].setMargins(margin, margin, margin, margin);
            addView(textViews[i], layoutParams[i]);
        }
    }

    /**
     * When showMoreNumbers is false neither the picker nor the text field is created, and both
     * fields stay null.
     */
    private void addOtherNumbersView(AttributeSet attrs) {
        if (!showMoreNumbers)
            return;
        if (Build.VERSION.SDK_INT >= 11) {
            numberPicker = new NumberPicker(getContext(), attrs);
            // The picker range comes from startNumber and endNumber (1 and 5 by default),
            // independent of the four label values.
            numberPicker.setMinValue(startNumber);
            numberPicker.setMaxValue(endNumber);
            numberPicker.setSelected(false);

            numberPicker.setWrapSelectorWheel(true);
            numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    // A picked value overwrites the first label's text and selects it, so slot 0
                    // always shows the latest picker choice.
                    textViews[0].setText(String.format(Locale.getDefault(), "%d", i1));
                    selectItem(0);
                }
            });

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1
            );
            addView(numberPicker, param);
        } else {
            editText = new EditText(getContext(), attrs);
            // Only one character is accepted, and the hint shows the allowed range, for example
            // "1-5".
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setHint(String.format(Locale.getDefault(), "%d-%d", startNumber, endNumber));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence numStr, int i, int i1, int i2) {
                    try {
                        // Text that does not parse, including the empty text left after deleting,
                        // shows the error instead; a valid digit updates label 0 but does not
                        // select it.
                        int num = Integer.parseInt(numStr.toString());
                        textViews[0].setText(String.valueOf(num));
                    } catch (Exception e) {
                        editText.setError("Only Numbers allowed");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
            addView(editText, param);
        }
    }

    /**
     * Stores the new size for the saved state and gives every unselected label the ripple
     * background.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        for (int i = 0; i < textViews.length; i++) {
            // Labels are missing when init never ran, so the method stops before requestLayout.
            if (textViews[i] == null) {
                return;
            }
            if (i != selectedIndex) {
                textViews[i].setBackgroundResource(rippleBgs[i]);
            }
        }
        requestLayout();
    }

    public void selectItem(int index) {
        // Indices outside 0–3, including NO_ITEM_SELECTED, are ignored, so nothing changes and the
        // listener is not called.
        if (!(index >= 0 && index <= 3)) {
            return;
        }
        // The previously highlighted label goes back to the ripple background and gray text before
        // the new one is filled with the color and given white text.
        if (selectedIndex != NO_ITEM_SELECTED && selectedIndex != index) {
            textViews[selectedIndex].setBackgroundResource(rippleBgs[selectedIndex]);
            textViews[selectedIndex].setTextColor(ContextCompat.getColor(getContext(), R.color.textColorGray));
        }
        setBg(textViews[index], backgroundsNormal[index]);
        textViews[index].setTextColor(Color.WHITE);
        selectedIndex = index;
        // The listener gets the text of the newly selected label, not its index.
        if (listener != null)
            listener.onNumberStripValueChange(getSelectedValue());
    }

    @SuppressWarnings("deprecation")
    private void setBg(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Needs a current selection: selectedIndex must be 0–3 and the labels must exist.
     */
    public String getSelectedValue() {
        return textViews[selectedIndex].getText().toString();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
        // The fields are restored first, so this re-applies the saved highlight; a saved -1 leaves
        // every label unselected.
        selectItem(selectedIndex);
    }

    private GradientDrawable getCircleShape(int color) {
        var shape = new GradientDrawable();
        // The eight values are x and y radii for the four corners, giving a rectangle with 5-pixel
        // rounded corners.
        shape.setCornerRadii(new float[]{5, 5, 5, 5, 5, 5, 5, 5});
        shape.setColor(color);
        return shape;
    }

    public OnValueSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnValueSelectedListener {
        public void onNumberStripValueChange(String value);
    }
}
