/*
 * Shows the activity_security_guarantee layout inside the base action-bar activity with the title
 * 安全保障, backed by a SecurityGuaranteePresenter that the base class gets from createPresenter.
 */
package com.lanterio.zgclcapp.activity;

import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.presenter.SecurityGuaranteePresenter;

public class SecurityGuaranteeActivity extends BaseActionBarActivity {
    private SecurityGuaranteePresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        presenter = new SecurityGuaranteePresenter();
        return presenter;
    }

    @Override
    protected View setMyContentView() {
        // Inflated with a null parent, so the base class receives a detached root view.
        return  getLayoutInflater().inflate(R.layout.activity_security_guarantee,null);
    }
    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("安全保障");
    }
}
