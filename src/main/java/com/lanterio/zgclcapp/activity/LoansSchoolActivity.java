/*
 * Shows a static page from its layout, titled with the lending school title. It uses a presenter
 * whose getData does nothing, so no data is ever loaded.
 */
package com.lanterio.zgclcapp.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

import java.util.Map;

public class LoansSchoolActivity extends BaseActionBarActivity {
    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.loans_school_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("网贷学堂");
    }
}
