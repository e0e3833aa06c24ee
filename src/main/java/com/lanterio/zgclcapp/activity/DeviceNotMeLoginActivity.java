/*
 * Lets a user who reports a login they do not recognise go on to change their password; its only
 * button opens ResetPasswordActivity. DeviceManageActivity's not-me action opens this screen.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.presenter.DeviceNotMeLoginPresenter;

public class DeviceNotMeLoginActivity extends BaseActionBarActivity {
    @Override
    protected BasePresenter createPresenter() {
        return new DeviceNotMeLoginPresenter();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_device_not_me_login,null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("不是本人登录");
        Button btnChangePsw = (Button) findViewById(R.id.btn_change_psw);
        btnChangePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceNotMeLoginActivity.this,ResetPasswordActivity.class);
                // State 1 is passed as an int extra, so the receiving screen must read it with
                // getIntExtra.
                intent.putExtra("state",1);
                startActivity(intent);
            }
        });
    }
}
