/*
 * Custom View that draws a horizontal step indicator: a grey track, a green progress line over it,
 * one circle per step and a text label under each. init fixes four labels, colors and paints,
 * builds one StaticLayout per label, and sums the label widths into a natural content width.
 * onMeasure turns that width and the label height into the view size, and onDraw places the track,
 * circles and labels from the measured viewWidth. setProgress animates progress toward a target,
 * derives selectedStep on every frame and requests a redraw, while the generated Icepick injector
 * persists the six @State fields.
 */
package com.jalvaro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.jalvaro.R;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import icepick.State;

public class StepProgressPagerIndicator extends View {
    private TextPaint textPaint = new TextPaint();
    private Paint backgroundPaint = new Paint();
    private Paint greyLinebackgroundPaint = new Paint();
    private Paint progressPaint = new Paint();
    private Paint stepPaint = new Paint();
    private Paint stepStrokePaint = new Paint();
    private int whiteColor;
    private int blackColor;
    private int greenColor;
    private int greyColor;
    private int textSize;
    private int textMargins;
    private int strokeWidth;
    /**
     * Holds one layout per entry in texts, in the same order; onDraw indexes it by step, so it
     * needs at least numberOfSteps entries.
     */
    private List<StaticLayout> staticLayouts = new ArrayList<StaticLayout>();
    private final List<String> texts = new ArrayList<String>();
    /**
     * Natural width computed in init (label widths plus gaps), kept apart from viewWidth because
     * onMeasure overwrites viewWidth with the measured width.
     */
    private int contentWidth;

    @State int viewWidth;
    @State int viewHeight;
    @State int stepRadius;
    @State int selectedStep;
    @State int progress;
    @State int numberOfSteps;

    public StepProgressPagerIndicator(Context context) {
        super(context);
        init();
    }

    public StepProgressPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepProgressPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Software rendering lets the shadow layer set on stepPaint show on drawn circles, which
        // hardware acceleration ignores for shapes on older platform levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        numberOfSteps = 4;
        stepRadius = getResources().getDimensionPixelOffset(R.dimen.keyline_8x);
        progress = 0;
        selectedStep = 0;

        texts.add("Feedback");
        texts.add("Contact Details");
        texts.add("ID Proof");
        texts.add("Get Certificate");
        whiteColor = ContextCompat.getColor(getContext(), R.color.colorWhite);
        greyColor = ContextCompat.getColor(getContext(), R.color.dark_25);
        greenColor = ContextCompat.getColor(getContext(), R.color.cert_green);
        blackColor = ContextCompat.getColor(getContext(), R.color.dark);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        initPaintCommons(backgroundPaint);
        initPaintCommons(greyLinebackgroundPaint);
        initPaintCommons(textPaint);
        initPaintCommons(progressPaint);
        initPaintCommons(stepPaint);
        initPaintCommons(stepStrokePaint);

