/*
 * An image view that stands in for an image while it loads. It shows a colored placeholder
 * background and, while loading with the loader enabled, draws four white arcs that turn with an
 * animated angle. setBitmap() shows the final image and clears the background. The animator is
 * stopped when the view is detached or hidden and started again when the view comes back while
 * still loading. An optional remove icon is drawn in the top-right corner. Taps go through a
 * GestureDetector: a tap on that icon calls onRemoveClick(), and any other tap calls
 * onImageClick() only when the view is not loading.
 */
package com.jalvaro.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.jalvaro.R;
import com.nineoldandroids.animation.ValueAnimator;

import icepick.Icepick;

public class LoaderImageView extends AppCompatImageView {
    /**
     * startLoading() picks a color by its position modulo the array length of 6, and error()
     * always uses index 3.
     */
    public static final int bgColors[] = {Color.parseColor("#90A4AE"), Color.parseColor("#FFB74D"), Color.parseColor("#64B5F6"), Color.parseColor("#E57373"), Color.parseColor("#AED581"), Color.parseColor("#4DB6AC")};
    private static final int iconId = R.drawable.ic_close_white_shadow;
    /**
     * Both values are pixels: the radius of the arc circle and the stroke width of the arcs.
     */
    int radius = 36, thickness = 4;
    boolean isLoading = false, showRemove = false;
    RectF arcRect;
    /**
     * The start angle of the arcs. Each animation frame replaces it with a value from -360 to 0.
     */
    float swipeAngle = -300;
    int currentColorPosition = 0;
    /**
     * Arcs are drawn only when both this flag and isLoading are true. startLoading() creates the
     * animator only when this flag is set.
     */
    boolean doShowLoader = false;
    private Paint paintEArcLine;
    private Bitmap removeBitmap;
    private Paint removeIconPaint;
    private LoaderImageClickEvents imageClickEvents;
    private GestureDetector mDetector;
    private LoaderGesture loaderGesture;
    private ValueAnimator valueAnimator;

    public LoaderImageView(Context context) {
        super(context);
        init(context);
    }

