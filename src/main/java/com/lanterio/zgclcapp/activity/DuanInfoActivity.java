/*
 * Offers two entry points for the product named in the title, one for personal accounts and one
 * for company accounts. Each button opens its product notice screen only when the current
 * LoginUtils login state is the matching type; otherwise a toast asks the user to log in to that
 * kind of account. The presenter and view are empty, and the screen keeps no state beyond the two
 * button references.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyProductNotifyActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonProductNotifyActivity;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.EmptyPresenter;
import com.lanterio.zgclcapp.mvp.view.EmptyVIew;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;

public class DuanInfoActivity extends BaseActionBarActivity<EmptyVIew, EmptyPresenter> implements EmptyVIew {


    private Button person;
    private Button company;

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected View setMyContentView() {
        return View.inflate(this, R.layout.activity_duan_info, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("短融宝");
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        person = (Button) findViewById(R.id.person);
        company = (Button) findViewById(R.id.company);

        person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a PersonalLoggedIn state passes this check; a company login or any other
                // state shows the toast instead.
                if (LoginUtils.getLoginState() instanceof PersonalLoggedIn) {
                    PersonProductNotifyActivity.startActivityForPersonShortMF(DuanInfoActivity.this);
                } else {
                    ToastUtils.showToast(DuanInfoActivity.this, "登录个人账户查看", Toast.LENGTH_SHORT);
                }
            }
        });

        company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise, only a CompanyLoginedIn state opens the company screen's short
                // variant.
                if (LoginUtils.getLoginState() instanceof CompanyLoginedIn) {
                    CompanyProductNotifyActivity.startForShort(DuanInfoActivity.this);
                } else {
                    ToastUtils.showToast(DuanInfoActivity.this, "登录企业账户查看", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
