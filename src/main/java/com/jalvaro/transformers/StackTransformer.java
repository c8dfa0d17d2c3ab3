package com.jalvaro.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A stack of cards: the pages after the current one lie pinned under it, and paging slides the
 * current page off to the side, uncovering the next. Set with reverse drawing order, so that the
 * earlier page is drawn on top.
 */
public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
