/*
 * Hosts the finance screen: a radio-button header sits over a ViewPager holding a single page,
 * PersonalMFFragment. Checking the personal button and selecting page 0 each lead to the other,
 * which keeps header and pager in step. onHiddenChanged returns to that page and restyles the
 * buttons whenever the fragment is shown again. onResume lets the window lay out under the status
 * bar, while initView collapses the status-bar spacer view to zero height.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.presenter.ManageFinancesPresent;
import com.lanterio.zgclcapp.utils.LoginUtils;

public class ManageFinancesFragment extends BaseUIFragment {
    /**
     * Same instance that createPresenter hands to the base class, kept here with its concrete
     * type.
     */
    private ManageFinancesPresent present;
    private ViewPager viewPager;
    private RadioButton companyButton;
    private RadioGroup tabRadioGroup;
    private RadioButton personalButton;

    @Override
    protected View setMyActionBarView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.manage_finances_fragment_actionbar, null);
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_two, null);
    }

    @Override
    protected BasePresenter createPresenter() {
        present = new ManageFinancesPresent();
        return present;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.d("LoginUtils", "LoginUtils.getLoginS() = " + LoginUtils.getLoginS());
            // Runs only when the fragment becomes visible (hidden is false), moving to the
            // personal page and reapplying the personal-selected styling each time.
            viewPager.setCurrentItem(0);
            setLeftRadioButtonUnChecked(companyButton);
            setRightRadioButtonChecked(personalButton);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tabRadioGroup = (RadioGroup) findViewThroughId(R.id.radio_group);
        tabRadioGroup.setOnCheckedChangeListener(tabCheckedChangedListener);
        companyButton = (RadioButton) findViewThroughId(R.id.tab_company);
        personalButton = (RadioButton) findViewThroughId(R.id.tab_personal);
        viewPager = (ViewPager) findViewThroughId(R.id.view_pager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        View vStatusBarBG = (View) findViewThroughId(R.id.v_status_bar_bg);
        // Full width and height 0 collapse the status-bar spacer so it takes no room.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        vStatusBarBG.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("LoginUtils", "LoginUtils.getLoginS() = " + LoginUtils.getLoginS());
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the status bar without
        // hiding it; the flags are reapplied on every resume.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        private static final int COUNT = 1;
        Fragment[] fragments = new Fragment[COUNT];

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            // The only page is built once, in the constructor, and getItem returns that same
            // instance; position must be 0.
            fragments[0] = new PersonalMFFragment();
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

    private final RadioGroup.OnCheckedChangeListener tabCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the personal button is handled; checking any other id, such as tab_company,
            // matches no case and leaves pager and styling as they are. Setting page 0 while it is
            // already current fires no onPageSelected, so this listener and pageChangeListener do
            // not call each other endlessly.
            switch (checkedId) {
                case R.id.tab_personal:
                    viewPager.setCurrentItem(0);
                    setLeftRadioButtonUnChecked(companyButton);
                    setRightRadioButtonChecked(personalButton);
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
            // Swiping to page 0 checks the personal button, which runs tabCheckedChangedListener
            // to apply the styling.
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

    /**
     * The left and right helpers differ only in their drawable pair: unchecked gives white text,
     * checked gives colorPrimary text.
     */
    private void setLeftRadioButtonUnChecked(RadioButton radioButton) {
        radioButton.setBackground(getResources().getDrawable(R.drawable.tab_left_background_uncheck));
        radioButton.setTextColor(Color.WHITE);
    }

    private void setLeftRadioButtonChecked(RadioButton radioButton) {
        radioButton.setBackground(getResources().getDrawable(R.drawable.tab_left_background_check));
        radioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void setRightRadioButtonUnchecked(RadioButton radioButton) {
        radioButton.setBackground(getResources().getDrawable(R.drawable.tab_right_background_uncheck));
        radioButton.setTextColor(Color.WHITE);
    }

    private void setRightRadioButtonChecked(RadioButton radioButton) {
        radioButton.setBackground(getResources().getDrawable(R.drawable.tab_right_background_check));
        radioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

}
