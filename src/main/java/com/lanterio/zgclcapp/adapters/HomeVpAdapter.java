/*
 * Hands the same few views to a ViewPager again and again. instantiateItem moves a view from
 * wherever it is attached into the container, and destroyItem leaves views in place. Each view
 * therefore lives as long as the adapter, not as long as one page.
 */
package com.lanterio.zgclcapp.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Endless pager over a few reused views: page i shows views.get(i % size), so with three views
 * page 100 shows the middle one. The page count is Integer.MAX_VALUE, so callers can start in
 * the middle and move both ways.
 */
public class HomeVpAdapter extends PagerAdapter {
    private List<View> views;

    public HomeVpAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, because instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list must not be empty, since its size is the divisor. With three views, page 7 uses
        // views.get(1).
        View view = views.get(position % views.size());
        // The same view serves every page with the same remainder, so it is taken out of the
        // container first when it is still attached for an earlier page.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing is removed here: the view may already be shown again for a newer page, and
        // instantiateItem detaches it itself before reuse.
    }
}
