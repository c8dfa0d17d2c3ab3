package com.jalvaro.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.jalvaro.R;

/**
 * The red recording marker shown while a voice note is recorded: a dot with a ring that beats
 * outwards and fades, from animateView() until cancelAnimation().
 */
public class RecordCircleBeatsView extends View {

    private static final long BEAT_DURATION_MS = 1000;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBeatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mBeatAnimator;
    private float mBeatFraction = 0f;

    public RecordCircleBeatsView(Context context) {
        super(context);
        init(context);
    }

    public RecordCircleBeatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordCircleBeatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int color = ContextCompat.getColor(context, R.color.md_red_400);
        mDotPaint.setColor(color);
        mDotPaint.setStyle(Paint.Style.FILL);
        mBeatPaint.setColor(color);
        mBeatPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts the beat, repeating until cancelAnimation().
     */
    public void animateView() {
        cancelAnimation();
        mBeatAnimator = ValueAnimator.ofFloat(0f, 1f);
        mBeatAnimator.setDuration(BEAT_DURATION_MS);
        mBeatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mBeatAnimator.setInterpolator(new LinearInterpolator());
        mBeatAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mBeatFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mBeatAnimator.start();
    }

    /**
     * Stops the beat and leaves the dot alone.
     */
    public void cancelAnimation() {
        if (mBeatAnimator != null) {
            mBeatAnimator.cancel();
            mBeatAnimator = null;
        }
        mBeatFraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float dotRadius = maxRadius / 2f;

        if (mBeatAnimator != null) {
            mBeatPaint.setAlpha((int) (255 * (1f - mBeatFraction) * 0.5f));
            canvas.drawCircle(cx, cy, dotRadius + (maxRadius - dotRadius) * mBeatFraction, mBeatPaint);
        }
        canvas.drawCircle(cx, cy, dotRadius, mDotPaint);
    }
}
