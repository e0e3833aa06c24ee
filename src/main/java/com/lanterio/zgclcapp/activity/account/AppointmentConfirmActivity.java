/*
 * Shows a read-only summary of one appointment that arrives as the Parcelable extra "appointment".
 * The presenter is an anonymous BasePresenter whose getData does nothing, because every value
 * comes from the Intent. The rate is turned from a fraction into a percent through a BigDecimal
 * built from the double's string form, which keeps the printed digits short. The confirm button
 * opens InformationDetailActivity for the product, and the right action-bar text opens
 * AppointmentHistory.
 */
package com.lanterio.zgclcapp.activity.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.AppointmentInfoBean;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Map;

public class AppointmentConfirmActivity extends BaseActionBarActivity {

    private TextView expectAmount;
    private TextView startTime;
    private TextView projectName;
    private TextView expectAnnualRate;
    private TextView projectPeriod;
    private Button viewAndConfirm;
    private AppointmentInfoBean infoBean;

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void getData(Map param) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.appointment_confirm_layout, null);
    }

    @Override
    protected void initView() {

        super.initView();
        setMyActionBarTitle("项目预约");
        setMyTextViewRight("历史预约");
        // infoBean is null when the extra is missing; setData and viewDetail both check for that
        // case and then do nothing.
        infoBean = getIntent().getParcelableExtra("appointment");
        expectAmount = (TextView) findViewById(R.id.expect_amount);
        startTime = (TextView) findViewById(R.id.start_time);
        projectName = (TextView) findViewById(R.id.project_name);
        expectAnnualRate = (TextView) findViewById(R.id.expect_annual_interest_rate);
        projectPeriod = (TextView) findViewById(R.id.project_period);
        viewAndConfirm = (Button) findViewById(R.id.view_and_confirm);
        checkAppointmentInfo();
        setData();
        viewAndConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDetail();
            }
        });
    }

    private void checkAppointmentInfo() {

    }

    private void setData() {
        if (infoBean != null) {
            // The cast binds to getOrderAmount() before the division, so integer division
            // truncates to whole ten-thousands: 125000 shows as "12万元" (ten thousand yuan).
            expectAmount.setText((int) infoBean.getOrderAmount() / 10000 + "万元");
            startTime.setText(DateUtils.appointmentDate(infoBean.getTenderStart()));
            projectName.setText(infoBean.getProductNm());
            // The rate is stored as a fraction, e.g. 0.085 shows as "8.5%".
            expectAnnualRate.setText(new BigDecimal(String.valueOf(infoBean.getRate())).multiply(BigDecimal.valueOf(100))
                    .stripTrailingZeros().toPlainString() + "%");
            String periodString = infoBean.getPeriodStr();
            // Normalises the period unit, e.g. "6月" becomes "6个月"; text already containing "个月" is
            // skipped so it is not doubled, and null or empty text is shown as is.
            if (!TextUtils.isEmpty(periodString) && !periodString.contains("个月")) {
                periodString = periodString.replace("月", "个月");
            }
            projectPeriod.setText(periodString);
        }
    }

    private void viewHistory() {
        Intent intent = new Intent(this, AppointmentHistory.class);
        // With "one" false, AppointmentHistory shows every record of each page rather than only
        // the first.
        intent.putExtra("one",false);
        startActivity(intent);
    }

    private void viewDetail() {
        if (infoBean != null) {
            // Passes the product id plus both appointment ids so the detail screen opens in the
            // context of this appointment.
            InformationDetailActivity.startActivityFromAppointment(this, infoBean.getProductId(), infoBean.getAppointmentSetId(), infoBean.getAppointmentBidLogId());
        }
    }

    @Override
    public void clickMyTextViewRight() { //查看预约历史

        viewHistory();
    }
}
