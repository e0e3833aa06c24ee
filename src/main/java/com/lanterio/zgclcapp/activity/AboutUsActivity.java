/*
 * A static about-us page: it hands an AboutUsPresenter and the inflated about-us layout to the
 * base activity, and sets the action-bar title in initView.
 */
package com.lanterio.zgclcapp.activity;

import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.AboutUsPresenter;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

/**
 * @ClassName: AboutUsActivity.java
 * @Description:
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActionBarActivity {

    @Override
    protected BasePresenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    protected View setMyContentView() {
        // The layout is inflated with no parent, and the base class places the returned view.
        return getLayoutInflater().inflate(R.layout.activity_about_us, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("关于我们");
    }

}
