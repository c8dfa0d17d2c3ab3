// Stand-in for the PagerBullet library (not served by any registry): only what this app calls.
package com.robohorse.pagerbullet;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager with a row of bullets over its bottom edge, one bullet a page, the current one
 * highlighted. Views are built in code, so it needs no resources.
 */
public class PagerBullet extends FrameLayout {
    private static final int BULLET_DP = 8;
    private static final int ACTIVE_COLOR = Color.WHITE;
    private static final int INACTIVE_COLOR = 0x80FFFFFF;

    private final ViewPager viewPager;
    private final LinearLayout bullets;
    private PagerAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildBullets();
        }
    };

    public PagerBullet(Context context) {
        this(context, null);
    }

    public PagerBullet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerBullet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bullets = new LinearLayout(context);
        bullets.setOrientation(LinearLayout.HORIZONTAL);
        bullets.setGravity(Gravity.CENTER);
        int margin = dp(BULLET_DP);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        addView(bullets, params);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        viewPager.setAdapter(newAdapter);
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(observer);
        }
        rebuildBullets();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    private void rebuildBullets() {
        bullets.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        int size = dp(BULLET_DP);
        int gap = dp(BULLET_DP / 2);
        for (int i = 0; i < count; i++) {
            View bullet = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            bullet.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(gap, 0, gap, 0);
            bullets.addView(bullet, params);
        }
        // One page or none needs no bullets.
        bullets.setVisibility(count > 1 ? VISIBLE : GONE);
        highlight(viewPager.getCurrentItem());
    }

    private void highlight(int position) {
        for (int i = 0; i < bullets.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) bullets.getChildAt(i).getBackground();
            dot.setColor(i == position ? ACTIVE_COLOR : INACTIVE_COLOR);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
