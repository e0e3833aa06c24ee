/*
 * Shows the signed-in member's account details. initView binds the text views and fills the name
 * field from LoginUtils. Each onResume asks the AcInfoPresenter for data keyed by the member id,
 * and the AcInfoView callback setData writes phone, email, ID card number and real name into the
 * views. Tapping the info row opens PersonInfoActivity.
 */
package com.lanterio.zgclcapp.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.PersonInfoEntity;
import com.lanterio.zgclcapp.mvp.presenter.AcInfoPresenter;
import com.lanterio.zgclcapp.mvp.view.AcInfoView;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountInformationActivity extends BaseActionBarActivity<AcInfoView,AcInfoPresenter> implements AcInfoView, View.OnClickListener {

    private TextView tv_email;
    private TextView tv_name;
    private TextView tv_idcode;
    private TextView tv_realname;
    private TextView tv_phone;
    private RelativeLayout rl_info;

    @Override
    protected AcInfoPresenter createPresenter() {
        return new AcInfoPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_account_information, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("账户信息");
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        rl_info.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_idcode = (TextView) findViewById(R.id.tv_idcode);
        tv_email= (TextView) findViewById(R.id.tv_email);
        tv_name.setText(LoginUtils.getRealCd());
    }

    /**
     * Requesting in onResume rather than initView re-fetches the details every time the screen
     * comes back to the foreground, so returning from PersonInfoActivity shows the values the
     * server holds at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Map<String,String> map=new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        mPresenter.getData(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_info:
                startActivity(new Intent(this,PersonInfoActivity.class));
                break;
        }

    }

    /**
     * Only four fields are written here; tv_name keeps the value set once in initView from
     * LoginUtils.getRealCd().
     */
    @Override
    public void setData(PersonInfoEntity.DataEntity entity) {
        tv_phone.setText(entity.getPhone());
        tv_email.setText(entity.getEmail());
        tv_idcode.setText(entity.getIdCard());
        tv_realname.setText(entity.getRealNm());
    }
}
