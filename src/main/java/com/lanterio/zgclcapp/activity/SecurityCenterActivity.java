/*
 * Runs the security settings screen, where the user turns the gesture-lock preference on or off
 * and opens the password and device screens. initView binds the views, loads the stored gesture
 * flag into the switch, attaches the listener that saves later changes, and hides the container
 * layout for company logins. onClick sends each row to its target activity. For company logins,
 * both the login-password row and the reset-deal row open CompanyResetDealPwdActivity. The
 * personal path passes extras that tell the shared password screens which mode to use.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.utils.SPUtils;

//安全中心
public class SecurityCenterActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_back;
    private SwitchCompat scGpSwitch;
    private TextView tv_sw;
    /**
     * Clickable rows; each one's click is handled in onClick by its view id.
     */
    private RelativeLayout rl_changeunlock, rl_changelogin, rl_changedeal, rl_resetdeal, rl_device_manager;
    private LinearLayout container;
    private TextView tvdevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyBlue), 0);
        initView();
    }

    /**
     * Must run after setContentView in onCreate, because every findViewById here reads the
     * inflated activity_security_center layout.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        scGpSwitch = findViewById(R.id.sc_gp_switch);
        rl_changeunlock = findViewById(R.id.rl_changeunlock);
        container = findViewById(R.id.container);
        rl_changelogin = findViewById(R.id.rl_changelogin);
        rl_changedeal = findViewById(R.id.rl_changedeal);
        rl_resetdeal = findViewById(R.id.rl_resetdeal);
        tvdevice = findViewById(R.id.tvdevice);

        tv_sw = findViewById(R.id.tv_sw);
        rl_device_manager = findViewById(R.id.rl_device_manager);
        // The switch starts from the stored gesture preference; setting it before the listener is
        // attached means this initial state is not written back, so tv_sw is set from it here.
        scGpSwitch.setChecked(SPUtils.getInstance(App.app).getShowGesture());
        tv_sw.setText(scGpSwitch.isChecked() ? "已开启" : "已关闭");
        scGpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved right away, so the preference always matches the switch
                // after the user changes it.
                SPUtils.getInstance(SecurityCenterActivity.this).setShowGesture(isChecked);
                if (isChecked) {
                    tv_sw.setText("已开启");
                } else {
                    tv_sw.setText("已关闭");
                }
            }
        });

        // Company accounts don't see the container layout. The same CompanyLoginedIn check picks
        // the targets in onClick.
        if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
            //隐藏布局
            container.setVisibility(View.GONE);
        }
        rl_changeunlock.setOnClickListener(this);
        rl_device_manager.setOnClickListener(this);
        rl_changelogin.setOnClickListener(this);
        rl_changedeal.setOnClickListener(this);
        rl_resetdeal.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; an id not listed reaches default and does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The "data" extra set to true asks ChangePwdActivity for a login-password change; the
            // deal-password row below sends false to the same screen.
            case R.id.rl_changelogin://修改登录密码
                Intent intentlogin;
                if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
                    intentlogin = new Intent(SecurityCenterActivity.this, CompanyResetDealPwdActivity.class);
                } else {
                    intentlogin = new Intent(SecurityCenterActivity.this, ChangePwdActivity.class);
                    intentlogin.putExtra("data", true);

                }
                startActivity(intentlogin);
                break;
            case R.id.rl_changedeal://修改交易密码
                Intent intentdeal = new Intent(SecurityCenterActivity.this, ChangePwdActivity.class);
                intentdeal.putExtra("data", false);
                startActivity(intentdeal);
                break;
            // UnlockActivity gets isset=false and reset=true, so it opens to change an existing
            // unlock password rather than set a first one.
            case R.id.rl_changeunlock://修改解锁密码
                Intent intentunlock = new Intent(SecurityCenterActivity.this, UnlockActivity.class);
                intentunlock.putExtra("isset", false);
                intentunlock.putExtra("reset", true);
                startActivity(intentunlock);
                break;
            case R.id.rl_resetdeal://重置交易密码
                Intent intentresetdeal;
                if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
                    //公司-重置交易密码
                    intentresetdeal = new Intent(SecurityCenterActivity.this, CompanyResetDealPwdActivity.class);
                } else {
                    //个人-重置交易密码
                    intentresetdeal = new Intent(SecurityCenterActivity.this, ResetPasswordActivity.class);
                    //传递状态
                    intentresetdeal.putExtra("state", 2);
                    // Forwards the user-info parcel this activity was started with. If the caller
                    // did not supply it, getParcelableExtra returns null and null is forwarded.
                    UserInfoEntity.DataEntity dataEntity = getIntent().getParcelableExtra("intent_user_info");
                    //传递用户相关信息
                    intentresetdeal.putExtra("intent_user_info", dataEntity);
                }
                startActivity(intentresetdeal);
                break;
            case R.id.rl_device_manager: //设备管理
                Intent deviceintent = new Intent(SecurityCenterActivity.this, DeviceManageActivity.class);
                startActivity(deviceintent);
                break;
            default:
                break;
        }
    }
}
