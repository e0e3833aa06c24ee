/*
 * Lets the user transfer a credit claim. initView reads creditRightId from the intent, wires the
 * agreement checkbox, discount spinner and buttons, then asks TransferPresenter for the claim
 * details. setData stores the entity, fills in the amount, interest and validity date, and runs
 * calculate to show the discount and expected income. submit sends the claim id, the chosen
 * discount and the member id through mPresenter.transfer. transferSuccess or transferFailed then
 * end the loading state and set the confirm button again.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.TransferApplyEntity;
import com.lanterio.zgclcapp.mvp.presenter.TransferPresenter;
import com.lanterio.zgclcapp.mvp.view.TransferView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.SkippableDialog;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 债权转让
 *
 */

public class TransferActivity extends BaseActionBarActivity<TransferView, TransferPresenter> implements TransferView, View.OnClickListener {

    private LinearLayout activity_transfer;
    /**
     * 债权金额
     */
    private TextView tv_money;
    private CheckBox mCheckBox;
    /**
     * 未回收本息
     */
    private TextView tv_cur_nterest;
    /**
     * 折价
     */
    private AppCompatSpinner sipinner;
    /**
     * 折价
     */
    private TextView tv_offmoney;
    /**
     * 预期收入
     */
    private TextView tv_expect_money;
    /**
     * 转让有效期
     */
    private TextView tv_time;
    private TextView tv_protocol;
    /**
     * 取消
     */
    private Button btn_cancel;
    /**
     * 确认
     */
    private Button btn_confirm;
    /**
     * Discount rates by spinner position. They line up index for index with discountLabels, so
     * position 2 means a rate of 0.002 and the label "0.20%".
     */
    private List<Double> offRate = new ArrayList<>();
    /**
     * Updated by the spinner listener and read by submit to choose the discount sent.
     */
    private int selectedPosition = 0;
    private String creditRightId;
    /**
     * Filled only by the SpinnerAdapter constructor. Building a second adapter would append the
     * four labels again, and getCount would still report 4.
     */
    private List<String> discountLabels = new ArrayList<>();
    /**
     * Null until setData runs. calculate and the checkbox listener both check it, so nothing is
     * computed or enabled before the claim details arrive.
     */
    private TransferApplyEntity.DataEntity mEntity;
    private double offMoney;
    private double realMoney;

