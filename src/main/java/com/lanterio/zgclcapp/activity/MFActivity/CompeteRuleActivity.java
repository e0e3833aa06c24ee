/*
 * Shows a fixed bidding-rules screen, supplying to the base activity's hooks a
 * CompeteRulePresenter, the activity_compete_rule layout and, after base setup, a constant
 * action-bar title.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.CompeteRulePresenter;

public class CompeteRuleActivity extends BaseActionBarActivity {

    @Override
    protected BasePresenter createPresenter() {
        return new CompeteRulePresenter();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_compete_rule, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Set after super.initView so the base setup runs first.
        setMyActionBarTitle("竞价规则");
    }
}
