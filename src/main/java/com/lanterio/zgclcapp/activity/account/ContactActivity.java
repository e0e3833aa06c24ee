/*
 * Shows two values handed over by the opener. Nothing is loaded, and the name and phone are set
 * once in initView.
 */
package com.lanterio.zgclcapp.activity.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

import java.util.Map;

/**
 * 联系人: the company's contact person, read-only. The opener passes the name in "nm" and the
 * phone number in "phone".
 */
public class ContactActivity extends BaseActionBarActivity {

    private TextView tv_contact_name;
    private TextView tv_contact_phone;

    @Override
    protected BasePresenter createPresenter() {
        // The base class needs a presenter, so this one is empty: getData does nothing and no
        // request is ever made.
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_contact, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("联系人");
        tv_contact_name = (TextView) findViewById(R.id.tv_contact_info_name);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_info_phone);
        // A missing extra gives null, which leaves the field empty.
        tv_contact_name.setText(getIntent().getStringExtra("nm"));
        tv_contact_phone.setText(getIntent().getStringExtra("phone"));
    }
}
