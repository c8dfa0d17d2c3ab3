/*
 * Provides a ViewPager whose touch and arrow-key paging follows the isScrollable flag, which is
 * false by default, and whose page scrolls run for a fixed 350 ms. Each constructor swaps in
 * MyScroller through reflection. The touch and key overrides return the flag without calling the
 * ViewPager implementations.
 */
package com.jalvaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {

    private boolean isScrollable = false;

    public NonSwipeableViewPager(Context context) {
        super(context);

        setMyScroller();
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMyScroller();
    }

    public NonSwipeableViewPager(Context context, boolean isScrollable) {
        super(context);
        this.isScrollable = isScrollable;
        setMyScroller();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag false, touches are neither intercepted nor consumed, so swipes never
        // change the page.
        return this.isScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.isScrollable;
    }

    //disable keyDown controls so that viewpager won't scroll with arrow keys
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return this.isScrollable;
    }

    //Used to adjust the animation speed for paging
    private void setMyScroller() {
        // Replaces ViewPager's private mScroller field; if the lookup or assignment fails, the
        // error is printed and the default scroller stays.
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new MyScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
        requestLayout();
    }

    public class MyScroller extends Scroller {
        public MyScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // The requested duration is ignored, so every scroll, including setCurrentItem, takes
            // 350 ms with deceleration.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
