/*
 * Shows a fixed account-review notice under the title "提示消息". Its presenter is an anonymous
 * BasePresenter whose getData does nothing, so no data is loaded, and clickReturn simply closes
 * the page.
 */
package com.lanterio.zgclcapp.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

import java.util.Map;

/**
 * @ClassName: AccountCheckingActivity.java
 * @Description:
 * 账户审核
 */
public class AccountCheckingActivity extends BaseActionBarActivity {
    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void getData(Map params) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.account_checking_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("提示消息");
    }

    /**
     * The public method taking a View matches the signature Android requires for an onClick
     * handler named in layout XML; the view argument is unused.
     */
    public void clickReturn(View view) {
        finish();
    }
}
