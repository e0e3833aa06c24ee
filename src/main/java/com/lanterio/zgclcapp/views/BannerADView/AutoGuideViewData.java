/*
 * Holds one banner entry as three strings: an image URL, a title and a URL to open on tap. It is
 * Serializable, so entries can go through Java serialization.
 */
package com.lanterio.zgclcapp.views.BannerADView;

import java.io.Serializable;

public class AutoGuideViewData implements Serializable {
	private String mBmpUrl = null;
	private String mTitle = null;
	private String mClickUrl = null;

	public AutoGuideViewData() {
	}

	public AutoGuideViewData(String bmpUrl, String title, String clickUrl) {
		mBmpUrl = bmpUrl;
		mTitle = title;
		mClickUrl = clickUrl;
	}

	public String getmBmpUrl() {
		return mBmpUrl;
	}

	public void setmBmpUrl(String mBmpUrl) {
		this.mBmpUrl = mBmpUrl;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setClickUrl(String url) {
		mClickUrl = url;
	}

	/**
	 * A null value makes the banner page ignore taps.
	 */
	public String getClickUrl() {
		return mClickUrl;
	}
}
