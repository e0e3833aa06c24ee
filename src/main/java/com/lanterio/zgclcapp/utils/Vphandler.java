package com.lanterio.zgclcapp.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

/**
 * 轮播用的Handler：每隔一段时间让ViewPager翻到下一页，到最后一页后回到第一页。
 * 只弱引用ViewPager，界面销毁后不会被它持有。
 */
public class Vphandler extends Handler {

    private static final int MSG_NEXT_PAGE = 1;

    private final WeakReference<ViewPager> viewPagerRef;
    private final long interval;

    /**
     * @param viewPager 要轮播的ViewPager
     * @param interval  翻页间隔（毫秒）
     */
    public Vphandler(ViewPager viewPager, long interval) {
        super(Looper.getMainLooper());
        viewPagerRef = new WeakReference<>(viewPager);
        this.interval = interval;
    }

    /**
     * 开始轮播，已在轮播时重新计时
     */
    public void start() {
        removeMessages(MSG_NEXT_PAGE);
        sendEmptyMessageDelayed(MSG_NEXT_PAGE, interval);
    }

    /**
     * 停止轮播
     */
    public void stop() {
        removeMessages(MSG_NEXT_PAGE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_NEXT_PAGE) {
            return;
        }
        ViewPager viewPager = viewPagerRef.get();
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < count ? next : 0, true);
        }
        sendEmptyMessageDelayed(MSG_NEXT_PAGE, interval);
    }
}
