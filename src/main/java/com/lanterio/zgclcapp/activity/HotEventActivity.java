/*
 * Hosts the hot event screen as a ViewPager with a two-button tab strip above it. The pager
 * adapter holds a single PersonHotEventFragment. On every resume, the login status from LoginUtils
 * picks the tab styling and page: status 2 selects the company side, and any other value selects
 * the personal side. Tab checks and page swipes go through the two listener fields. The four style
 * helpers paint the left and right buttons with checked or unchecked backgrounds and text colours.
 */
package com.lanterio.zgclcapp.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.fragments.PersonHotEventFragment;
import com.lanterio.zgclcapp.mvp.presenter.HotEventPresenter;
import com.lanterio.zgclcapp.mvp.view.HotEventView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;

public class HotEventActivity extends BaseActionBarActivity<HotEventView, HotEventPresenter> implements HotEventView {


    /**
     * Only tab_personal reacts; any other checked id falls through with no effect.
     */
    private final RadioGroup.OnCheckedChangeListener tabCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.tab_personal:
                    changeToPersonal();
                    break;
            }
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only position 0 is mapped. Checking the personal tab fires tabCheckedChangedListener
            // when the check changes, which leads to changeToPersonal.
            switch (position) {
                case 0:
                    tabRadioGroup.check(R.id.tab_personal);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private RadioGroup tabRadioGroup;
    private RadioButton companyButton, personalButton;
    private ViewPager viewPager;

    @Override
    protected HotEventPresenter createPresenter() {
        return new HotEventPresenter();
    }

    @Override
    protected View setMyContentView() {
        return View.inflate(this, R.layout.activity_hot_event, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("热门活动");

        tabRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        tabRadioGroup.setOnCheckedChangeListener(tabCheckedChangedListener);

        companyButton = ((RadioButton) findViewById(R.id.tab_company));
        personalButton = ((RadioButton) findViewById(R.id.tab_personal));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        View vStatusBarBG = findViewById(R.id.v_status_bar_bg);

        // Gives the status-bar background view full width and the height reported by
        // ToolUtils.getStatusHeight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ToolUtils.getStatusHeight(this));
        vStatusBarBG.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume rather than initView so the tab choice follows the current login status
        // each time the screen returns.
        if (LoginUtils.getLoginS() == 2) {
            changeToCompany();
        } else {
            changeToPersonal();
        }
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        private static final int COUNT = 1;
        /**
         * The fragment is created once in the constructor, and getItem always returns that same
         * instance for its index.
         */
        Fragment[] fragments = new Fragment[COUNT];

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            fragments[0] = new PersonHotEventFragment();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return COUNT;
        }
    }

    /**
     * In the changeTo methods the left button is always the company button and the right button
     * the personal one.
     */
    private void setLeftRadioButtonUnChecked(RadioButton radioButton) {
        radioButton.setBackground(getResources().getDrawable(R.drawable.tab_left_background_uncheck3));
        radioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void setLeftRadioButtonChecked(RadioButton radioButton) {
        radioButton.setBackground(getResources().getDrawable(R.drawable.tab_left_background_check2));
        radioButton.setTextColor(getResources().getColor(R.color.white));
    }

    private void setRightRadioButtonUnchecked(RadioButton radioButton) {
        radioButton.setBackground(getResources().getDrawable(R.drawable.tab_right_background_uncheck2));
        radioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void setRightRadioButtonChecked(RadioButton radioButton) {
        radioButton.setBackground(getResources().getDrawable(R.drawable.tab_right_background_check2));
        radioButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Company side: pager index 0, company button styled as checked, personal button as unchecked.
     */
    private void changeToCompany() {
        viewPager.setCurrentItem(0);
        setLeftRadioButtonChecked(companyButton);
        setRightRadioButtonUnchecked(personalButton);

    }

    /**
     * Personal side: requests pager index 1 and swaps the styling, with the personal button
     * checked and the company button unchecked.
     */
    private void changeToPersonal() {
        viewPager.setCurrentItem(1);
        setLeftRadioButtonUnChecked(companyButton);
        setRightRadioButtonChecked(personalButton);
    }
}
