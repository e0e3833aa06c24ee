/*
 * Shows a company's name and code and opens three detail screens: basic info, contact and
 * registration info. Each time the screen resumes it asks the presenter for fresh data, and the
 * result arrives in setData. Only setData fills the two text views and attaches the row click
 * listeners. onClick then routes by view id. The basic-info and registration screens get the whole
 * entity under the key "data", while the contact screen gets only two strings.
 */
package com.lanterio.zgclcapp.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.mvp.presenter.CompanyinfoPresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyinfoView;

/**
 * 企业资料及修改
 */
public class CompanyInformationActivity extends BaseActionBarActivity<CompanyinfoView,CompanyinfoPresenter> implements View.OnClickListener , CompanyinfoView{

    private RelativeLayout rl_registinfo;
    private TextView tv_name;
    private TextView tv_company_code;
    private RelativeLayout rl_baseinfo;
    private RelativeLayout rl_contact;

    /**
     * Entity from the latest load. It is null until the first setData, and onClick dereferences
     * it, which is why the rows only become clickable in setData.
     */
    private UserInfoEntity.DataEntity mEntity;
    @Override
    protected CompanyinfoPresenter createPresenter() {
        return new CompanyinfoPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("企业资料");
        rl_registinfo = (RelativeLayout) findViewById(R.id.rl_registinfo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_company_code = (TextView) findViewById(R.id.tv_company_code);
        rl_baseinfo = (RelativeLayout) findViewById(R.id.rl_baseinfo);
        rl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
    }

    //每次回到页面时重新请求数据，请求到数据后在setData中初始化
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not just once in initView, means edits saved on the
        // registration screen launched from here are shown when the user comes back.
        mPresenter.getData(null);
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_company_information,null);
        return view;
    }

    @Override
    public void setData(UserInfoEntity.DataEntity entity) {
        mEntity=entity;
        tv_name.setText(mEntity.getCompanyNm());
        tv_company_code.setText(mEntity.getCompanyCd());
        // Listeners are attached here rather than in initView so a tap cannot reach onClick while
        // mEntity is still null. Re-attaching on each reload just replaces the same listener.
        rl_baseinfo.setOnClickListener(this);
        rl_contact.setOnClickListener(this);
        rl_registinfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_baseinfo: //查看基本信息
                Intent intent = new Intent(this,CompanyBaseInfoActivity.class);
                // putExtra accepts the entity only because DataEntity is Serializable or
                // Parcelable, so the receiving screen gets its own instance rather than this
                // reference.
                intent.putExtra("data", mEntity);
                startActivity(intent);
                break;

            case R.id.rl_contact:   //查看联系人
                Intent intent1 = new Intent(this,ContactActivity.class);
                // The contact screen receives only the contact name and phone as separate string
                // extras, not the entity.
                intent1.putExtra("nm",mEntity.getContactNm());
                intent1.putExtra("phone", mEntity.getContactPhone());
                startActivity(intent1);
                break;

            case R.id.rl_registinfo: //查看注册信息
                Intent intent2 = new Intent(this,CompanyRegisterInfoActivity.class);
                intent2.putExtra("data", mEntity);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }
}
