/*
 * Shows a withdrawal result from the extras that start passes in: the amount, the last four digits
 * of the bank code, the bank logo and a status line with a default. On open it posts
 * RefreshUserInfo on EventBus so that subscribers reload user data. Both buttons set the static
 * App.isShowFragmentControl and App.position and then finish, leaving the screen that resumes to
 * act on those values.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.Event.RefreshUserInfo;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.ToolUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalsResultActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_value_name;
    private TextView tv_value;
    private Button btn1;
    private Button btn2;
    private LinearLayout activity_deal_detail;
    private ImageView iv_icon;
    private TextView tv_state;
    private TextView tv_total_money;
    private String money;
    private String bankcode;
    private ImageView bankLogoView;
    private String logo;
    private String resultStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_result);
        bankcode = getIntent().getStringExtra("code");
        money = getIntent().getStringExtra("money");
        logo = getIntent().getStringExtra("logo");
        resultStatus =getIntent().getStringExtra("resultStatus");

        initView();

    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in has to be an Activity.
     */
    public static void start(Context context, String bankcode, String logo, String money, String resultStatus){
        Intent intent = new Intent(context,WithdrawalsResultActivity.class);
        intent.putExtra("code",bankcode);
        intent.putExtra("logo",logo);
        intent.putExtra("money",money);
        intent.putExtra("resultStatus",resultStatus);
        context.startActivity(intent);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_time = (TextView) findViewById(R.id.tv_time);
        bankLogoView = (ImageView) findViewById(R.id.withdraw_result_logo);
        tv_value_name = (TextView) findViewById(R.id.tv_value_name);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        activity_deal_detail = (LinearLayout) findViewById(R.id.activity_deal_detail);
        // Shows the device time at the moment this screen opens.
        String date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date());
        tv_time.setText(date);
        tv_title.setText("提现成功");
        // money must parse as a double. A null or non-numeric string throws here. For example
        // "1500" is shown as MoneyFormat's output followed by 元.
        tv_value.setText(MoneyFormat.format(Double.parseDouble(money)) + "元");
        // bankcode must have at least four characters. For example "6222020200012345" gives
        // "尾号2345".
        tv_total_money.setText("尾号" + bankcode.substring(bankcode.length() - 4));
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        // A missing or empty status falls back to the default success text.
        if(TextUtils.isEmpty(resultStatus)){
            resultStatus="提现成功！";
        }
        tv_state.setText(resultStatus);
        if(!TextUtils.isEmpty(logo)){
            // The logo string is mapped to a drawable resource id through ToolUtils. With no logo
            // the layout's default image stays.
            bankLogoView.setImageResource(ToolUtils.getIconIdFromUrlPath(this,logo));
        }

        //获取最新的用户信息
        EventBus.getDefault().post(new RefreshUserInfo());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // Sets the statics before finishing so the screen that resumes next can read them.
                // btn1 sets position 3 and btn2 sets position 0.
                App.isShowFragmentControl =true;
                App.position=3;
                finish();
                break;
            case R.id.btn2:
                App.isShowFragmentControl =true;
                App.position=0;
                finish();
                break;
        }
    }

}
