/*
 * Shows the "top-up in progress" screen with the current time stamped on it. Back is ignored, so
 * the only exit is the button. That button sets App.position to 3 and App.isShowFragmentControl to
 * true, then closes the activity.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 充值处理中
 */
public class ChargeHandingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_time;
    private Button btn1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_handing);

        // This tints the status bar with propertyBlue. The final 0 is the alpha argument of
        // StatusBarUtil.setColor.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyBlue), 0);
        initView();
    }

    private void initView() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn1 = (Button) findViewById(R.id.btn1);


        // The time shown is when the screen was built, not a time supplied by the caller. It is
        // formatted with the Chinese year/month/day pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        tv_time.setText(simpleDateFormat.format(new Date()));

        btn1.setOnClickListener(this);
    }

    // 返回键被屏蔽，只能通过按钮离开
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // These shared App fields are written before finish(), so they are already set
                // when the activity underneath resumes.
                App.position = 3;
                App.isShowFragmentControl =true;
                finish();

                break;

            default:
                break;

        }

    }

}
