package com.jalvaro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalvaro.R;

/**
 * A flat horizontal bar that shows how far a value lies between a minimum and a maximum
 * (course completion, quiz tests attempted, upload progress).
 */
public class ProgressStateView extends View {
    private int current = 0, min = 0, max = 100;
    private Paint trackPaint, progressPaint;
    private final RectF rect = new RectF();

    public ProgressStateView(Context context) {
        super(context);
        init(context);
    }

    public ProgressStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.pale_grey));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.seafoam_blue));
    }

    public void setValues(int current, int min, int max) {
        this.min = min;
        this.max = max;
        this.current = current;
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    private float getFraction() {
        if (max <= min)
            return 0f;
        float fraction = (float) (current - min) / (max - min);
        return Math.max(0f, Math.min(1f, fraction));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (4 * getResources().getDisplayMetrics().density);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.set(left, top, left + (right - left) * getFraction(), bottom);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
