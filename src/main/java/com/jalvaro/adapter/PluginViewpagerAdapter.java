/*
 * Pages through a list of showcase image URLs in a ViewPager, one image per page loaded with
 * Picasso. instantiateItem inflates a page, starts the image load, adds the page to the container
 * and returns the page view as its key, and destroyItem removes that same view.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalvaro.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PluginViewpagerAdapter extends PagerAdapter{

    Context context;
    private  ArrayList<String> mShowcaseUrl=new ArrayList<>();

    public PluginViewpagerAdapter(Context context, ArrayList<String> showcaseUrl) {
        this.context=context;
        // Replaces the empty list from the field initializer with the caller's list, which is kept
        // by reference, so getCount follows its size.
        this.mShowcaseUrl = showcaseUrl;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with attachToRoot false and then added to the container explicitly, as
        // PagerAdapter requires.
        View view= LayoutInflater.from(context).inflate(R.layout.plugin_image_item, container,false);

        ImageView imageView=(ImageView)view.findViewById(R.id.plugin_viewpager_imageView);

        Picasso.with(context)
                .load(mShowcaseUrl.get(position))
                .placeholder(R.drawable.chat_bck_landscape)
                .into(imageView);

        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return mShowcaseUrl.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
