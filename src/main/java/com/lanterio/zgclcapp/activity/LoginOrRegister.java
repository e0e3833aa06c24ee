/*
 * Entry screen for a signed-out user that routes to login, company or personal registration, help
 * and about pages. onCreate inflates the layout and wires every clickable view to the single
 * onClick switch. It then shows a notice when the launching intent carries the kikOut flag.
 * onResume closes the screen once the login state is anything other than UnLoggedIn, so a login
 * finished on a screen started from here also removes this one.
 */
package com.lanterio.zgclcapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.HelpCenter.HelpCenterActivity;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

public class LoginOrRegister extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private Button btn_login, btn_qiyeregister, geren_register;
    private TextView tv_help;
    private ImageView iv_learnabout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        initView();
        // Defaults to false, so a plain launch shows no dialog. Only a caller that sets kikOut to
        // true gets the message that the account was logged in on a new device.
        boolean b = getIntent().getBooleanExtra("kikOut", false);
        if (b) {
            DialogUtils.showCommonMessage(this, "账号在新的设备上登录");
        }
    }

    @Override
    public void onClick(View v) {
        // Each case maps one view id registered in initView to a screen. The back arrow finishes
        // instead of starting anything, and ids not listed do nothing.
        switch (v.getId()) {
            case R.id.btn_login: {
                startActivity(new Intent(this, LoginActivity.class));
                break;
            }
            case R.id.tv_help: {
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
            }
            case R.id.btn_qiyeregister: {
                startActivity(new Intent(this, RegisterCompany.class));
                break;
            }
            case R.id.geren_register: {
                startActivity(new Intent(this, RegisterPersonal.class));
                break;
            }
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_learnabout: {
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from the screens started in onClick. Once any
        // of them leaves the user logged in, this screen removes itself.
        if (!(LoginUtils.getLoginState() instanceof UnLoggedIn)) {
            finish();
        }
    }

    /**
     * The casts must match the view types in activity_login_or_register, and the activity itself
     * is the listener for all six views.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_qiyeregister = (Button) findViewById(R.id.btn_qiyeregister);
        geren_register = (Button) findViewById(R.id.geren_register);
        tv_help = (TextView) findViewById(R.id.tv_help);
        iv_learnabout = (ImageView) findViewById(R.id.iv_learnabout);
        iv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_qiyeregister.setOnClickListener(this);
        geren_register.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        iv_learnabout.setOnClickListener(this);
    }
}
