/*
 * Shows the result of a top-up: the top-up amount, the total, the current time and the last four
 * characters of the bank card number. These values arrive as intent extras, normally packed by
 * start(). The first button sets shared App fields and closes the screen. The second opens a
 * product notice screen chosen by whether the current login strategy is personal or company, then
 * closes.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyProductNotifyActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonProductNotifyActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.utils.MoneyFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 充值结果
 */
public class ChargeResultActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_icon;
    private TextView tv_title;

    private TextView tv_state;
    private TextView tv_time;
    private TextView tv_value_name;
    private TextView tv_value;
    private TextView tv_total_money;
    private LinearLayout activity_deal_detail;
    private Button btn1;

    /**
     * The total and money fields come from the "total" and "money" extras. When an extra is absent
     * they read as 0, and the screen then shows 0 formatted.
     */
    private double total;
    private double money;
    private String bankNo;
    private TextView tvPayMethod;
    private Button btn2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_result);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyBlue), 0);

        total= getIntent().getDoubleExtra("total",0);
        money=getIntent().getDoubleExtra("money",0);
        // bankNo is used in initView to show the card's tail digits.
        bankNo=getIntent().getStringExtra("bank");
        initView();
    }

    /**
     * This is the entry point that packs the three values under the same keys onCreate reads, so
     * callers don't repeat the key strings.
     */
    public static void start(Context context,double total,double money, String bankNo){
        Intent intent = new Intent(context, ChargeResultActivity.class);
        intent.putExtra("total", total);
        intent.putExtra("money",money);
        intent.putExtra("bank", bankNo);
        context.startActivity(intent);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_value_name = (TextView) findViewById(R.id.tv_value_name);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tvPayMethod = (TextView) findViewById(R.id.tv_pay_method);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        activity_deal_detail = (LinearLayout) findViewById(R.id.activity_deal_detail);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        tv_time.setText(simpleDateFormat.format(new Date()));
        // Both amounts go through MoneyFormat.formatAddZero and get the 元 suffix.
        tv_value.setText(MoneyFormat.formatAddZero(money)+"元");
        tv_total_money.setText(MoneyFormat.formatAddZero(total)+"元");
        // Only the last four characters are kept. For example, a 16-character card number shows
        // characters 12 to 15 after 尾号.
        tvPayMethod.setText("尾号"+bankNo.substring(bankNo.length()-4));
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // This does the same as the button on ChargeHandingActivity: it sets position 3
                // and the fragment-control flag, then closes.
                App.position = 3;
                App.isShowFragmentControl =true;
                finish();
                break;
            case R.id.btn2:
                // The check is on the runtime type of the login strategy. Any strategy that is not
                // PersonalLoggedIn falls to the company screen.
                if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                    //个人登录
                    PersonProductNotifyActivity.startActivityForPersonDingMF(this);

                } else {
                    //企业登录
                    CompanyProductNotifyActivity.startForDing(this);

                }
                // This closes the result screen after the next one is started, so Back from the
                // notice screen skips this screen.
                finish();
                break;

            default:
                break;

        }

    }

}
