/*
 * Draws a filled colored circle with the upper-cased first letter of a profile name in its center,
 * and for admins a badge bitmap in the top-right corner. The constructor stores the name and admin
 * flag, and init prepares the paints, the optional badge and a StaticLayout for the letter. draw
 * lays these out against the current bounds, shrinking the circle to leave room for the badge. The
 * background color comes from the name's hash, so the same name always gets the same color.
 */
package com.jalvaro.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.jalvaro.R;
import com.jalvaro.helper.CommonMethods;

public class ProfileNameDrawable extends Drawable {
    private static final String TAG = ProfileNameDrawable.class.getCanonicalName();
    private static final String DEFAULT_PROFILE_NAME = "-";
    private static final int textColor = Color.WHITE;
    /**
     * Palette of 12 background colors; getBackgroundColor picks one by the name's hash.
     */
    private static final int colors[] = new int[]{
            Color.parseColor("#6c567b"),
            Color.parseColor("#c06c84"),
            Color.parseColor("#f67280"),
            Color.parseColor("#6db193"),
            Color.parseColor("#8559a5"),
            Color.parseColor("#323232"),
            Color.parseColor("#6b0848"),
            Color.parseColor("#ec610a"),
            Color.parseColor("#6ba083"),
            Color.parseColor("#111f4d"),
            Color.parseColor("#e43a19"),
            Color.parseColor("#ffdd00"),
    };

    private Context context;
    private String profileName;
    private boolean isAdmin;

    private TextPaint textPaint;
    private Paint backgroundPaint;
    private Bitmap adminBadge;
    private StaticLayout staticLayout;

    public ProfileNameDrawable(Context context, String profileName, boolean isAdmin) {
        this.context = context;
        this.profileName = profileName;
        this.isAdmin = isAdmin;
        init();
    }

    private void init() {
        // The badge is turned into a bitmap and scaled to a square of the keyline size, which
        // later sets how far the circle shrinks.
        if (isAdmin) {
            adminBadge = CommonMethods.getBitmapFromVectorDrawable(context, R.drawable.ic_admin_badge);
            int sz = context.getResources().getDimensionPixelSize(R.dimen.keyline_16x);
            adminBadge = Bitmap.createScaledBitmap(adminBadge, sz, sz, false);
        }
        float textSize = context.getResources().getDimensionPixelSize(R.dimen.heading_secondary_text_size);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getBackgroundColor());
        backgroundPaint.setDither(true);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setLinearText(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            textPaint.setElegantTextHeight(true);
        textPaint.setTextSize(textSize);
        textPaint.setSubpixelText(true);
        layoutInitial();
    }

    private void layoutInitial() {
        // A null or empty name becomes "-" so charAt(0) below always has a character to use.
        if (profileName == null || profileName.isEmpty()) {
            profileName = DEFAULT_PROFILE_NAME;
        }
        var measureText = textPaint.measureText(profileName);
        // The layout holds only the first letter, but its width is measured from the whole name,
        // so the letter is centered within that wider width.
        staticLayout = new StaticLayout(String.valueOf(profileName.charAt(0)).toUpperCase(),
                textPaint, (int) measureText, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();

        // Without a badge both sizes are 0, the offset is 0 and the circle fills the smaller side
        // of the bounds.
        final int adminBadgeWidth = adminBadge == null ? 0 : adminBadge.getWidth();
        final int adminBadgeHeight = adminBadge == null ? 0 : adminBadge.getHeight();
        final int offsetBounds = Math.min(adminBadgeWidth, adminBadgeHeight) / 4;
        // Example: 100x100 bounds with a 32x32 badge give an offset of 8 and a radius of 50 - 8 =
        // 42.
        final int radius = Math.min(boundsWidth, boundsHeight) / 2 - offsetBounds;
        int backgroundAlpha = backgroundPaint.getAlpha();
        backgroundPaint.setColor(getBackgroundColor());
        backgroundPaint.setAlpha(backgroundAlpha);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, backgroundPaint);


        canvas.save();
        int textX = boundsWidth / 2 - staticLayout.getWidth() / 2;
        // For admins the text is placed from the circle size rather than the layout height; with
        // the example above, (100 - 16 * 2) / 2 - 4 = 30 pixels from the top. Otherwise the layout
        // is centered vertically.
        int textY = isAdmin ? (boundsHeight - (boundsHeight - (radius * 2)) * 2) / 2 - offsetBounds / 2 : boundsHeight / 2 - staticLayout.getHeight() / 2;
        canvas.translate(bounds.left + textX, bounds.top + textY);
        staticLayout.draw(canvas);
        canvas.restore();

        if (isAdmin) {
            // The badge sits flush with the right and top edges of the bounds, above the shrunken
            // circle.
            canvas.drawBitmap(adminBadge, bounds.right - adminBadge.getWidth(), bounds.top, null);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since the corners around the circle are transparent.
        return PixelFormat.TRANSLUCENT;
    }

    private int getBackgroundColor() {
        if (profileName == null) return colors[0];
        // The hash is reduced modulo 12 and made positive; a hash of -25 gives |-25 % 12| = 1, so colors[1].
        return colors[Math.abs(profileName.hashCode() % colors.length)];
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
        // the circle color follows the new name at the next draw
        layoutInitial();
        invalidateSelf();
    }

    public String getProfileName() {
        return profileName;
    }

    // Binary search for the text size whose widest line fits targetWidth within maxLines.
    private static float getAutofitTextSize(CharSequence s, TextPaint p, float targetWidth, int maxLines, float low, float high, float precision, DisplayMetrics metrics) {
        float mid = (low + high) / 2;
        int lineCount = 1;
        StaticLayout layout = null;
        // Pixel units leave mid unchanged, so the paint's text size is set to mid.
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));


        // For a single line no layout is built and lineCount stays 1, so only the measured text
        // width decides the next step.
        if (maxLines != 1) {
            layout = new StaticLayout(s, p, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        Log.d(TAG, "low=" + low + " high=" + high + " mid=" + mid +
                " target=" + targetWidth + " maxLines=" + maxLines + " lineCount=" +
                lineCount);

        // Too many lines means the size is too large, so the search continues in the lower half
        // unless the range is already narrower than precision, in which case low is returned.
        if (lineCount > maxLines) {
            if ((high - low) < precision) {
                return low;
            }
            return getAutofitTextSize(s, p, targetWidth, maxLines, low, mid, precision, metrics);
        }

        // Fewer lines than allowed means there is room to grow, so the search continues in the
        // upper half.
        if (lineCount < maxLines) {
            return getAutofitTextSize(s, p, targetWidth, maxLines, mid, high, precision, metrics);
        }

        float maxLineWidth = 0;
        if (maxLines == 1)
            maxLineWidth = p.measureText(s, 0, s.length());
        else
            for (int i = 0; i < lineCount; i++) {
                if (layout.getLineWidth(i) > maxLineWidth) {
                    maxLineWidth = layout.getLineWidth(i);
                }
            }

        // With the line count matching, the widest line decides: too wide moves to the lower half
        // and too narrow to the upper half. For example, low 10 and high 30 try 20 next. The
        // search stops at low once high - low falls under precision, or at mid on an exact fit.
        if ((high - low) < precision) {
            return low;
        } else if (maxLineWidth > targetWidth) {
            return getAutofitTextSize(s, p, targetWidth, maxLines, low, mid, precision, metrics);
        } else if (maxLineWidth < targetWidth) {
            return getAutofitTextSize(s, p, targetWidth, maxLines, mid, high, precision, metrics);
        } else {
            return mid;
        }
    }
}
