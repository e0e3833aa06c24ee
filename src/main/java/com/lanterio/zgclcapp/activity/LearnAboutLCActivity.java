/*
 * Shows the company lending products as swipeable pages, one fragment per product returned by the
 * presenter. The tab named by the intent extra is selected first. initView reads the requested
 * product type and sets up the pager, then asks the presenter for data. setData builds the
 * fragments and adapter, links the indicator and selects the tab.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.CompanyProductEntity;
import com.lanterio.zgclcapp.fragments.LearnAboutLCfragment;
import com.lanterio.zgclcapp.mvp.presenter.LearnAboutLCPresenter;
import com.lanterio.zgclcapp.mvp.view.LearnAboutLCView;
import com.lanterio.zgclcapp.views.ViewpagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业借款产品介绍
 */
public class LearnAboutLCActivity extends BaseActionBarActivity<LearnAboutLCView, LearnAboutLCPresenter> implements LearnAboutLCView {

    private ViewpagerIndicator indicator;
    private ViewPager viewpager;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Product type to open on; 0 when the extra is absent.
     */
    private int productTypeVal;

    public static final String INTENT_PRODUCT_TYPE_VAL = "intent_product_type_val";
    private LinearLayout activity_learn_about_lc;

    @Override
    protected LearnAboutLCPresenter createPresenter() {
        return new LearnAboutLCPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_learn_about_lc, null);
    }

    @Override
    protected void initView() {
        super.initView();
        productTypeVal = getIntent().getIntExtra(INTENT_PRODUCT_TYPE_VAL, 0);
        setMyActionBarTitle("企业借款");
        indicator = (ViewpagerIndicator) findViewById(R.id.indicator);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        setupViewpager();
        mPresenter.getData(null);

    }

    public void setupViewpager() {
        // Keeps up to three pages on each side of the current one alive, and puts a 40 pixel gap
        // between pages.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setPageMargin(40);
        activity_learn_about_lc = (LinearLayout) findViewById(R.id.activity_learn_about_lc);
    }

    @Override
    public void setData(List<CompanyProductEntity.DataEntity> dataEntities) {
        for (CompanyProductEntity.DataEntity dataEntity : dataEntities) {
            LearnAboutLCfragment learnAboutLCfragment = new LearnAboutLCfragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", dataEntity);
            learnAboutLCfragment.setArguments(bundle);
            mFragments.add(learnAboutLCfragment);
        }
        viewpager.setAdapter(new VpAdapter(getSupportFragmentManager()));


        // The indicator needs the tab count and the pager before the current item is set, so it
        // can track the selection.
        indicator.setTabCount(dataEntities.size());
        indicator.setHighlightColor(getResources().getColor(R.color.primaryBlue));
        indicator.setViewPager(viewpager);
        viewpager.setCurrentItem(getCurrentPosition(dataEntities, productTypeVal));
    }

    /**
     * 处理跳转显示具体Tab的相关逻辑
     */
    private int getCurrentPosition(List<CompanyProductEntity.DataEntity> dataEntities, int productTypeVal) {
        int currentPosition = 0;
        for (int i = 0; i < dataEntities.size(); i++) {
            if (dataEntities.get(i).getTypeVal() == productTypeVal) {
                return i;
            }
        }
        return currentPosition;
    }

    /**
     * Serves the prebuilt fragment list by position. getCount follows the list size.
     */
    private class VpAdapter extends FragmentPagerAdapter {

        VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
