/*
 * Subclasses supply getRealCount and getView. This class maps the very large page index back to a
 * real page and adds or removes the built view itself, so getView is called for every page
 * instantiated. mViewPager keeps the RollPagerView the adapter was made for and is open to
 * subclasses.
 */
package com.lanterio.zgclcapp.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanterio.zgclcapp.views.RollPagerView;

/**
 * Endless banner pager for RollPagerView. Subclasses give the real page count and build each
 * page's view; with more than one real page the count is Integer.MAX_VALUE and page i shows real
 * page i % getRealCount().
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    protected RollPagerView mViewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.mViewPager = viewPager;
    }

    /**
     * Builds the view of one real page; position runs from 0 to getRealCount() - 1.
     */
    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        // One page (or none) is not looped.
        return getRealCount() <= 1 ? getRealCount() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three real pages, page 7 asks getView for real page 7 % 3 = 1. A real count of 0
        // gives a page count of 0, so no page is instantiated and the modulo never divides by
        // zero.
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each instantiateItem call adds the view that getView returned, so that page's view is
        // removed here when the pager drops the page.
        container.removeView((View) object);
    }
}