        backgroundPaint.setColor(whiteColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.keyline_4x));

        greyLinebackgroundPaint.setColor(greyColor);
        greyLinebackgroundPaint.setStyle(Paint.Style.STROKE);
        greyLinebackgroundPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.keyline_4x));

        progressPaint.setColor(greenColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.keyline_4x));
        progressPaint.setPathEffect(new CornerPathEffect(20));
        progressPaint.setStrokeCap(Paint.Cap.BUTT);

        stepPaint.setColor(greenColor);
        stepPaint.setStyle(Paint.Style.FILL);
        int shadowRadius = getContext().getResources().getDimensionPixelSize(R.dimen.keyline_4x);
        int verticalDistance = 2;
        int clrShadow = ContextCompat.getColor(getContext(), R.color.shadow_color);
        stepPaint.setShadowLayer(shadowRadius, 0, verticalDistance, clrShadow);

        stepStrokePaint.setColor(whiteColor);
        stepStrokePaint.setStyle(Paint.Style.STROKE);
        // Also used in onDraw to pull the white ring inward by half its stroke.
        strokeWidth = 4;
        stepStrokePaint.setStrokeWidth(strokeWidth);

        textPaint.setColor(blackColor);

        textSize = getContext().getResources().getDimensionPixelSize(R.dimen.micro_text_size);
        textPaint.setTextSize(textSize);

        textMargins = getContext().getResources().getDimensionPixelSize(R.dimen.keyline_16x);

        // Each label gets a layout as wide as its measured text, and its width plus one margin is
        // added to viewWidth.
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            int textWidth = (int) textPaint.measureText(text);

            StaticLayout staticLayout;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0, 1)
                        .setIncludePad(false)
                        .build();
            } else {
                //noinspection deprecation
                staticLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            }

            staticLayouts.add(staticLayout);
            viewWidth += textWidth + textMargins;
        }
        // Drops the margin after the last label so gaps sit only between labels: widths 50, 100,
        // 60 and 90 with a 32 px margin give 300 + 4*32 - 32 = 396.
        viewWidth -= textMargins;
        contentWidth = viewWidth;
    }

    private void initPaintCommons(Paint paint) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Without an exact width this falls back to contentWidth, capped at the parent's limit
            // under AT_MOST; UNSPECIFIED keeps it as is.
            width = contentWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                if (width > widthSize) {
                    width = widthSize;
                }
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Natural height stacks one line of font height, the first label's layout height,
            // vertical padding and one circle diameter; get(0) needs at least one label.
            int fontHeight = (int) (-textPaint.ascent() + textPaint.descent());
            height = fontHeight + staticLayouts.get(0).getHeight() + getPaddingTop() + getPaddingBottom() + stepRadius * 2;

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        // Stored so that onDraw spans the measured size, not the sum from init.
        this.viewWidth = width;
        this.viewHeight = height;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int leftTextHalfSize = staticLayouts.get(0).getWidth() / 2;
        int rightTextHalfSize = staticLayouts.get(staticLayouts.size() - 1).getWidth() / 2;
        // Track length between the centers of the end labels: view width minus horizontal padding
        // and half of the first and last label widths.
        int discontinuousWidth = viewWidth - getPaddingLeft() - getPaddingRight() - leftTextHalfSize - rightTextHalfSize;
        // Integer division, so 400 px over 4 steps gives 100 px spacing and any remainder is
        // dropped.
        int steppedWidth = discontinuousWidth / numberOfSteps;
        int stepCircleTopMargin = getPaddingTop() + stepRadius;
        int stepLineLeftMargin = getPaddingLeft() + leftTextHalfSize;

        int stepLineRightMargin = viewWidth - getPaddingRight() - rightTextHalfSize;

        canvas.drawLine(stepLineLeftMargin, stepCircleTopMargin, stepLineRightMargin, stepCircleTopMargin, greyLinebackgroundPaint);

        // The green length treats progress as a percentage of the track: progress 50 on a 400 px
        // track draws 200 px.
        float progressWidth = progress / 100f * (float) discontinuousWidth;
        canvas.drawLine(stepLineLeftMargin, stepCircleTopMargin, stepLineLeftMargin + progressWidth, stepCircleTopMargin, progressPaint);

        for (int i = 0; i < numberOfSteps; i++) {
            int normalStepOffset = i * (steppedWidth);
            // Each step moves the center by one spacing plus one diameter: steppedWidth 100,
            // stepRadius 10 and i = 2 give 200 + 10*5 = 250 px right of the track start.
            int stepOffset = normalStepOffset + stepRadius * ((i * 2) + 1);
            int cx = stepOffset + stepLineLeftMargin;
            int cy = stepCircleTopMargin;

            int radius = stepRadius;
            // Completed and current steps get a green disc plus a white stroke ring drawn 5 px in
            // and inset by half the stroke, so the ring's outer edge meets the inner disc's edge.
            if (i < selectedStep || i == selectedStep) {
                stepPaint.setColor(greenColor);
                canvas.drawCircle(cx, cy, radius, stepPaint);

                radius -= 5;
                canvas.drawCircle(cx, cy, radius, stepPaint);
                canvas.drawCircle(cx, cy, radius - strokeWidth / 2, stepStrokePaint);
            } else {
                // Later steps get a grey disc covered by a white one 5 px smaller, which leaves a
                // 5 px grey ring.
                stepPaint.setColor(greyColor);
                canvas.drawCircle(cx, cy, radius, stepPaint);

                stepPaint.setColor(whiteColor);
                radius -= 5;
                canvas.drawCircle(cx, cy, radius, stepPaint);
            }

            StaticLayout staticLayout = staticLayouts.get(i);
            canvas.save();
            // Label x adds the step spacing and two margins per index, then subtracts the label
            // width scaled by i/numberOfSteps; y sits two diameters below the top padding. save
            // and restore keep each translation from adding to the next.
            canvas.translate(normalStepOffset + ((i * 2) * textMargins) - staticLayout.getWidth() * i / numberOfSteps, getPaddingTop() + stepRadius * 4);
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }

    public void setProgress(int progress) {
        // Starts from the current progress value, which may be partway through an earlier
        // animation.
        ValueAnimator animator = ValueAnimator.ofInt(this.progress, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                StepProgressPagerIndicator.this.progress = (int) animation.getAnimatedValue();

                // Integer math makes floor a no-op: with 4 steps, progress 70 gives 70*3/100 = 2,
                // and the clamp keeps the index within 0 to numberOfSteps - 1.
                selectedStep = (int) Math.floor(StepProgressPagerIndicator.this.progress * (numberOfSteps - 1) / 100);
                if (selectedStep < 0) {
                    selectedStep = 0;
                } else if (selectedStep > numberOfSteps - 1) {
                    selectedStep = numberOfSteps - 1;
                }

                // postInvalidate queues a redraw from inside the animator callback.
                postInvalidate();
            }
        });
        animator.setInterpolator(new FastOutSlowInInterpolator());
        // The duration is 10 ms per unit of the target, so 75 gives 750 ms whatever the start
        // value, and a target of 0 runs with zero duration.
        animator.setDuration(progress * 10);
        animator.start();
    }
}
