/*
 * Shows one remote image per page in a ViewPager, with one page for each URL in the array given at
 * construction. Each page is a freshly inflated layout whose image Picasso loads from that URL.
 * The page view itself is the key the pager tracks, so instantiateItem, isViewFromObject and
 * destroyItem all deal in the same View.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvaro.R;
import com.squareup.picasso.Picasso;

public class PaymentViewpagerAdapter extends PagerAdapter {

    Context context;
    private String[] mShowcaseUrl;

    public PaymentViewpagerAdapter(Context context, String[] showcaseUrl) {
        this.context = context;
        mShowcaseUrl = showcaseUrl;
    }

    @Override
    public int getCount() {
        return mShowcaseUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent and then added to the pager by hand, so it is
        // attached to the container only once.
        View view = layoutInflater.inflate(R.layout.plugin_image_item, null);
        ViewPager vp = (ViewPager) container;
        vp.addView(view);
        ImageView plugin_header_image = (ImageView) view.findViewById(R.id.plugin_viewpager_imageView);
        // The placeholder drawable stays in view until Picasso has loaded the image for this page.
        Picasso.with(context).load(mShowcaseUrl[position]).placeholder(R.drawable.chat_bck_landscape).into(plugin_header_image);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is kept across a save and restore.
        return null;
    }
}
