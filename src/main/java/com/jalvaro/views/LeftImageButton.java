/*
 * A horizontal LinearLayout that acts as a button: it builds an icon view and a text view from XML
 * attributes and tints the icon and text with a single color. clickButton() plays a
 * shrink-and-fade pulse on the icon and toggles between the active state with a blue color and the
 * not-active state with a gray color. setState() and setIconId() only store values; setColor() is
 * the call that reloads both drawables from the stored ids and shows the one that matches the
 * current state. Fields are saved through Icepick, and after a restore the color, state and icons
 * are applied again.
 */
package com.jalvaro.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.jalvaro.R;
import com.nineoldandroids.animation.ValueAnimator;

import icepick.Icepick;

//Button with icon at left and text in middle;
public class LeftImageButton extends LinearLayout {

    /**
     * setState() rejects any other value. A new button starts as STATE_NOT_ACTIVE.
     */
    public static final int STATE_IN_PROGRESS = 0, STATE_NOT_ACTIVE = -1, STATE_ACTIVE = 1;
    private static final boolean threeStates = false;
    /**
     * Package-private so that the Icepick companion class in the same package can read and write
     * these fields directly.
     */
    int state = STATE_NOT_ACTIVE, iconId, selectedIconId, size, iconPadding, iconMargin, color;
    String text;
    float textSize;
    AppCompatImageView icon;
    AppCompatTextView textView;
    ValueAnimator clickAnimator;
    /**
     * iconDrawable is shown when the button is not active and selectedIconDrawable when it is
     * active, as setColor() chooses.
     */
    Drawable iconDrawable, selectedIconDrawable;

    /**
     * Builds no child views. Only the constructors that take attributes run init(), and the
     * setters that touch icon or textView need those views.
     */
    public LeftImageButton(Context context) {
        super(context);
    }

    public LeftImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor init() is skipped, so the preview shows an empty layout.
        if (!isInEditMode()) {
            try {
                init(attrs);
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }


    public LeftImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            try {
                init(attrs);
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    private void init(AttributeSet attrs) throws InstantiationException {
        // Each value below is read by its index in this styleable array, so the indices must
        // follow the order of the declared attributes.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.LeftImageButton, 0, 0);
        text = array.getString(6);
        color = array.getColor(0, ContextCompat.getColor(getContext(), R.color.textColorGray82));
        // -1 marks an absent icon. The button cannot be built without one, so init() throws.
        iconId = array.getResourceId(1, -1);
        if (iconId == -1)
            throw new InstantiationException("Icon Id must be passed");
        // If no selected icon is given, the normal icon is used for both states.
        selectedIconId = array.getResourceId(5, iconId);
        // The defaults are raw pixel values: a 48 px icon, 4 px padding, an 8 px margin and 22 px
        // text.
        size = array.getDimensionPixelSize(4, 48);
        iconPadding = array.getDimensionPixelSize(3, 4);
        iconMargin = array.getDimensionPixelSize(2, 8);
        textSize = array.getDimensionPixelSize(7, 22);
        // Every value has been copied out by this point, so the array can be returned for reuse.
        array.recycle();

        setSelected(true);
        setClickable(true);

        // The value goes 1.0, then 0.6, then back to 1.0 over 700 ms. Each frame applies it to
        // both scale and alpha, so at the midpoint the icon is at 60% size and 60% opacity.
        clickAnimator = ValueAnimator.ofFloat(1.0f, 0.6f, 1.0f);
        clickAnimator.setDuration(700L);
        clickAnimator.setInterpolator(new FastOutSlowInInterpolator());
        clickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float s = (Float) animation.getAnimatedValue();
                ViewCompat.setScaleX(icon, s);
                ViewCompat.setScaleY(icon, s);
                ViewCompat.setAlpha(icon, s);
            }
        });

        textView = new AppCompatTextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextAppearance(getContext(), R.style.ButtonNoCaps);
        // The pixel size is set after the text appearance, so it overrides the style's size. A
        // value of zero or less keeps the style's size.
        if (textSize > 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);


