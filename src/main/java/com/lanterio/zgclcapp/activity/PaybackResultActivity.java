/*
 * Fills a repayment receipt once, in initView, from the intent extras and the device clock, then
 * posts RefreshUserInfo so subscribers reload the account. The amount goes through formatMoney,
 * which accepts any extra type. The back arrow and the finish button both just close the page.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.bean.Event.RefreshUserInfo;
import com.lanterio.zgclcapp.utils.MoneyFormat;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 还款结果: shown after a successful repayment. Extras: "name" (product name), "money" (the amount
 * repaid, a number or its text) and "period" (the installment, a number or its text).
 */
public class PaybackResultActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_time;
    private TextView tv_name;
    private TextView tv_money;
    private TextView tv_period;
    private Button btn_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payback_result);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyBlue), 0);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_payback_result_back);
        tv_time = (TextView) findViewById(R.id.tv_payback_result_time);
        tv_name = (TextView) findViewById(R.id.tv_payback_result_name);
        tv_money = (TextView) findViewById(R.id.tv_payback_result_money);
        tv_period = (TextView) findViewById(R.id.tv_payback_result_period);
        btn_finish = (Button) findViewById(R.id.btn_payback_result_finish);
        iv_back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);

        // The time shown is the device clock when the page opens.
        tv_time.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).format(new Date()));
        // A missing name gives setText a null, which leaves the field empty.
        tv_name.setText(getIntent().getStringExtra("name"));
        // The two openers put the amount and the period with different types, so they are read
        // untyped.
        Bundle extras = getIntent().getExtras();
        // extras is null when the intent carries none; both values then stay null.
        Object money = extras == null ? null : extras.get("money");
        Object period = extras == null ? null : extras.get("period");
        tv_money.setText(formatMoney(money) + "元");
        // A missing period still prints the frame, as "第期".
        tv_period.setText("第" + (period == null ? "" : String.valueOf(period)) + "期");

        // The balance and the account figures changed.
        EventBus.getDefault().post(new RefreshUserInfo());
    }

    /**
     * Three cases: a Number, such as Integer 500, goes to formatAddZero as 500.0; text that
     * parses, such as "500.5", is converted first; text that does not parse, such as "1,000", is
     * shown unchanged; null is formatted as 0.
     */
    private String formatMoney(Object money) {
        if (money instanceof Number) {
            return MoneyFormat.formatAddZero(((Number) money).doubleValue());
        }
        if (money != null) {
            try {
                // Double.parseDouble ignores surrounding whitespace, so " 500 " still parses.
                return MoneyFormat.formatAddZero(Double.parseDouble(money.toString()));
            } catch (NumberFormatException e) {
                return money.toString();
            }
        }
        return MoneyFormat.formatAddZero(0);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.iv_payback_result_back:
            case R.id.btn_payback_result_finish:
                finish();
                break;
        }
    }
}
