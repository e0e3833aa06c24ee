/*
 * Shows one borrow application read-only: it takes a RecommandDetailEntity.DataEntity passed in
 * the launching intent under "data" and copies its fields into labelled text views. initView looks
 * up every view and then calls setData. setData turns the numeric status into a label, picks
 * contact or legal-representative details by borrow type, and formats the amount, period and apply
 * time.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.RecommandDetailEntity;
import com.lanterio.zgclcapp.mvp.presenter.BorrowAskDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.BorrowAskDetailView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;

public class BorrowAskDetailActivity extends BaseActionBarActivity<BorrowAskDetailView, BorrowAskDetailPresenter> implements BorrowAskDetailView {

    private TextView tv_status, tv_companyname, tv_companycode, tv_contact, tv_contact_phone, tv_borrow_money, tv_borrow_time, tv_industry, tv_recommandcode, tv_time, tv_quat, tv_com_address, tv_borrow_yongtu, tv_guarantee_measure, tv_guarantee_desp;

    /**
     * Read once in initView from the intent extra "data"; setData needs it to be present.
     */
    private RecommandDetailEntity.DataEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_ask_detail);
        initView();
    }

    @Override
    protected BorrowAskDetailPresenter createPresenter() {
        return new BorrowAskDetailPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_borrow_ask_detail,null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("申请信息");
        // The entity has to be read before setData runs at the end of this method.
        entity = getIntent().getParcelableExtra("data");
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_companycode = (TextView) findViewById(R.id.tv_companycode);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
        tv_borrow_money = (TextView) findViewById(R.id.tv_borrow_money);
        tv_borrow_time = (TextView) findViewById(R.id.tv_borrow_time);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        tv_recommandcode = (TextView) findViewById(R.id.tv_recommandcode);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_quat = (TextView) findViewById(R.id.tv_quat);
        tv_com_address = (TextView) findViewById(R.id.tv_com_address);
        tv_borrow_yongtu = (TextView) findViewById(R.id.tv_borrow_yongtu);
        tv_guarantee_measure = (TextView) findViewById(R.id.tv_guarantee_measure);
        tv_guarantee_desp = (TextView) findViewById(R.id.tv_guarantee_desp);
        // Called last because it writes into every view looked up above.
        setData();
    }
    private void setData(){
        // Status codes map to labels: 0 applying, 1 under review, 2 and 4 rejected, 3 and 5
        // approved; any other code clears the label.
        switch (entity.getStatus()){
            case 0:
                tv_status.setText("申请中");
                break;
            case 1:
                tv_status.setText("审核中");
                break;
            case 2:
                tv_status.setText("已驳回");
                break;
            case 3:
                tv_status.setText("已通过");
                break;
            case 4:
                tv_status.setText("已驳回");
                break;
            case 5:
                tv_status.setText("已通过");
                break;
            default:
                tv_status.setText("");
                break;
        }
        //借款类型为1时显示联系人，否则显示法人信息
        if(entity.getBorrowType().equals("1")) {
            tv_contact.setText(entity.getContact());
            tv_contact_phone.setText(entity.getContactPhone());
        }else{
            tv_contact.setText(entity.getLegalRepresentative());
            tv_contact_phone.setText(entity.getMobile());
        }
        tv_companyname.setText(entity.getCompanyNm());
        tv_companycode.setText(entity.getOrganizationCd());
        // The amount goes through MoneyFormat.formatAddZero and gets the yuan suffix; the next
        // line shows the period in months.
        tv_borrow_money.setText(MoneyFormat.formatAddZero(entity.getBorrowAmount())+"元");
        tv_borrow_time.setText(entity.getPeriod()+"个月");
        tv_industry.setText(entity.getManageBusiness());
        tv_recommandcode.setText(entity.getPromotionId());
        // The apply time is converted from a Unix timestamp by DateUtils before display.
        tv_time.setText(DateUtils.unixTimestampToDate(entity.getApplyTime()));
        tv_quat.setText(entity.getEnQualification());
        tv_com_address.setText(entity.getAddress());
        tv_borrow_yongtu.setText(entity.getRemark());
        tv_guarantee_measure.setText(entity.getSafeguards());
        tv_guarantee_desp.setText(entity.getSafeguardDesc());
    }
}