        icon = new AppCompatImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams iconParams = new LayoutParams(size, size);
        // The right margin is the gap between the icon and the text.
        iconParams.setMargins(0, 0, iconMargin, 0);
        // The padding is a quarter of iconPadding on each side; the default of 4 gives 1 px.
        icon.setPadding(iconPadding / 4, iconPadding / 4, iconPadding / 4, iconPadding / 4);
        icon.setLayoutParams(iconParams);
        iconDrawable = ContextCompat.getDrawable(getContext(), iconId);
        // mutate() lets the color filter change only this drawable instance and not others loaded
        // from the same resource.
        iconDrawable.mutate();
        iconDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        icon.setImageDrawable(iconDrawable);
        // The selected drawable is not tinted here; it first receives the filter when setColor()
        // runs.
        selectedIconDrawable = ContextCompat.getDrawable(getContext(), selectedIconId);
        selectedIconDrawable.mutate();

        // The icon is added before the text so it sits on the left in the horizontal layout.
        addView(icon);
        addView(textView);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
        requestLayout();
    }

    public int getColor() {
        return color;
    }

    /**
     * Both drawables are reloaded from the stored ids, so ids changed through setIconId() take
     * effect here. The drawable that is shown depends on the state at the moment of the call.
     */
    public void setColor(int color) {
        this.color = color;
        textView.setTextColor(color);
        iconDrawable = ContextCompat.getDrawable(getContext(), iconId);
        iconDrawable.mutate();
        iconDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        selectedIconDrawable = ContextCompat.getDrawable(getContext(), selectedIconId);
        selectedIconDrawable.mutate();
        selectedIconDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        if (getState() == STATE_ACTIVE)
            icon.setImageDrawable(selectedIconDrawable);
        else
            icon.setImageDrawable(iconDrawable);
        icon.invalidate();
    }

    public int getIconId() {
        if (getState() == STATE_ACTIVE)
            return selectedIconId;
        return iconId;
    }

    /**
     * Only stores the ids; the icon view keeps its current image until setColor() reloads the
     * drawables.
     */
    public void setIconId(int stateIconId, int selectedStateIconId) {
        if (this.iconId != stateIconId)
            this.iconId = stateIconId;
        if (this.selectedIconId != selectedStateIconId)
            this.selectedIconId = selectedStateIconId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        if (this.size != size) {
            this.size = size;
            // Replaces the icon's layout params and keeps the existing right margin.
            LayoutParams iconParams = new LayoutParams(this.size, this.size);
            iconParams.setMargins(0, 0, iconMargin, 0);
            icon.setLayoutParams(iconParams);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Only records the state. The icon and the color do not change until setColor() is called.
     */
    public void setState(int state) {
        if (state == STATE_IN_PROGRESS || state == STATE_ACTIVE || state == STATE_NOT_ACTIVE) {
            this.state = state;
        } else
            throw new IllegalArgumentException("State not Valid");
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * A value of zero or less is stored but not applied to the text view.
     */
    public void setTextSize(float textSize) {
        if (this.textSize != textSize) {
            this.textSize = textSize;
            if (textSize > 0)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            requestLayout();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Icepick fills the fields first and hands back the unwrapped parent state for the
        // superclass.
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
        // These calls push the restored values back into the views. setState() checks the restored
        // value, and setColor() rebuilds and tints both drawables from the restored ids.
        setState(this.state);
        setIconId(iconId, selectedIconId);
        setColor(color);
    }

    private void changeColorAndState(int color, int buttonState) {
        setColor(color);
        setState(buttonState);
    }

    /**
     * An active button becomes gray and not active. Any other state, including STATE_IN_PROGRESS,
     * becomes blue and active.
     */
    private void clickButtonSilently() {
        if (getState() == STATE_ACTIVE) {
            changeColorAndState(ContextCompat.getColor(getContext(), R.color.textColorGray82), STATE_NOT_ACTIVE);
        } else {
            changeColorAndState(ContextCompat.getColor(getContext(), R.color.feedBlue), STATE_ACTIVE);
        }
    }

    /**
     * The pulse does not restart while it is already running, but the state toggles on every call.
     */
    public void clickButton() {
        if (!clickAnimator.isStarted())
            clickAnimator.start();
        clickButtonSilently();
    }

    /**
     * Applies the color for the current state (blue, blue-grey or gray) without changing the state
     * or playing the animation.
     */
    public void setButtonColorSilently() {
        if (getState() == STATE_ACTIVE) {
            setColor(ContextCompat.getColor(getContext(), R.color.feedBlue));
        } else if (getState() == STATE_IN_PROGRESS) {
            setColor(ContextCompat.getColor(getContext(), R.color.md_blue_grey_600));
        } else {
            setColor(ContextCompat.getColor(getContext(), R.color.textColorGray82));
        }
    }

}
