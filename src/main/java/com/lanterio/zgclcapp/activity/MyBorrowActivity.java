/*
 * Shows the member's loans in four tabbed pages (applied, fundraising, repaying, repaid), each a
 * fragment in a ViewPager, and opens on the tab given by the p extra. The activity listens on
 * EventBus between onCreate and onDestroy. Every BorrowNodata event bumps a counter, and the
 * fourth swaps the content for an empty view. A server call decides whether tv_borrow is shown,
 * and onNewIntent restores the content view and posts RefreshEvent.
 */
package com.lanterio.zgclcapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.Event.BorrowNodata;
import com.lanterio.zgclcapp.bean.Event.RefreshEvent;
import com.lanterio.zgclcapp.bean.IsBrokerEntity;
import com.lanterio.zgclcapp.fragments.myborrow.BorrowAppliedFragment;
import com.lanterio.zgclcapp.fragments.myborrow.FundrasingBorrowFragment;
import com.lanterio.zgclcapp.fragments.myborrow.RepayedBorrowFragment;
import com.lanterio.zgclcapp.fragments.myborrow.RepayingBorrowFragment;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyBorrowActivity extends AppCompatActivity {
    private ImageView iv_back;
    private TabLayout tablayout;
    private ViewPager viewpager;
    private List<Fragment> mFragments = new ArrayList<>();
    private int showPosition;
    private TextView tv_borrow;
    /**
     * Count of BorrowNodata events received, compared with 4, the number of pages in mFragments.
     */
    private int nodata = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_borrow);
        // Defaults to 2, the repaying tab, when the caller gives no position; start() sets this
        // extra.
        showPosition = getIntent().getIntExtra("p", 2);
        // Paired with the unregister in onDestroy; without that call EventBus would keep this
        // object registered after the screen is gone.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Asks the server whether the member is a broker and shows tv_borrow only when the parsed data
     * flag is true. Data errors and network failures are ignored, which leaves its visibility as
     * it was.
     */
    public void isBroker() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.lendhub.example/proxy/android//findMemIsBroker.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                IsBrokerEntity entity = new Gson().fromJson(json, IsBrokerEntity.class);
                if (entity.isData()) {
                    tv_borrow.setVisibility(View.VISIBLE);
                } else {
                    tv_borrow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Subscribe
    public void nodata(BorrowNodata borrowNodata) {
        nodata++;
        if (nodata == 4) {
            findViewById(R.id.ll_content_container).setVisibility(View.GONE);
            findViewById(R.id.ll_empyt_container).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_learnmore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyBorrowActivity.this, LearnAboutLCActivity.class));
                }
            });
        }
    }

    private void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyBlue), 0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With four pages, a limit of 3 keeps every page alive at once, so all four fragments are
        // created and kept rather than rebuilt on swipes.
        viewpager.setOffscreenPageLimit(3);
        mFragments.add(new BorrowAppliedFragment());
        mFragments.add(new FundrasingBorrowFragment());
        mFragments.add(new RepayingBorrowFragment());
        mFragments.add(new RepayedBorrowFragment());
        viewpager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tablayout.setupWithViewPager(viewpager);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        isBroker();
        tv_borrow = (TextView) findViewById(R.id.tv_borrow);
        tv_borrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company logins go to LearnAboutLCActivity, and every other login state goes to
                // BorrowAskActivity.
                if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
                    startActivity(new Intent(MyBorrowActivity.this, LearnAboutLCActivity.class));
                } else {
                    startActivity(new Intent(MyBorrowActivity.this, BorrowAskActivity.class));
                }
            }
        });
        // Set after the adapter and tabs are attached, so the chosen page and its tab start out
        // selected together.
        viewpager.setCurrentItem(showPosition);
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions index mFragments in the order they were added in initView, which
            // getPageTitle mirrors.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 3 get an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "已申请";
                    break;
                case 1:
                    title = "募集中";
                    break;
                case 2:
                    title = "还款中";
                    break;
                case 3:
                    title = "已还完";
                    break;
            }
            return title;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        findViewById(R.id.ll_content_container).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_empyt_container).setVisibility(View.GONE);
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Opens the screen on a given tab; position indexes the four pages, 0 to 3.
     */
    public static void start(Activity activity, int position) {
        Intent intent = new Intent(activity, MyBorrowActivity.class);
        intent.putExtra("p", position);
        activity.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
