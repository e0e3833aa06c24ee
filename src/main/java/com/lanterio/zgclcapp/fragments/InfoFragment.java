/*
 * Hosts four sub-pages in a ViewPager under a RadioGroup tab bar and keeps the two in step.
 * Checking a tab moves the pager, and selecting a page checks the matching tab. The pages at
 * indices 0 to 3 are hot news, repay notice, information and safety guarantee, paired with the tab
 * ids rb_info_hot, rb_info_repay, rb_info_field and rb_info_lc. A spacer is sized to the status
 * bar height, and onResume lets the layout extend under the status bar. Each time the fragment is
 * shown again, it jumps to the page index held in App.subPosition.
 */
package com.lanterio.zgclcapp.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.adapters.MyFragmentAdapter;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseFragment;
import com.lanterio.zgclcapp.fragments.info.HotNewsFragment;
import com.lanterio.zgclcapp.fragments.info.InformationFragment;
import com.lanterio.zgclcapp.fragments.info.RepayNoticeFragment;
import com.lanterio.zgclcapp.fragments.info.SafetyGuaranteeFragment;
import com.lanterio.zgclcapp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseFragment {


    private RadioGroup rgInfoTab;

    private ViewPager vpInfoContainer;
    private List<Fragment> fragments;
    /**
     * 标题
     */
    private RadioButton hotNews;
    private RadioButton infoField;
    private RadioButton infoLC;
    private RadioButton repay;

    /**
     * Maps a tab id to a page index; an unlisted id leaves the page unchanged. The mapping must
     * mirror onPageSelected so that the two listeners agree.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_info_hot:
                    vpInfoContainer.setCurrentItem(0);
                    break;
                case R.id.rb_info_repay:
                    vpInfoContainer.setCurrentItem(1);
                    break;
                case R.id.rb_info_field:
                    vpInfoContainer.setCurrentItem(2);
                    break;
                case R.id.rb_info_lc:
                    vpInfoContainer.setCurrentItem(3);
                    break;
            }
        }
    };


    @Override
    public View initViews(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_info, null);
    }

    @Override
    protected void initFindViewById(View view) {
        vpInfoContainer = (ViewPager) findViewThroughId(R.id.vp_info_container);
        rgInfoTab = (RadioGroup) findViewThroughId(R.id.rg_info_tab);
        hotNews = (RadioButton) findViewThroughId(R.id.rb_info_hot);
        infoField = (RadioButton) findViewThroughId(R.id.rb_info_field);
        infoLC = (RadioButton) findViewThroughId(R.id.rb_info_lc);
        repay = (RadioButton) findViewThroughId(R.id.rb_info_repay);
        rgInfoTab.setOnCheckedChangeListener(checkedChangeListener);
        View vStatusBarBG = (View) findViewThroughId(R.id.v_status_bar_bg);
        // The spacer height comes from ToolUtils.getStatusHeight, which keeps the tabs below the
        // status bar that onResume lets content overlap. Using LinearLayout.LayoutParams assumes
        // the spacer's parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolUtils.getStatusHeight(getContext()));
        vStatusBarBG.setLayoutParams(params);
        HotNewsFragment hotNewsFragment = new HotNewsFragment();
        RepayNoticeFragment repayNoticeFragment = new RepayNoticeFragment();
        InformationFragment informationFragment = new InformationFragment();
        SafetyGuaranteeFragment safetyGuaranteeFragment = new SafetyGuaranteeFragment();
        // The page listener is attached before any adapter is set, so page selections from the
        // start reach it.
        vpInfoContainer.addOnPageChangeListener(pageChangeListener);

        //填充集合
        fragments = new ArrayList<>();
        // The order of these adds fixes the page indices that both listeners and the hidden-change
        // handler rely on.
        fragments.add(hotNewsFragment);
        fragments.add(repayNoticeFragment);
        fragments.add(informationFragment);
        fragments.add(safetyGuaranteeFragment);

        //初始化适配器,传进実体参数
        MyFragmentAdapter mFragmentAdapter = new MyFragmentAdapter(getFragmentManager(), fragments);

        //设置适配器
        vpInfoContainer.setAdapter(mFragmentAdapter);

        //设置预加载
        vpInfoContainer.setOffscreenPageLimit(3);

        //设置默认显示页面 0
        vpInfoContainer.setCurrentItem(0);

        // This second setAdapter replaces the MyFragmentAdapter set above, so the pages shown come
        // from PagerAdapter over the same fragments list through the child fragment manager. The
        // offscreen limit of 3 keeps all four pages (current plus three) alive.
        vpInfoContainer.setAdapter(new PagerAdapter(getChildFragmentManager()));



    }

    @Override
    public void onResume() {
        // Set on every resume: LAYOUT_FULLSCREEN lets content draw under the status bar, and
        // LAYOUT_STABLE keeps insets steady as the system bars change.
        super.onResume();
        //布局延伸到状态栏下方
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes visible; App.subPosition should lie in 0 to 3 to
        // match a page.
        if (!hidden) {
            vpInfoContainer.setCurrentItem(App.subPosition);
        }
    }

    /**
     * getItem returns the stored instance instead of creating one, so the fragments list must be
     * filled before the pager asks for pages; getCount is 4.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    //页面变化监听
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        /**
         *当页面滚动的时候执行
         * position是当前页面,positionOffset是滑动的百分比，positionOffsetPixels是滑动的像素
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * 页面选中的时候执行
         */
        @Override
        public void onPageSelected(int position) {
            // Page index to tab: for example, swiping to page 2 checks rb_info_field. Indices
            // beyond 3 leave the tab unchanged.
            switch (position) {
                case 0:
                    rgInfoTab.check(R.id.rb_info_hot);
                    break;
                case 1:
                    rgInfoTab.check(R.id.rb_info_repay);
                    break;
                case 2:
                    rgInfoTab.check(R.id.rb_info_field);
                    break;
                case 3:
                    rgInfoTab.check(R.id.rb_info_lc);
                    break;
            }
        }

        /**
         * 滚动状态改变的时候执行
         * state 0 ：空闲，1：正在拖动，2：自动滑向目标页
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