    public LoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * A BitmapDrawable that already holds a bitmap returns that same bitmap. Any other drawable is
     * drawn into a new ARGB_8888 bitmap of its intrinsic size, or into a 1x1 bitmap when it
     * reports no positive width or height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the bitmap's size so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void init(Context context) {
        // setCropToPadding() exists only from API 16, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setCropToPadding(true);
        background(bgColors[0]);
        paintEArcLine = new Paint();
        paintEArcLine.setColor(Color.WHITE);
        paintEArcLine.setAntiAlias(true);
        paintEArcLine.setDither(true);
        paintEArcLine.setStyle(Paint.Style.STROKE);
        // The stroke width is read once here. Because init() runs again after a restore, a
        // restored thickness still takes effect.
        paintEArcLine.setStrokeWidth(thickness);
        paintEArcLine.setStrokeCap(Paint.Cap.ROUND);
        paintEArcLine.setStrokeJoin(Paint.Join.ROUND);
        arcRect = new RectF();
        removeBitmap = drawableToBitmap(ContextCompat.getDrawable(getContext(), iconId));
        removeIconPaint = new Paint();
        // The tap area starts empty, so no tap counts as a remove click until onDraw() sets the
        // icon's real bounds.
        loaderGesture = new LoaderGesture(0, 0, 0, 0);
        mDetector = new GestureDetector(getContext(), loaderGesture);
        // For a new view isLoading is false. After a restore, a view that was loading starts again
        // with its saved color position.
        if (isLoading)
            startLoading(currentColorPosition);
        else
            endValueAnimator();
    }

    /**
     * -1 means no background drawable at all; any other value becomes a solid background color.
     */
    private void background(int color) {
        if (color == -1)
            setBackgroundDrawable(null);
        else
            setBackgroundColor(color);
    }

    private int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx, cy;
        cx = getMeasuredWidth() / 2;
        cy = getMeasuredHeight() / 2;
        if (doShowLoader && isLoading) {
            // This is a square of side 2 * radius around the center. For a 100x100 view with
            // radius 36, it is (14, 14, 86, 86).
            arcRect.set((cx - radius), (cy - radius), (cx + radius), (cy + radius));
            // Each arc spans 50 degrees and starts at swipeAngle times 1.0, 1.25, 1.5 or 1.75. At
            // -360 the starts are -360, -450, -540 and -630, which puts them 90 degrees apart. At
            // 0 all four arcs overlap.
            canvas.drawArc(arcRect, swipeAngle * 1.0f, 50, false, paintEArcLine);
            canvas.drawArc(arcRect, swipeAngle * 1.25f, 50, false, paintEArcLine);
            canvas.drawArc(arcRect, swipeAngle * 1.5f, 50, false, paintEArcLine);
            canvas.drawArc(arcRect, swipeAngle * 1.75f, 50, false, paintEArcLine);
        }
        if (showRemove) {
            // The icon's top-right corner meets the view's top-right corner.
            canvas.drawBitmap(removeBitmap, getMeasuredWidth() - removeBitmap.getWidth(), 0, removeIconPaint);
            if (loaderGesture != null)
                loaderGesture.setRectF(getMeasuredWidth() - removeBitmap.getWidth(), 0, getMeasuredWidth(), removeBitmap.getHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation when the view leaves the window.
        endValueAnimator();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is reattached while still loading starts its animation again.
        if (isLoading)
            startLoading(currentColorPosition);
        else
            endValueAnimator();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A hidden view stops animating. A view that becomes visible again resumes only if it is
        // still loading.
        if (visibility != VISIBLE)
            endValueAnimator();
        else if (isLoading) {
            startLoading(currentColorPosition);
        } else
            endValueAnimator();
    }

    /**
     * Marks the view as loading and, when the loader is enabled, starts an animator that runs from
     * -360 to 0 over one second and then reverses, repeating forever. A negative position is
     * clamped to 0, and the color is taken modulo 6, so position 7 shows bgColors[1]. The image is
     * cleared so the placeholder color shows.
     */
    public void startLoading(int colorPosition) {
        isLoading = true;
        if (doShowLoader) {
            // The previous animator is ended before a new one is built, so only one of them
            // updates swipeAngle.
            endValueAnimator();
            valueAnimator = ValueAnimator.ofFloat(-360, 0);
            valueAnimator.setDuration(1000L);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the new angle and asks for a redraw.
                    swipeAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator.start();
        }
        if (colorPosition < 0)
            colorPosition = 0;
        currentColorPosition = colorPosition;
        background(bgColors[colorPosition % bgColors.length]);
        setImageDrawable(null);
    }

    public void error() {
        isLoading = false;
        endValueAnimator();
        // The error color is the fixed entry at index 3, and it is also recorded as the current
        // position that gets saved.
        currentColorPosition = 3;
        background(bgColors[currentColorPosition]);
        setImageDrawable(null);
    }

    public void stopLoading() {
        isLoading = false;
        endValueAnimator();
        // Clears the background but leaves the current image in place.
        setBackgroundDrawable(null);
    }

    public void setBitmap(Bitmap bitmap) {
        isLoading = false;
        endValueAnimator();
        background(-1);
        setImageBitmap(bitmap);
    }

    /**
     * Ends the running animator if there is one. The instance is kept until startLoading()
     * replaces it.
     */
    private void endValueAnimator() {
        if (valueAnimator != null)
            valueAnimator.end();
        else
            valueAnimator = null;
    }

    public boolean isShowRemove() {
        return showRemove;
    }

    public void setShowRemove(boolean showRemove) {
        this.showRemove = showRemove;
        // The image is padded on the top and right by half the icon's size, so the icon overlaps
        // the image's corner. A 40 px icon gives 20 px of padding on each of those sides.
        setPadding(0, showRemove ? removeBitmap.getHeight() / 2 : 0, showRemove ? removeBitmap.getWidth() / 2 : 0, 0);
        invalidate();
    }

    public boolean isDoShowLoader() {
        return doShowLoader;
    }

    /**
     * Only triggers a redraw. The animator is created only in startLoading(), so that method must
     * be called again to animate a view that is already loading.
     */
    public void setDoShowLoader(boolean doShowLoader) {
        this.doShowLoader = doShowLoader;
        invalidate();
    }

    public void setImageClickEvents(LoaderImageClickEvents imageClickEvents) {
        this.imageClickEvents = imageClickEvents;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and the view's own touch handling is not used.
        return mDetector.onTouchEvent(event);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
        // init() runs again to rebuild the paint, the icon bitmap and the gesture listener, and to
        // restart loading from the restored fields.
        init(getContext());
    }

    public interface LoaderImageClickEvents {
        void onRemoveClick();

        void onImageClick(LoaderImageView loaderImageView, MotionEvent event);
    }

    /**
     * Turns single taps into the listener calls and holds the current bounds of the remove icon.
     */
    private class LoaderGesture extends GestureDetector.SimpleOnGestureListener {
        private RectF rectF;

        LoaderGesture(int left, int top, int right, int bottom) {
            rectF = new RectF(left, top, right, bottom);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, which is needed for onSingleTapUp() to be called.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A hit on the remove icon is checked first. Taps anywhere else are ignored while the
            // view is loading.
            if (showRemove && rectF.contains(e.getX(), e.getY())) {
                if (imageClickEvents != null)
                    imageClickEvents.onRemoveClick();
            } else if (!isLoading) {
                if (imageClickEvents != null)
                    imageClickEvents.onImageClick(LoaderImageView.this, e);
            }
            return super.onSingleTapUp(e);
        }

        public void setRectF(RectF rectF) {
            this.rectF = rectF;
        }

        void setRectF(int left, int top, int right, int bottom) {
            this.rectF.set(left, top, right, bottom);
        }
    }


}
