package com.jalvaro.utility;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves chosen views of a ViewPager page at their own speed while the page is dragged: each view is
 * shifted sideways by the page's offset times the page width divided by its factor (the enter
 * factor while the page comes in from the right, the exit factor while it leaves to the left), so
 * the views slide faster or slower than the page itself.
 */
public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    private final List<ParallaxTransformInformation> mViewsToParallax = new ArrayList<>();

    public ParallaxPageTransformer addViewToParallax(ParallaxTransformInformation viewInfo) {
        mViewsToParallax.add(viewInfo);
        return this;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        boolean visible = position >= -1 && position <= 1;
        for (ParallaxTransformInformation information : mViewsToParallax) {
            View view = page.findViewById(information.resource);
            if (view == null) {
                continue;
            }
            if (!visible) {
                view.setTranslationX(0);
                continue;
            }
            float factor = position > 0 ? information.parallaxEnterEffect : information.parallaxExitEffect;
            view.setTranslationX(factor == 0 ? 0 : -position * (pageWidth / factor));
        }
    }

    /**
     * A view of the page (by id) and its enter and exit factors; the larger a factor, the less the
     * view moves against the page.
     */
    public static class ParallaxTransformInformation {
        int resource;
        float parallaxEnterEffect;
        float parallaxExitEffect;

        public ParallaxTransformInformation(int resource, float parallaxEnterEffect, float parallaxExitEffect) {
            this.resource = resource;
            this.parallaxEnterEffect = parallaxEnterEffect;
            this.parallaxExitEffect = parallaxExitEffect;
        }
    }
}
