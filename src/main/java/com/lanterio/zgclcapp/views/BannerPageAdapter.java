/*
 * Supplies one full-size, center-cropped ImageView per page for a ViewPager, with a page count
 * fixed at construction. It loads no images itself. Each registered listener is asked to fill the
 * view in instantiateItem and is told the page position on a tap, so several listeners can act on
 * the same page.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告图的分页适配器：每页一张 ImageView，图片由 ImagePageAdapterListener.displayImage 加载，
 * 点击某页回调 onClickBanner(位置)。
 */
public class BannerPageAdapter extends PagerAdapter {

    public interface ImagePageAdapterListener {
        void displayImage(ImageView banner, int position);

        void onClickBanner(int position);
    }

    private Context mContext;
    private int mCount;
    /**
     * Listeners are called in the order added; null ones are dropped by
     * addImagePageAdapterListener.
     */
    private List<ImagePageAdapterListener> mListeners = new ArrayList<>();

    public BannerPageAdapter(Context context, int count) {
        mContext = context;
        mCount = count;
    }

    public void addImagePageAdapterListener(ImagePageAdapterListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the ImageView itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A listener added after a page was built is not applied to that page until the page is
        // instantiated again.
        for (ImagePageAdapterListener listener : mListeners) {
            listener.displayImage(imageView, position);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ImagePageAdapterListener listener : mListeners) {
                    listener.onClickBanner(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the pager discard pages far from the current one without leaving
        // stale children in the container.
        container.removeView((View) object);
    }
}
