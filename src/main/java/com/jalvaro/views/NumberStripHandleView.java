/*
 * Draws a rounded strip of the numbers startNumber to endNumber, 0 to 10 after init, each in its
 * position's color, with a triangular handle along the bottom. The number at the handle's position
 * is drawn at bigTextSize, and its index becomes selectedValue. init builds one StaticLayout per
 * number and onMeasure sizes the view from them. onDraw turns handleOffset into a position,
 * enlarges that number and tells the OnValueChangeListener when the position changes. Drags move
 * handleOffset directly, taps animate it to the tap point, and setSelectedValue converts a
 * position back into an offset.
 */
package com.jalvaro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.jalvaro.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class NumberStripHandleView extends View {

    /**
     * Pixels of horizontal movement up to which a gesture still counts as a tap; also widens the
     * drag bounds in onTouchEvent.
     */
    private static final int CLICK_ACTION_THRESHOLD = 20;

    int startNumber;
    int endNumber;
    private final RectF rectLeftArc = new RectF();
    private TextPaint textPaint = new TextPaint();
    private Paint backgroundPaint = new Paint();
    private Paint handlePaint = new Paint();
    private List<StaticLayout> staticLayouts = new ArrayList<StaticLayout>();
    private Path handlePath = new Path();
    /**
     * Shift of the handle from its leftmost position; onDraw derives the selected position from
     * it.
     */
    private float handleOffset = 0;
    /**
     * Non-null only while a tap animation runs; moves are ignored and new taps dropped until it
     * ends.
     */
    private ValueAnimator animator;
    private RectF handleBoundsRect = new RectF();
    /**
     * One color per position, indexed by position in onDraw, so it needs at least endNumber -
     * startNumber + 1 entries.
     */
    private int[] colors = new int[11];
    private float startX;
    /**
     * Once a move leaves the tap threshold, dragging continues even if the finger returns near
     * startX; cleared on ACTION_UP.
     */
    private boolean isMoveStarted = false;
    private OnValueChangeListener onValueChangeListener;
    /**
     * Index of the enlarged number, equal to the number while startNumber is 0; updated by onDraw.
     */
    private int selectedValue;

    /**
     * These fields are package-visible so the saved-state helper in this package can read and
     * write them.
     */
    float textSize;
    float shadowRadius;
    float bigTextSize;
    int padding;
    int viewWidth, viewHeight;
    int bgRadius;
    private int handleRadius;


    public NumberStripHandleView(Context context) {
        super(context);
        init();
    }

    public NumberStripHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberStripHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Software layer so the shadow layer on backgroundPaint is rendered under the rounded
            // background.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        startNumber = 0;
        endNumber = 10;
        selectedValue = 0;

        initPaintCommons(backgroundPaint);
        initPaintCommons(textPaint);
        initPaintCommons(handlePaint);

        shadowRadius = getContext().getResources().getDimensionPixelSize(R.dimen.keyline_4x);

        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.pale_grey));
        backgroundPaint.setShadowLayer(shadowRadius, 0, 2, ContextCompat.getColor(getContext(), R.color.shadow_color));

        handlePaint.setPathEffect(new CornerPathEffect(getContext().getResources().getDimensionPixelSize(R.dimen.keyline_8x)));
        handlePaint.setColor(ContextCompat.getColor(getContext(), R.color.feedBlue));

        initColors();

        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.feedBlue));

        textSize = getContext().getResources().getDimensionPixelSize(R.dimen.subheading_text_size);
        bigTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.heading_text_size);

        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);

        bgRadius = getContext().getResources().getDimensionPixelSize(R.dimen.keyline_32x);
        handleRadius = getContext().getResources().getDimensionPixelSize(R.dimen.handle_number_strip_view);


        // Builds one layout per number, each exactly as wide as its text at the normal size; for 0
        // to 10 that is 11 layouts.
        for (int i = 0; i <= endNumber - startNumber; i++) {
            String name = String.valueOf(startNumber + i);
            int width = (int) textPaint.measureText(name);
            StaticLayout staticLayout;
            if (Build.VERSION.SDK_INT >= 23) {
                staticLayout = StaticLayout.Builder.obtain(name, 0, name.length(), textPaint, width).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0, 1)
                        .setIncludePad(true)
                        .build();
            } else {
                staticLayout = new StaticLayout(name, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
            }
            staticLayouts.add(staticLayout);
        }


    }

    /**
     * Positions 0 to 6 share one color, 7 and 8 a second, 9 and 10 a third.
     */
    private void initColors() {
        colors[0] = Color.parseColor("#f5881f");
        colors[1] = Color.parseColor("#f5881f");
        colors[2] = Color.parseColor("#f5881f");
        colors[3] = Color.parseColor("#f5881f");
        colors[4] = Color.parseColor("#f5881f");
        colors[5] = Color.parseColor("#f5881f");
        colors[6] = Color.parseColor("#f5881f");
        colors[7] = Color.parseColor("#c3d253");
        colors[8] = Color.parseColor("#c3d253");
        colors[9] = Color.parseColor("#038f46");
        colors[10] = Color.parseColor("#038f46");
    }

    private void initPaintCommons(Paint paint) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // Unless the width is EXACTLY, the desired width sums each layout's width plus the
        // horizontal padding; under AT_MOST a desired width that does not fit keeps the allowed
        // width.
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        int width = widthAllowed;
        if (widthMode != MeasureSpec.EXACTLY) {
            int desiredWidth = 0;

            for (StaticLayout t : staticLayouts) {
                desiredWidth += t.getWidth() + getPaddingLeft() + getPaddingRight();
            }
            if (widthMode != MeasureSpec.AT_MOST || desiredWidth <= widthAllowed) {
                width = desiredWidth;
            }
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightAllowed;
        if (heightMode != MeasureSpec.EXACTLY) {
            // One text line, the first layout's height, vertical padding, and a band of 1.3 handle
            // radii for the handle; AT_MOST caps the total at the allowed size.
            int desiredHeight = (int) (-textPaint.ascent() + textPaint.descent());

            desiredHeight += staticLayouts.get(0).getHeight();

            desiredHeight += getPaddingTop() + getPaddingBottom();
            desiredHeight += handleRadius * 1.3f;

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(desiredHeight, heightAllowed);
            } else {
                height = desiredHeight;
            }
        }


        // Cached for onDraw, touch handling and setSelectedValue, which all work from these
        // values.
        viewWidth = width;
        viewHeight = height;

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first sizing viewWidth was 0, so any earlier setSelectedValue produced a zero
        // offset; it is reapplied now that itemWidth is known.
        if (oldw == 0) {
            setSelectedValue(selectedValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Strip height without the handle band; half of it, the local padding that hides the
        // field, is the horizontal inset. Example: 200 px high, handleRadius 40 and no padding
        // give 148 and padding 74; 700 px wide gives itemWidth (700 - 148) / 11 = 50.
        int viewHeight = (int) (this.viewHeight - handleRadius * 1.3f);

        int padding = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2;

        float bottom, handleX, handleY;

        bottom = this.viewHeight - getPaddingBottom();

        handleY = bottom;
        // Continuing the example, handleOffset 100 gives handleX 37 + 100 = 137.
        handleX = getPaddingLeft() + padding / 2 + handleOffset;


        int count = (endNumber - startNumber);

        int itemWidth = (viewWidth - padding * 2) / (count + 1);

        int layVerticalPadding = (viewHeight - staticLayouts.get(0).getHeight()) / 2;

        // Integer division picks the position: 137 / 50 = 2, so the third number is enlarged.
        int selectedPosition = (int) (handleX / (float) itemWidth);

        if (selectedPosition < startNumber) {
            selectedPosition = startNumber;
        } else if (selectedPosition > endNumber) {
            selectedPosition = endNumber;
        }

        // Draws the rounded background and saves the canvas; the restore after the loop undoes the
        // translations below.
        transformCanvas(canvas, viewHeight);

        canvas.translate(padding, layVerticalPadding);

        for (int i = 0; i <= count; i++) {
            StaticLayout layout = staticLayouts.get(i);

            // Size and color are set on every pass so an earlier big size never carries over; the
            // listener fires here, during drawing, only when the position differs from
            // selectedValue.
            if (selectedPosition == i) {
                float textSizeBig;
                textSizeBig = bigTextSize;
                layout.getPaint().setTextSize(textSizeBig);

                if (selectedValue != i) {
                    selectedValue = i;
                    if (onValueChangeListener != null) {
                        onValueChangeListener.onValueChange(this, i);
                    }
                }

            } else {
                layout.getPaint().setTextSize(textSize);
            }
            layout.getPaint().setColor(colors[i]);

            layout.draw(canvas);
            canvas.translate(itemWidth, 0);
        }
        canvas.restore();

        boolean drawHandle;
        // A new handle is built only if its base, handleX to handleX + 2 × handleRadius, lies
        // within half a padding of each side.
        int rightBound = (viewWidth - getPaddingRight() - padding / 2);
        if (handleX < (getPaddingLeft() + padding / 2) || (handleX + (handleRadius * 2) > rightBound)) {
            drawHandle = false;
        } else {
            drawHandle = true;
        }
        if (drawHandle) {
            // An upward triangle with a base 2r wide on the bottom edge and an apex r right and 2r
            // up; handlePaint's CornerPathEffect rounds its corners.
            handlePath.setFillType(Path.FillType.EVEN_ODD);
            handlePath.reset();
            handlePath.moveTo(handleX, handleY);
            handlePath.rLineTo(handleRadius * 2, 0);
            handlePath.lineTo(handleX + handleRadius, handleY - handleRadius * 2);
            handlePath.close();
            canvas.drawPath(handlePath, handlePaint);
        } else {
            // out of bounds: keep drawing the last valid handle
            canvas.drawPath(handlePath, handlePaint);
        }
    }

    private void transformCanvas(Canvas canvas, int viewHeight) {
        rectLeftArc.set(getPaddingLeft(), getPaddingTop(), viewWidth - getPaddingRight(), viewHeight - getPaddingBottom());
        canvas.drawRoundRect(rectLeftArc, bgRadius, bgRadius, backgroundPaint);
        canvas.save();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parents from taking over the gesture once this view receives it.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            // Returning true for DOWN makes the rest of the gesture come here; startX anchors the
            // tap test.
            case MotionEvent.ACTION_DOWN: {
                handlePath.computeBounds(handleBoundsRect, false);
                this.startX = event.getX();
                isMoveStarted = false;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {

                if (animator != null) return false;

                float endX = event.getX();
                boolean isAClick = isAClick(startX, endX);
                if (isMoveStarted || !isAClick) {
                    isMoveStarted = true;
                    handlePath.computeBounds(handleBoundsRect, false);
                    int viewHeight = (int) (this.viewHeight - handleRadius * 1.3f);
                    int padding = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2;
                    int rightBound = viewWidth - getPaddingRight() - padding / 2 + CLICK_ACTION_THRESHOLD;
                    int leftBound = getPaddingLeft() + padding / 2 - CLICK_ACTION_THRESHOLD;
                    // The last drawn handle's center is tested against bounds widened by the
                    // threshold; inside them the offset is x - 2r, so with r 40 a touch at 300
                    // gives 220.
                    if ((handleBoundsRect.centerX() > leftBound) && handleBoundsRect.centerX() < rightBound) {
                        float maxOffset = (event.getX() - handleRadius * 2);
                        if (handleOffset != maxOffset) {
                            handleOffset = maxOffset;
                            postInvalidate();
                        }
                    } else if (handleBoundsRect.centerX() <= leftBound) {
                        handleOffset = 0;
                    } else if (handleBoundsRect.centerX() >= rightBound) {
                        handleOffset = rightBound;
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float endX = event.getX();
                boolean isAClick = isAClick(startX, endX);
                // Only taps animate the handle to the touch point; a drag leaves it where the last
                // move put it.
                if (isAClick) {
                    float handleOffset = event.getX() - handleRadius * 2;
                    animateHandle(handleOffset);
                }
                isMoveStarted = false;
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Inclusive threshold: 20 px of movement is still a tap, 21 px is not.
     */
    private boolean isAClick(float startX, float endX) {
        float differenceX = Math.abs(startX - endX);
        return !(differenceX > CLICK_ACTION_THRESHOLD);
    }

    /**
     * Animates from the current offset to the target over 400 ms, redrawing each frame so onDraw
     * updates the selection; clearing animator at the end re-enables moves and taps.
     */
    private void animateHandle(float handleOffset) {
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(this.handleOffset, handleOffset).setDuration(400);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                NumberStripHandleView.this.handleOffset = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator = null;
            }
        });
        animator.start();
    }

    public OnValueChangeListener getOnValueChangeListener() {
        return onValueChangeListener;
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    /**
     * Uses the same geometry as onDraw, so a position round-trips: value 3 with itemWidth 50 gives
     * offset 150, handleX 37 + 150 = 187, and 187 / 50 = 3.
     */
    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
        int viewHeight = (int) (this.viewHeight - handleRadius * 1.3f);
        int padding = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2;

        int count = (endNumber - startNumber);
        int itemWidth = (viewWidth - padding * 2) / (count + 1);

        this.handleOffset = selectedValue * itemWidth;

        invalidate();
    }

    /**
     * Receives the new position index each time the enlarged number changes.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberStripHandleView view, int newVal);
    }


}
