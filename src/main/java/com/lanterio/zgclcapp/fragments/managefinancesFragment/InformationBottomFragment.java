/*
 * Shows a four-tab detail area: four text labels sit above a ViewPager whose four child fragments
 * each receive the "id" extra from the hosting activity's intent. A label click, a swipe handled
 * by MyOnPageChangeListener, or a call to setPageByPosition ends in one of the four setSelect
 * methods. That method shows one underline image and colours one label primaryBlue while the other
 * three take the light text colour. initView must run before any of these paths, because it
 * assigns the views and builds fragmentList. irType is read only once, inside initFragment, so
 * setIrType has an effect only when called before initView.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.fragments.infomationFragment.CredentialsFragment;
import com.lanterio.zgclcapp.fragments.infomationFragment.InvestmentRecordFragment;
import com.lanterio.zgclcapp.fragments.infomationFragment.ProductFragment;
import com.lanterio.zgclcapp.fragments.infomationFragment.RepaymentPlanFragment;
import com.lanterio.zgclcapp.mvp.presenter.InformationDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.InformationDetailView;

import java.util.ArrayList;
import java.util.List;

public class InformationBottomFragment extends BaseUIFragment<InformationDetailView,InformationDetailPresenter> {
    private TextView productInfomation;
    private TextView credentials;
    private TextView repaySource;
    private TextView investRecord;
    private ImageView lineOne, lineTwo, lineThree, lineFour;
    /**
     * Record type handed to InvestmentRecordFragment; it stays 0 unless setIrType runs before
     * initView reaches initFragment.
     */
    private int irType=0;
    private ViewPager viewPager;
    private ProductFragment productFragment;
    private CredentialsFragment credentialsFragment;
    private RepaymentPlanFragment repaymentPlanFragment;
    private InvestmentRecordFragment investmentRecordFragment;
    /**
     * Pager pages in tab order: index 0 product, 1 credentials, 2 repayment plan, 3 investment
     * record; the adapter, the click handlers and the page listener all rely on this order.
     */
    private List<Fragment> fragmentList;
    /**
     * Intent extra key whose value each child fragment receives through setId.
     */
    private static final String ID="id";

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.information_bottom_fragment,null);
        return view;
    }

    @Override
    protected InformationDetailPresenter createPresenter() {
        return new InformationDetailPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        viewPager= (ViewPager) findViewThroughId(R.id.view_pager);
        // The adapter reads fragmentList only when the pager asks for a page, which relies on
        // initFragment, called at the end of this method, having filled the list by then.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        productInfomation= (TextView) findViewThroughId(R.id.product_infomation);
        productInfomation.setOnClickListener(productInfomationOnClick);
        credentials= (TextView) findViewThroughId(R.id.credentials);
        credentials.setOnClickListener(credentialsOnClick);
        repaySource= (TextView) findViewThroughId(R.id.repay_source);
        repaySource.setOnClickListener(repaySourceOnClick);
        investRecord= (TextView) findViewThroughId(R.id.invest_record);
        investRecord.setOnClickListener(investRecordOnClick);

        lineOne=(ImageView)findViewThroughId(R.id.line_1);
        lineTwo=(ImageView)findViewThroughId(R.id.line_2);
        lineThree=(ImageView)findViewThroughId(R.id.line_3);
        lineFour=(ImageView)findViewThroughId(R.id.line_4);

        initFragment();
    }
    private void initFragment(){
        fragmentList=new ArrayList<>();
        productFragment=new ProductFragment();
        // The same extra is read again for each child; if the activity was started without it,
        // getStringExtra yields null and each child gets null.
        productFragment.setId(getActivity().getIntent().getStringExtra(ID));
        credentialsFragment=new CredentialsFragment();
        credentialsFragment.setId(getActivity().getIntent().getStringExtra(ID));
        repaymentPlanFragment=new RepaymentPlanFragment();
        repaymentPlanFragment.setId(getActivity().getIntent().getStringExtra(ID));
        investmentRecordFragment=new InvestmentRecordFragment();
        investmentRecordFragment.setId(getActivity().getIntent().getStringExtra(ID));
        // Copies the current int value, so a later setIrType call does not reach this
        // already-built fragment.
        investmentRecordFragment.setIrType(irType);
        fragmentList.add(productFragment);
        fragmentList.add(credentialsFragment);
        fragmentList.add(repaymentPlanFragment);
        fragmentList.add(investmentRecordFragment);
    }
    /**
     * Only stores the value; it reaches the investment record page only if this runs before
     * initView calls initFragment.
     */
    public void setIrType(int irType) {
        this.irType = irType;
    }

    /**
     * 项目信息
     */
    private View.OnClickListener productInfomationOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Changing the page also fires onPageSelected, which restyles the tabs. The direct
            // setSelect call still covers a click on the tab already shown, where setCurrentItem
            // changes nothing and no callback fires.
            viewPager.setCurrentItem(0);
            setSelectFirstItem();
        }
    };
    /**
     * 认证
     */
    private View.OnClickListener credentialsOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(1);
            setSelectSecondItem();
        }
    };
    /**
     * 还款信息
     */
    private View.OnClickListener repaySourceOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(2);
            setSelectThirdItem();
        }
    };
    /**
     * 投资记录
     */
    private View.OnClickListener investRecordOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(3);
            setSelectFourItem();
        }
    };

    private class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Must equal the four entries in fragmentList, since getItem indexes that list directly
         * and a larger count would throw IndexOutOfBoundsException.
         */
        private static final int COUNT = 4;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return COUNT;
        }
    }
    /**
     * ViewPager切换监听
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs after a swipe or after setCurrentItem moves to another page, mapping the page
            // index to its tab style; with four pages only 0 to 3 arrive.
            if (position == 0) {
                setSelectFirstItem();
            } else if (position == 1) {
                setSelectSecondItem();
            } else if (position == 2) {
                setSelectThirdItem();
            } else if (position == 3) {
                setSelectFourItem();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Lets a caller pick a tab; for example, setPageByPosition(2) shows the repayment page and
     * underlines its label. It needs initView to have run, since it uses viewPager and the label
     * views.
     */
    public void setPageByPosition(int index) {
        switch (index) {
            case 0:
                viewPager.setCurrentItem(index);
                setSelectFirstItem();
                break;
            case 1:
                viewPager.setCurrentItem(index);
                setSelectSecondItem();
                break;
            case 2:
                viewPager.setCurrentItem(index);
                setSelectThirdItem();
                break;
            case 3:
                viewPager.setCurrentItem(index);
                setSelectFourItem();
                break;
            // Any index outside 0 to 3, such as -1 or 7, falls back to the first tab.
            default:
                viewPager.setCurrentItem(0);
                setSelectFirstItem();
                break;
        }
    }

    /**
     * Each setSelect method sets all four underlines and all four label colours, not only the ones
     * that change, so the result does not depend on which tab was selected before.
     */
    private void setSelectFirstItem() {
        lineOne.setVisibility(View.VISIBLE);
        lineTwo.setVisibility(View.GONE);
        lineThree.setVisibility(View.GONE);
        lineFour.setVisibility(View.GONE);

        productInfomation.setTextColor(getResources().getColor(R.color.primaryBlue));
        credentials.setTextColor(getResources().getColor(R.color.light_text_color));
        repaySource.setTextColor(getResources().getColor(R.color.light_text_color));
        investRecord.setTextColor(getResources().getColor(R.color.light_text_color));
    }
    private void setSelectSecondItem() {
        lineOne.setVisibility(View.GONE);
        lineTwo.setVisibility(View.VISIBLE);
        lineThree.setVisibility(View.GONE);
        lineFour.setVisibility(View.GONE);

        productInfomation.setTextColor(getResources().getColor(R.color.light_text_color));
        credentials.setTextColor(getResources().getColor(R.color.primaryBlue));
        repaySource.setTextColor(getResources().getColor(R.color.light_text_color));
        investRecord.setTextColor(getResources().getColor(R.color.light_text_color));
    }
    private void setSelectThirdItem() {
        lineOne.setVisibility(View.GONE);
        lineTwo.setVisibility(View.GONE);
        lineThree.setVisibility(View.VISIBLE);
        lineFour.setVisibility(View.GONE);

        productInfomation.setTextColor(getResources().getColor(R.color.light_text_color));
        credentials.setTextColor(getResources().getColor(R.color.light_text_color));
        repaySource.setTextColor(getResources().getColor(R.color.primaryBlue));
        investRecord.setTextColor(getResources().getColor(R.color.light_text_color));
    }
    private void setSelectFourItem() {
        lineOne.setVisibility(View.GONE);
        lineTwo.setVisibility(View.GONE);
        lineThree.setVisibility(View.GONE);
        lineFour.setVisibility(View.VISIBLE);

        productInfomation.setTextColor(getResources().getColor(R.color.light_text_color));
        credentials.setTextColor(getResources().getColor(R.color.light_text_color));
        repaySource.setTextColor(getResources().getColor(R.color.light_text_color));
        investRecord.setTextColor(getResources().getColor(R.color.primaryBlue));
    }

}
