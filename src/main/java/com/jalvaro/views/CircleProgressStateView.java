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
 * A ring that fills clockwise with the share of a chapter or project that is done.
 */
public class CircleProgressStateView extends View {
    private int current = 0, max = 0;
    private Paint trackPaint, progressPaint;
    private final RectF arcRect = new RectF();
    private float thickness;

    public CircleProgressStateView(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        thickness = 3 * getResources().getDisplayMetrics().density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(thickness);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.pale_grey));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(thickness);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.faded_green));
    }

    public void setValues(int current, int max) {
        this.current = current;
        this.max = max;
        invalidate();
    }

    private float getFraction() {
        if (max <= 0)
            return 0f;
        return Math.max(0f, Math.min(1f, (float) current / max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + thickness / 2f;
        float top = getPaddingTop() + thickness / 2f;
        arcRect.set(left, top, left + size - thickness, top + size - thickness);
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        canvas.drawArc(arcRect, -90, 360 * getFraction(), false, progressPaint);
    }
}
