/*
 * Shows a banner carousel. setData turns each AutoGuideViewData into a page view with a
 * Glide-loaded image and a click handler, hands the pages to a ViewPager through GuidePageAdapter,
 * and builds one dot per page. A daemon Timer ticks every 3 seconds and posts to mHandler, which
 * advances the pager and wraps from the last page to the first. GuidePageChangeListener recolours
 * the dots on each page change and sets mIsSwitched, so the next tick skips its advance. The timer
 * starts with non-empty data, stops on detach and restarts on reattach.
 */
package com.lanterio.zgclcapp.views.BannerADView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.utils.UiUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AutoGuideView extends FrameLayout {
	private Context mContext = null;

	private ArrayList<View> mPageViews = null;
	private ViewGroup mPointsViewGroup = null;
	private ViewPager mViewPager = null;
	private boolean timerStarted = false;

	private GuidePageAdapter mGuidePageAdapter = null;
	private GuidePageChangeListener mGuidePageChangeListener = null;

	private ArrayList<AutoGuideViewData> mAutoGuideViewDataList = null;

	private ImageView[] mPointViews = null;

	/**
	 * Set by onPageSelected and cleared by the next timer tick, which then does not advance;
	 * setCurrentItem from a tick also fires onPageSelected, so automatic rotation moves one page
	 * every second tick, about every 6 seconds.
	 */
	private boolean mIsSwitched = false;

	/**
	 * Daemon timer, so it does not keep the process alive; it is null whenever rotation is
	 * stopped.
	 */
	private Timer mTimer = null;
	/**
	 * The task is scheduled at most once per timer; stopTimer resets timerStarted and replaces the
	 * task so a later startTimer can schedule it again.
	 */
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			// Runs on the Timer's background thread, so it only posts a message and leaves the
			// pager change to mHandler.
			mHandler.sendEmptyMessage(TOAST_MSG_TIMER);
		}
	};

	private final int TOAST_MSG_TIMER = 0;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TOAST_MSG_TIMER:
				// Skip one tick right after a page change
				if (mIsSwitched) {
					mIsSwitched = false;
				} else {
					int pageCurIndex = mViewPager.getCurrentItem();
					int pageCnt = 0;
					if (mPageViews != null) {
						pageCnt = mPageViews.size();
					}
					// Example with 3 pages: index 0 goes to 1, 1 goes to 2, and 2 wraps to 0; with
					// no pages pageCnt is 0 and the index stays 0.
					if (pageCurIndex < pageCnt - 1) {
						pageCurIndex++;
					} else {
						pageCurIndex = 0;
					}
					mViewPager.setCurrentItem(pageCurIndex, true);
				}
				break;
			default:
				break;
			}
		}
	};

	public AutoGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		init();
	}

	public AutoGuideView(Context context) {
		super(context);
		mContext = context;

		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.auto_guide_view, this, true);
		
		mPointsViewGroup = (ViewGroup) findViewById(R.id.auto_guide_view_pointslayout);
		mViewPager = (ViewPager) findViewById(R.id.auto_guide_view_viewpager);
		
		// getCount reads mPageViews, so the pager reports 0 pages until setData fills the list.
		mViewPager.setAdapter(getGuidePageAdapter());
		mViewPager.setOnPageChangeListener(getGuidePageChangeListener());
	}

	private GuidePageAdapter getGuidePageAdapter() {
		if (mGuidePageAdapter == null) {
			mGuidePageAdapter = new GuidePageAdapter();
		}
		return mGuidePageAdapter;
	}

	private GuidePageChangeListener getGuidePageChangeListener() {
		if (mGuidePageChangeListener == null) {
			mGuidePageChangeListener = new GuidePageChangeListener();
		}
		return mGuidePageChangeListener;
	}

	/**
	 * agvdList must be non-null. An empty list returns before anything is rebuilt, so earlier
	 * pages and dots stay and no timer starts.
	 */
	public void setData(ArrayList<AutoGuideViewData> agvdList) {
		mAutoGuideViewDataList = agvdList;
		if (mAutoGuideViewDataList.size() == 0) {
			return;
		}

		startTimer();

		// The page list is replaced on every call, and getItemPosition returning POSITION_NONE
		// makes the pager drop the old pages.
		mPageViews = new ArrayList<View>();
		for (int m = 0; m < mAutoGuideViewDataList.size(); m++) {
			final AutoGuideViewData data = mAutoGuideViewDataList.get(m);

			View view = LayoutInflater.from(mContext).inflate(R.layout.auto_guide_view_subview, null);

			ImageView img = (ImageView) view.findViewById(R.id.auto_guide_view_img);
			ToolUtils.setImageWithGlide(mContext, img,data.getmBmpUrl());
			
			view.setClickable(true);
			
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(data.getClickUrl()!=null){
						ToolUtils.dispatchUrl(mContext,data.getClickUrl());
					}
				}
			});

			mPageViews.add(view);

			// Runs after each added page, so the pager is refreshed once per item.
			mGuidePageAdapter.notifyDataSetChanged();
		}

		mPointsViewGroup.removeAllViews();
		mPointViews = new ImageView[mAutoGuideViewDataList.size()];
		for (int i = 0; i < mAutoGuideViewDataList.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			// Each dot is a 5dp square with 3dp margins on both sides, taking 11dp of the row per
			// dot.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiUtils.dip2px(
					mContext, 5), UiUtils.dip2px(mContext, 5));
			layoutParams.setMargins(UiUtils.dip2px(mContext, 3), 0,
					 UiUtils.dip2px(mContext, 3), 0);
			imageView.setLayoutParams(layoutParams);

			mPointViews[i] = imageView;

			if (i == 0) {
				mPointViews[i].setBackgroundResource(R.drawable.white_orb);
			} else {
				mPointViews[i].setBackgroundResource(R.drawable.light_gray_orb);
			}

			mPointsViewGroup.addView(mPointViews[i]);
		}
	}

	private void startTimer() {
		// timerStarted prevents scheduling the same TimerTask twice, which Timer rejects with an
		// IllegalStateException.
		if (timerStarted == false) {
			if (mTimer == null) {
				mTimer = new Timer(true);
			}

			mTimer.schedule(timerTask, 0L, 3000L);
			timerStarted = true;
		}
	}

	private void stopTimer() {
		if (mTimer != null) {
			// A cancelled Timer and its task cannot be scheduled again, so the Timer is dropped
			// and a fresh TimerTask is made for the next startTimer.
			mTimer.cancel();
			mTimer = null;
			timerStarted = false;
			timerTask = new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(TOAST_MSG_TIMER);
				}
			};
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts rotation after onDetachedFromWindow stopped it, as long as non-empty data was
		// set.
		if (mAutoGuideViewDataList != null && mAutoGuideViewDataList.size() > 0) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTimer();
		super.onDetachedFromWindow();
	}

	@Override
	protected void finalize() throws Throwable {
		stopTimer();
	}

	// 指引页面数据适配器
	class GuidePageAdapter extends PagerAdapter {
		private int mPagesCount = 0;

		@Override
		public int getCount() {
			mPagesCount = (mPageViews == null) ? 0 : mPageViews.size();
			return mPagesCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check is enough because instantiateItem returns the page view itself as
			// the key object.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// On notifyDataSetChanged every page counts as removed, so the pager rebuilds all
			// pages from mPageViews.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView((mPageViews == null) ? null
					: mPageViews.get(position));
			return ((mPageViews != null) ? mPageViews.get(position) : null);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	// 指引页面更改事件监听器
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (mPointViews == null || mPointViews.length == 0) {
				return;
			}

			mIsSwitched = true;

			for (int i = 0; i < mPointViews.length; i++) {
				
				mPointViews[position]
						.setBackgroundResource(R.drawable.white_orb);

				if (position != i) {
					mPointViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}
}
