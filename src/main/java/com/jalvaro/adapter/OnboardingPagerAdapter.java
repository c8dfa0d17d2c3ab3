/*
 * Supplies the onboarding pages of a ViewPager, one per entry of the parallel image-resource and
 * title arrays, each page inflated from pager_item.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.jalvaro.R;

public class OnboardingPagerAdapter extends PagerAdapter {

    private Context mContext;
    private int[] mResources;
    private String[] mTitles;

    public OnboardingPagerAdapter(Context context, int[] resources, String[] titles) {
        mContext = context;
        mResources = resources;
        mTitles = titles;

        // Arrays of different lengths drop the images, so getCount reports 0 and no page is
        // created. For instance, 3 images with 2 titles give an empty pager.
        if (mTitles.length != mResources.length)
            mResources = null;
    }

    @Override
    public int getCount() {
        if (mResources != null)
            return mResources.length;
        else
            return 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater imageLoader = LayoutInflater.from(mContext);
        View layout = imageLoader.inflate(R.layout.pager_item, container, false);
        ImageView pagerItemImage = layout.findViewById(R.id.img_pager_item);
        TextView pagerText = layout.findViewById(R.id.text_pager);

        // The position is valid in both arrays because the constructor's length check guarantees
        // they match whenever getCount is positive.
        pagerItemImage.setImageResource(mResources[position]);
        pagerText.setText(mTitles[position]);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root view of pager_item to be a ConstraintLayout. The object is
        // the same view that instantiateItem returned.
        container.removeView((ConstraintLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the test.
        return view == object;
    }
}