    @Override
    protected TransferPresenter createPresenter() {
        return new TransferPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_transfer, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("债权转让");

        creditRightId = getIntent().getStringExtra("creditRightId");
        tv_money = (TextView) findViewById(R.id.tv_money);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        tv_cur_nterest = (TextView) findViewById(R.id.tv_cur_nterest);
        sipinner = (AppCompatSpinner) findViewById(R.id.sipinner);

        tv_offmoney = (TextView) findViewById(R.id.tv_offmoney);
        tv_expect_money = (TextView) findViewById(R.id.tv_expect_money);
        tv_time = (TextView) findViewById(R.id.tv_time);

        tv_protocol = (TextView) findViewById(R.id.tv_protocol);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);


        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        // Confirm starts unclickable. The checkbox listener turns it on only when the box is
        // ticked and mEntity has loaded.
        btn_confirm.setClickable(false);
        offRate.add(0d);
        offRate.add(0.001d);
        offRate.add(0.002d);
        offRate.add(0.003d);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mEntity != null) {
                    btn_confirm.setBackgroundResource(R.drawable.btn_login);
                    btn_confirm.setClickable(true);
                } else {
                    btn_confirm.setBackgroundResource(R.drawable.btn_cancel_bg);
                    btn_confirm.setClickable(false);
                }
            }
        });
        SpinnerAdapter adapter = new SpinnerAdapter();
        sipinner.setAdapter(adapter);
        // Selecting position 0 can call onItemSelected before any data has arrived; calculate then
        // does nothing because mEntity is still null.
        sipinner.setSelection(0);
        sipinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calculate(position);
                selectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("creditRightId", creditRightId);
        map.put("memberId", LoginUtils.getMemberId());
        mPresenter.getData(map);
    }

    private void calculate(int position) {
        if (mEntity != null) {
            double rate = offRate.get(position);
            // offMoney is the transfer amount combined with the chosen rate through
            // MoneyFormat.multiply, and realMoney is the amount minus offMoney through
            // MoneyFormat.sub. Both are shown with 元 appended.
            offMoney = MoneyFormat.multiply(mEntity.getTransCreditAmt(), rate);
            realMoney = MoneyFormat.sub(mEntity.getTransCreditAmt(), offMoney);
            tv_offmoney.setText(MoneyFormat.formatAddZero(offMoney) + "元");
            tv_expect_money.setText(MoneyFormat.formatAddZero(realMoney) + "元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                submit();
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("state", 2);
                startActivity(intent);
                break;
        }
    }

    private void submit() {
        showLoadingView();
        // Confirm is disabled before the request goes out, so a second tap cannot send a duplicate
        // while the call is pending.
        btn_confirm.setBackgroundResource(R.drawable.btn_cancel_bg);
        btn_confirm.setClickable(false);
        Map<String, String> map = new HashMap<>();
        map.put("creditRightId", creditRightId);
        // Position 0's label "无折扣" is not a number, so "0" is sent instead. Other positions send
        // the label without its percent sign, so position 3 sends "0.30".
        if (selectedPosition == 0) {
            map.put("transferDiscount", "0");
        } else {
            map.put("transferDiscount", discountLabels.get(selectedPosition).replace("%", ""));
        }
        map.put("memberId", LoginUtils.getMemberId());
        mPresenter.transfer(map);
    }

    @Override
    public void setData(TransferApplyEntity.DataEntity entity) {
        mEntity = entity;
        tv_time.setText("至" + entity.getTransValidityPeriod());
        tv_money.setText(MoneyFormat.formatAddZero(entity.getTransCreditAmt()) + "元");
        tv_cur_nterest.setText(MoneyFormat.formatAddZero(entity.getCreditExpectInterest()) + "元");
        // The shown discount and income are computed for position 0 here, whatever the spinner
        // currently shows.
        calculate(0);
    }

    @Override
    public void transferSuccess() {
        hideLoadingView();
        // On success, confirm stays disabled and reads 已转让; the dialog's 好的 button closes the
        // screen.
        btn_confirm.setBackgroundResource(R.drawable.btn_cancel_bg);
        btn_confirm.setClickable(false);
        btn_confirm.setText("已转让");
        new SkippableDialog.Builder(new WeakReference<>(this))
                .setMessage("转让成功")
                .setNextButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .create().show();
    }

    @Override
    public void transferFailed(String msg) {
        hideLoadingView();
        // On failure, confirm is clickable again so the user can retry. An empty message falls
        // back to 转让失败.
        btn_confirm.setBackgroundResource(R.drawable.btn_login);
        btn_confirm.setClickable(true);
        String s = TextUtils.isEmpty(msg) ? "转让失败" : msg;
        new WarningDialog.Builder(this).setContent(s).setPositiveButton("确定", null).create().show();
    }

    /**
     * Feeds the discount spinner from discountLabels. Each item's id is its position, which is the
     * index into offRate and discountLabels.
     */
    private class SpinnerAdapter extends BaseAdapter {
        public SpinnerAdapter() {
            discountLabels.add("无折扣");
            discountLabels.add("0.10%");
            discountLabels.add("0.20%");
            discountLabels.add("0.30%");
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call, without reusing the convertView passed in, and
            // sets the row text to the label at that position.
            View render = LayoutInflater.from(TransferActivity.this).inflate(R.layout.adr_item_layout, viewGroup, false);
            TextView name = (TextView) render.findViewById(R.id.tv);
            name.setText(discountLabels.get(i));
            return render;
        }
    }
}
