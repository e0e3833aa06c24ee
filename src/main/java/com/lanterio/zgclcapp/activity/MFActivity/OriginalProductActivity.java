/*
 * Shows a product's details as four swipeable pages for product info, licences, repayment source
 * and investment records, each a fragment given the same id extra. initView sets the action bar
 * title from the title extra and attaches the pager adapter. It then wires the four tab labels to
 * jump to pages 0 to 3 and builds the fragment list. The adapter reads that list lazily by
 * position, so tab index, list order and the adapter's fixed count must all agree.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.fragments.infomationFragment.CredentialsFragment;
import com.lanterio.zgclcapp.fragments.infomationFragment.InvestmentRecordFragment;
import com.lanterio.zgclcapp.fragments.infomationFragment.ProductFragment;
import com.lanterio.zgclcapp.fragments.infomationFragment.RepaymentPlanFragment;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.OriginalProductPresenter;
import com.lanterio.zgclcapp.mvp.view.OriginalProductView;

import java.util.ArrayList;
import java.util.List;

/**
 * 出借产品详情
 */
public class OriginalProductActivity extends BaseActionBarActivity<OriginalProductView, OriginalProductPresenter> {

    private TextView productInfomation;//产品信息
    private TextView credentials;//相关证照
    private TextView repaySource;//还款来源
    private TextView investRecord;//投资记录
    private ProductFragment productFragment;
    private CredentialsFragment credentialsFragment;
    private RepaymentPlanFragment repaymentPlanFragment;
    private InvestmentRecordFragment investmentRecordFragment;

    private boolean isInvest = false;
    private String title;
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String IS_INVEST = "isInvest";

    /**
     * Passes id and title as extras; NEW_TASK allows starting from a non-Activity context.
     */
    public static void startActivityWithId(Context context, String id, String title) {
        Intent intent = new Intent();
        intent.putExtra(ID, id);
        intent.putExtra(TITLE, title);
        intent.setClass(context, OriginalProductActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected OriginalProductPresenter createPresenter() {
        return new OriginalProductPresenter();
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.information_page_two, null);
        return view;
    }

    /**
     * Each tab listener below selects a page by index, which must match the order in which
     * initFragment adds the fragments.
     */
    private ViewPager viewPager;
    private List<Fragment> fragmentList;

    private View.OnClickListener productInfomationOnClick = new View.OnClickListener() {//产品信息
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(0);
        }
    };


    private View.OnClickListener credentialsOnClick = new View.OnClickListener() {//相关证照
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(1);
        }
    };


    private View.OnClickListener repaySourceOnClick = new View.OnClickListener() {//还款来源
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(2);
        }
    };

    private View.OnClickListener investRecordOnClick = new View.OnClickListener() {//投资记录
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(3);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle(getIntent().getStringExtra(TITLE));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter is attached before initFragment fills fragmentList; this works as long as
        // the pager does not request a page before initView finishes.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        productInfomation = (TextView) findViewById(R.id.product_infomation);
        productInfomation.setOnClickListener(productInfomationOnClick);
        credentials = (TextView) findViewById(R.id.credentials);
        credentials.setOnClickListener(credentialsOnClick);
        repaySource = (TextView) findViewById(R.id.repay_source);
        repaySource.setOnClickListener(repaySourceOnClick);
        investRecord = (TextView) findViewById(R.id.invest_record);
        investRecord.setOnClickListener(investRecordOnClick);
        initFragment();
    }

    /**
     * Creates one fragment per page and hands each the same id extra; the add order fixes each
     * fragment's page index.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        productFragment = new ProductFragment();
        productFragment.setId(getIntent().getStringExtra(ID));
        credentialsFragment = new CredentialsFragment();
        credentialsFragment.setId(getIntent().getStringExtra(ID));
        repaymentPlanFragment = new RepaymentPlanFragment();
        repaymentPlanFragment.setId(getIntent().getStringExtra(ID));
        investmentRecordFragment = new InvestmentRecordFragment();
        investmentRecordFragment.setId(getIntent().getStringExtra(ID));
        fragmentList.add(productFragment);
        fragmentList.add(credentialsFragment);
        fragmentList.add(repaymentPlanFragment);
        fragmentList.add(investmentRecordFragment);
    }

    /**
     * FragmentPagerAdapter only calls getItem for a position whose fragment the FragmentManager
     * does not already hold, so each list entry is normally handed out once.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed at 4 to match the four fragments added; a larger value would make getItem index
         * past the end of the list.
         */
        private static final int COUNT = 4;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the list element directly, so the position must be below the list's size.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return COUNT;
        }
    }


}
