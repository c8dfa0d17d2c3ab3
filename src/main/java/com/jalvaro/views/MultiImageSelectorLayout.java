/*
 * Shows a horizontal, centered row of image-and-title options and keeps one recorded selection
 * among them. addOption builds each option as a CheckedTextView whose top image and text color
 * follow its checked state, then adds it to the row and returns it. A click on an option, or a
 * call to setCurrentSelectedView, unchecks the previously recorded view, checks the new one and
 * stores it in currentSelectedView. It then notifies the OnMultiImageSelectListener, if one is
 * set.
 */
package com.jalvaro.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.jalvaro.Eckovation;
import com.jalvaro.R;

public class MultiImageSelectorLayout extends LinearLayout {

    private MultiImageSelectorLayout.OnMultiImageSelectListener selectListener;
    /**
     * The option last checked through this class; null until the first click or
     * setCurrentSelectedView call.
     */
    private CheckedTextView currentSelectedView = null;

    public MultiImageSelectorLayout(Context context) {
        super(context);
        initLayout();
    }

    public MultiImageSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public MultiImageSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Both drawable resources must resolve, since their results are used without a null check; the
     * title becomes both the tag and the text.
     */
    public CheckedTextView addOption(@DrawableRes int drawableRes, @DrawableRes int selectedDrawableRes, String title) {

        final CheckedTextView textView = new CheckedTextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.keyline_16x);
        params.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.keyline_24x);
        textView.setLayoutParams(params);
        textView.setTag(title);

        Drawable images = ContextCompat.getDrawable(getContext(), drawableRes);
        // The unselected image is wrapped in a one-layer LayerDrawable only so it can be inset by
        // the same padding on all four sides.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{images});
        int padding = Eckovation.dpToPx(4);
         layerDrawable.setLayerInset(0, padding, padding, padding, padding);

        Drawable selectedDrawable = ContextCompat.getDrawable(getContext(), selectedDrawableRes);
        // Bounds are set to the avatar size so getBounds below returns a square to place the tick
        // against.
        selectedDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.onboarding_role_avatar_size), getResources().getDimensionPixelSize(R.dimen.onboarding_role_avatar_size));
        Drawable tickDrawableFilled = ContextCompat.getDrawable(getContext(), R.drawable.ic_tick_blue_filled);
        LayerDrawable dLayer = new LayerDrawable(new Drawable[]{selectedDrawable, tickDrawableFilled});

        Rect bounds = selectedDrawable.getBounds();

        // Places the tick at the 45-degree point of the circle inscribed in those bounds: for
        // 100-pixel bounds, width/2 is 50 and cos 45° is about 0.707, so hypotenuseX is 85.36 and
        // hypotenuseY is 35.36.
        double hypotenuseX = bounds.centerX() + ((double)(bounds.width() / 2) * Math.cos(45d * (Math.PI / 180d)));
        double hypotenuseY = (bounds.height() / 2) * Math.sin(45d * (Math.PI / 180d));
        int tickDimen = Eckovation.dpToPx(20);
        tickDrawableFilled.setBounds(0, 0, tickDimen, tickDimen);
        // Layer 1 is the tick; with 100-pixel bounds and a 20-pixel tick the insets are left
        // (int)(85.36 - 2) = 83, top 5, right 2, bottom (int)(100 - 35.36 + 10) = 74.
        dLayer.setLayerInset(1, (int) (hypotenuseX - tickDimen / 8), tickDimen / 4, tickDimen / 8, (int) (bounds.bottom - hypotenuseY + (tickDimen / 2)));

        StateListDrawable stateListDrawable;
        if (Build.VERSION.SDK_INT >= 21) {
            stateListDrawable = new AnimatedStateListDrawable();
        } else {
            stateListDrawable = new StateListDrawable();
        }
        // States match in the order added, so checked, selected or focused show the tick layer,
        // and WILD_CARD must stay last as the fallback.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, dLayer);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, dLayer);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, dLayer);
        stateListDrawable.addState(StateSet.WILD_CARD, layerDrawable);

        // ColorStateList also takes the first matching row and the empty set matches anything, so
        // the default row must follow the checked one; colors pair with rows by index.
        int[][] states = new int[][]{
                new int[]{
                        android.R.attr.state_checked
                }, // checked
                new int[]{},  // default
        };

        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.dark),
                ContextCompat.getColor(getContext(), R.color.cool_grey)
        };

        ColorStateList textColorStateList = new ColorStateList(states, colors);

        textView.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
        textView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.keyline_16x));
        textView.setText(title);
        textView.setTextColor(textColorStateList);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.subheading_text_size));
        textView.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= 17) {
            textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking the previous choice first leaves only the clicked option checked;
                // clicking the same option again re-checks it and notifies again.
                if (currentSelectedView != null) {
                    currentSelectedView.setChecked(false);
                }
                textView.setChecked(true);
                currentSelectedView = textView;
                if (selectListener != null) {
                    selectListener.onMultiImageSelectionChange(currentSelectedView);
                }
            }
        });


        addView(textView);
        return textView;
    }

    /**
     * Returns the checked option's text, which is its title, or null before any selection.
     */
    public String getCurrentSelectedView() {
        if (currentSelectedView == null) {
            return null;
        }
        return currentSelectedView.getText().toString();
    }

    /**
     * The argument must not be null, since setChecked is called on it unconditionally.
     */
    public void setCurrentSelectedView(CheckedTextView currentSelectedView) {
        if (this.currentSelectedView != null)
            this.currentSelectedView.setChecked(false);
        currentSelectedView.setChecked(true);
        this.currentSelectedView = currentSelectedView;
        if (selectListener != null) {
            selectListener.onMultiImageSelectionChange(currentSelectedView);
        }
    }

    public MultiImageSelectorLayout.OnMultiImageSelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(MultiImageSelectorLayout.OnMultiImageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnMultiImageSelectListener {
        void onMultiImageSelectionChange(CheckedTextView view);
    }
}
