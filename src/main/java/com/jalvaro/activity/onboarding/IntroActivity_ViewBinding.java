/*
 * Connects an IntroActivity to its layout: it finds the Next, Finish and Skip buttons, the pager,
 * the dot container and the two background images, and stores them in the activity's fields. It
 * also forwards each button's click, with the clicked view, to the matching on…Click method. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. Every lookup is required and throws if the view is missing or has the wrong type. unbind
 * clears the fields and listeners, and a second call throws.
 */
package com.jalvaro.activity.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class IntroActivity_ViewBinding implements Unbinder {
    private IntroActivity target;
    /**
     * These fields keep the three button views so unbind can detach their click listeners.
     */
    private View view7f0a0091;
    private View view7f0a0090;
    private View view7f0a0094;

    public IntroActivity_ViewBinding(IntroActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public IntroActivity_ViewBinding(final IntroActivity target, View source) {
        this.target = target;
        // Each button is looked up once and used both as the field value and as the click source.
        // The description string names the field and method that are reported if the lookup fails.
        View nextView = Utils.findRequiredView(source, R.id.btn_next_onboarding, "field 'mButtonNext' and method 'onNextClick'");
        target.mButtonNext = Utils.castView(nextView, R.id.btn_next_onboarding, "field 'mButtonNext'", AppCompatButton.class);
        this.view7f0a0091 = nextView;
        // Debounced, so a rapid second tap on Next does not advance two pages.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNextClick(clicked);
            }
        });
        View finishView = Utils.findRequiredView(source, R.id.btn_finish_onboarding, "field 'mButtonFinish' and method 'onFinishClick'");
        target.mButtonFinish = Utils.castView(finishView, R.id.btn_finish_onboarding, "field 'mButtonFinish'", AppCompatButton.class);
        this.view7f0a0090 = finishView;
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFinishClick(clicked);
            }
        });
        View skipView = Utils.findRequiredView(source, R.id.btn_skip_onboarding, "field 'mButtonSkip' and method 'onSkipClick'");
        target.mButtonSkip = Utils.castView(skipView, R.id.btn_skip_onboarding, "field 'mButtonSkip'", AppCompatButton.class);
        this.view7f0a0094 = skipView;
        // Skip is wired the same way as Finish; both end in the activity's goForSignup.
        skipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSkipClick(clicked);
            }
        });
        // The pager, dot container and images have no click handlers, so only their fields are
        // set.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_introduction, "field 'mViewPager'", ViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerCountDots, "field 'pagerIndicator'", LinearLayout.class);
        target.bgView = Utils.findRequiredViewAsType(source, R.id.img_pager_bg, "field 'bgView'", ImageView.class);
        target.bgElementsView = Utils.findRequiredViewAsType(source, R.id.img_pager_elements, "field 'bgElementsView'", ImageView.class);
    }

    @Override
    public void unbind() {
        IntroActivity target = this.target;
        // Calling unbind a second time throws instead of quietly doing nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first means any later call to unbind fails the check above.
            this.target = null;
            target.mButtonNext = null;
            target.mButtonFinish = null;
            target.mButtonSkip = null;
            target.mViewPager = null;
            target.pagerIndicator = null;
            target.bgView = null;
            target.bgElementsView = null;
            // Each anonymous listener captures the activity, so removing it stops the button views
            // from referencing the activity.
            this.view7f0a0091.setOnClickListener(null);
            this.view7f0a0091 = null;
            this.view7f0a0090.setOnClickListener(null);
            this.view7f0a0090 = null;
            this.view7f0a0094.setOnClickListener(null);
            this.view7f0a0094 = null;
        }
    }
}
