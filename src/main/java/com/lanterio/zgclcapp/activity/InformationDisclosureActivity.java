/*
 * Shows a static information disclosure page under its title. Its presenter's getData has an empty
 * body, so nothing is fetched.
 */
package com.lanterio.zgclcapp.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

import java.util.Map;

public class InformationDisclosureActivity extends BaseActionBarActivity {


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
        View view = LayoutInflater.from(this).inflate(R.layout.information_disclosure_layout, null);
        return view;
    }


    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("信息公开");
    }

    /**
     * The View parameter matches an XML onClick handler signature; the body is empty.
     */
    public void queryData(View view) {

    }
}
