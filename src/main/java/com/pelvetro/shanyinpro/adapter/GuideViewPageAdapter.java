/*
 * Shows a fixed list of prebuilt views as pager pages; each page's view is also the key object the
 * pager tracks.
 */
package com.pelvetro.shanyinpro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GuideViewPageAdapter extends PagerAdapter {
    private ArrayList<View> pageViews;

    public GuideViewPageAdapter(ArrayList<View> pageViews) {
        super();
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view leaves it in the list, so it can be added again when the page comes
        // back.
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
