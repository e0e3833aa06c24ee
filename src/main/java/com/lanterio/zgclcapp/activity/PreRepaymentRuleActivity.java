/*
 * Shows the pre-repayment rules page. setMyContentView inflates a fixed layout, initView sets the
 * title after super.initView, and createPresenter supplies a PreRepaymentRulePresenter.
 */
package com.lanterio.zgclcapp.activity;

import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.presenter.PreRepaymentRulePresenter;

/**
 * @desc: 提前还款规则
 */
public class PreRepaymentRuleActivity extends BaseActionBarActivity {


    @Override
    protected BasePresenter createPresenter() {
        return new PreRepaymentRulePresenter();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_pre_repayment_rule, null);
    }

    @Override
    protected void initView() {
        // The base setup runs first, before the fixed title is applied.
        super.initView();
        setMyActionBarTitle("提前还款规则");
    }

}
