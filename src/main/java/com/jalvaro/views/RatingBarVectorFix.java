package com.jalvaro.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The rating bar of the course cards; AppCompatRatingBar tiles vector star drawables, which the
 * framework RatingBar does not on older platforms.
 */
public class RatingBarVectorFix extends AppCompatRatingBar {

    public RatingBarVectorFix(Context context) {
        super(context);
    }

    public RatingBarVectorFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBarVectorFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
