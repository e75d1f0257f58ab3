/*
 * Shows a list of image views as pages. instantiateItem adds the view for a position to the
 * pager's container and returns that view as the page key. This is why isViewFromObject compares
 * by identity and destroyItem removes the same view.
 */
package com.wellerio.wosleep.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One guide image per page.
 */
public class CHGuidePagerAdapter extends PagerAdapter {
    private final List<ImageView> mImageViews;

    public CHGuidePagerAdapter(List<ImageView> imageViews) {
        mImageViews = imageViews;
    }

    @Override
    public int getCount() {
        return mImageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mImageViews.get(position);
        // A view has at most one parent, so destroyItem must remove it before it can be added
        // again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
