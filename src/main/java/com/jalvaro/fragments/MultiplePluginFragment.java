/*
 * Shows a group of plugins as an auto-advancing image carousel with dot indicators above a
 * scrolling plugin list, both filled from the GroupPlugin list passed in the arguments.
 * onCreateView binds the views and wires up the pager, then each onResume rebuilds the carousel,
 * the dots and the list from that same list. Auto-advance runs on a main-thread Handler. Each
 * posted run moves the pager one page, and the next run is queued when the pager starts settling,
 * so the loop keeps itself going until a drag or onPause removes it.
 */
package com.jalvaro.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.adapter.PluginListViewAdapter;
import com.jalvaro.adapter.PluginViewpagerAdapter;
import com.jalvaro.helper.FixedSpeedScroller;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.transformers.StackTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MultiplePluginFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "MultiplePluginFragment";

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.viewPagerCountDots)
    LinearLayout pagerIndicator;

    @BindView(R.id.pbHeaderProgress)
    ProgressBar mProgressBar;

    @BindView(R.id.plugin_list_recylerview)
    RecyclerView mPluginRecyclerView;

    ArrayList<GroupPlugin> mGroupPlugins;
    PluginListViewAdapter mPluginListAdapter;
    private PagerAdapter mAdapter;
    private ImageView[] dots;
    public static final String GROUP_ID = "group_id";
    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_PLUGINS = "groupPlugins";
    public static final String GROUPED_TAB = "groupedTab";

    private final Handler handler = new Handler();
    /**
     * Each run advances one page and posts nothing itself; the following run is queued by
     * onPageScrollStateChanged when the smooth scroll settles.
     */
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViewPager == null)
                return;
            int currentItem = mViewPager.getCurrentItem();
            // Wraps at the end: with 3 URLs, page 2 goes to 0 and page 1 goes to 2. The page count
            // comes from mListOfShowcaseImageUrls, the same list handed to the pager adapter.
            mViewPager.setCurrentItem(
                    currentItem == mListOfShowcaseImageUrls.size() - 1 ? 0 : currentItem + 1, true);
        }
    };

    /**
     * One showcase URL per GroupPlugin, in list order; rebuilt on each resume.
     */
    ArrayList<String> mListOfShowcaseImageUrls = new ArrayList<>();
    /**
     * Index of the dot currently drawn as selected, so onPageScrolled can reset it before
     * highlighting the new one.
     */
    private int prevPositionOfDot = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_multiple_plugins, container, false);
        ButterKnife.bind(this, root);
        mViewPager.setPageTransformer(true, new StackTransformer());
        // Requires arguments holding GROUP_PLUGINS; a null getArguments() throws here.
        mGroupPlugins = getArguments().getParcelableArrayList(GROUP_PLUGINS);

        mProgressBar.setVisibility(View.VISIBLE);

        mPluginListAdapter = new PluginListViewAdapter(getActivity(), new ArrayList<>());
        mPluginRecyclerView.setAdapter(mPluginListAdapter);
        mPluginRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mViewPager.addOnPageChangeListener(this);
        // Replaces the pager's private mScroller field by reflection with a FixedSpeedScroller
        // using a linear interpolator, which then drives page-change animations. If the field is
        // missing or cannot be set, the pager keeps its own scroller.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new LinearInterpolator();
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(), sInterpolator);

            mScroller.set(mViewPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignore) {
        }

        return root;
    }


    /**
     * Adds one dot per pager page with 4-pixel side margins, all unselected, then marks the first
     * one. It expects at least one page, since dots[0] is indexed unconditionally.
     */
    private void setUiPageViewController() {
        int dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(),
                    R.drawable.nonselecteditem_dot_plugins));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            pagerIndicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selecteditem_dot));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the carousel and list are rebuilt from mGroupPlugins each time
        // the fragment returns to the foreground.
        fetchAndProcessPluginList();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(updateRunnable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void fetchAndProcessPluginList() {

        final ArrayList<GroupPlugin> finalGroupPlugins = mGroupPlugins;
        // Both collections are cleared first so repeated resumes do not accumulate entries.
        mListOfShowcaseImageUrls.clear();
        mPluginListAdapter.clear();

        for (int i = 0; i < finalGroupPlugins.size(); i++) {
            mListOfShowcaseImageUrls.add(finalGroupPlugins.get(i).getShowcaseUrl());
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter = new PluginViewpagerAdapter(getActivity(), mListOfShowcaseImageUrls);
                mViewPager.setAdapter(mAdapter);
                // Old dots are removed before setUiPageViewController adds a fresh set; otherwise
                // each resume would append another row.
                pagerIndicator.removeAllViews();
                setUiPageViewController();

                for (int i = 0; i < finalGroupPlugins.size(); i++) {
                    mPluginListAdapter.addPlugin(finalGroupPlugins.get(i));
                    mPluginListAdapter.notifyDataSetChanged();
                }
                mViewPager.setCurrentItem(0);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    public void startTimerForAutoScroll() {
        // Queues one auto-advance 2500 ms from now; calling it again before that fires adds a
        // second pending run.
        handler.postDelayed(updateRunnable, 2500);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a scroll with the left-hand page index; the old dot is reset
        // and the dot at position is highlighted.
        dots[prevPositionOfDot].setImageDrawable(ContextCompat
                .getDrawable(getActivity(), R.drawable.nonselecteditem_dot_plugins));

        prevPositionOfDot = position;

        dots[position].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A user drag cancels the pending auto-advance. Settling, whether after a drag or after
        // the runnable's own smooth scroll, queues the next one.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeCallbacks(updateRunnable);

        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            startTimerForAutoScroll();
        }
    }
}
