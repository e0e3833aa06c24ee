/*
 * Shows the member's investments as three swipeable pages under a tab strip. onCreate reads which
 * tab to open, then initView builds the three fragments once into mFragments, hands them to an
 * adapter that serves them by position, links the tabs to the pager and finally selects the
 * starting page. The adapter, the titles and the starting page all depend on the order 募集中, 还款中,
 * 已还完 in which the fragments are added.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.fragments.myinvestment.FundrasingFragment;
import com.lanterio.zgclcapp.fragments.myinvestment.RepayedFragment;
import com.lanterio.zgclcapp.fragments.myinvestment.RepayingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的出借: the member's investments in three tabs, 募集中 / 还款中 / 已还完.
 * Extra "intent_mia_type": 0 from the account tab opens on 还款中; 1 from the invest-finish page
 * opens on 募集中, where the investment just made is listed.
 */
public class MyInvestmentActivity extends AppCompatActivity {
    private ImageView iv_back;
    private TabLayout tablayout;
    private ViewPager viewpager;
    /**
     * Filled once in initView; its order is the tab order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_investment);
        // A missing extra reads as 0. Only the value 1 later selects page 0 (募集中); 0 or any other
        // number, such as 2, selects page 1 (还款中).
        type = getIntent().getIntExtra("intent_mia_type", 0);
        initView();
    }

    private void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyBlue), 0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // All three pages stay alive, so switching tabs does not reload them.
        viewpager.setOffscreenPageLimit(2);
        mFragments.add(new FundrasingFragment());
        mFragments.add(new RepayingFragment());
        mFragments.add(new RepayedFragment());
        viewpager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes the tab labels from getPageTitle, so the tabs always match the
        // adapter's pages.
        tablayout.setupWithViewPager(viewpager);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must follow setAdapter, or the chosen tab has no pages yet.
        viewpager.setCurrentItem(type == 1 ? 0 : 1);
    }

    /**
     * Titles follow the order in which the fragments were added.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instance built in initView, never a new one; positions follow the add
            // order in initView.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past 2 falls through the switch and gets an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "募集中";
                    break;
                case 1:
                    title = "还款中";
                    break;
                case 2:
                    title = "已还完";
                    break;
            }
            return title;
        }
    }
}
