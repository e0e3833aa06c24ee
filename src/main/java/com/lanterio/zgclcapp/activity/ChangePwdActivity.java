/*
 * Walks the user through changing either the login password or the trading password in three
 * panels shown one at a time: check the old password, enter the new one twice, then a finish
 * panel. The boolean extra "data" picks the mode. Each step hands the input to the presenter and
 * shows a loading view. The presenter answers through the ChangePwdView callbacks, which hide the
 * loading view and either reveal the next panel or show an error dialog. The old password is kept
 * from the first step so it can be sent again with the new one.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.ChangePwdPresenter;
import com.lanterio.zgclcapp.mvp.view.ChangePwdView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.views.WarningDialog;

/**
 * desc:   修改登录/交易密码：验证密码->设置新密码->完成
 */
public class ChangePwdActivity extends BaseActionBarActivity<ChangePwdView,ChangePwdPresenter> implements ChangePwdView,View.OnClickListener {
    private EditText et_oldpwd;
    private Button btn_next;
    private LinearLayout container1;
    private EditText et_newpwd;
    private EditText et_newpwd2;
    private Button btn_save;
    private LinearLayout container2;
    private Button btn_finish;
    private LinearLayout container3;
    private boolean isLogin;
    private boolean verifySuccess=false;//验证成功，按下back键不会退出当前页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_pwd);
        // If the extra is missing, the default of true puts the screen in login-password mode.
        isLogin=getIntent().getBooleanExtra("data",true);//是否是修改登陆密码
        initView();
    }

    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter();
    }


    @Override
    public void initView() {
        super.initView();
        et_oldpwd= (EditText) findViewById(R.id.et_oldpwd);
        btn_next= (Button) findViewById(R.id.btn_next);
        container1= (LinearLayout) findViewById(R.id.container1);
        et_newpwd= (EditText) findViewById(R.id.et_newpwd);
        et_newpwd2= (EditText) findViewById(R.id.et_newpwd2);
        btn_save= (Button) findViewById(R.id.btn_save);
        container2= (LinearLayout) findViewById(R.id.container2);
        btn_finish= (Button) findViewById(R.id.btn_finish);
        container3= (LinearLayout) findViewById(R.id.container3);
        // Only the login mode relabels the finish button. The trading mode keeps the label set in
        // the layout.
        if (isLogin) {
            setMyActionBarTitle("修改登录密码");
            btn_finish.setText("返回登陆");
        }else {
            setMyActionBarTitle("修改交易密码");
        }
        btn_next.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_change_login_pwd, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // After a login-password change, the saved login is cleared and the login screen
                // is opened. A trading-password change returns to MainActivity2 instead. In both
                // cases this screen is finished, so it cannot be reached again with Back.
                if (isLogin) {
                    LoginUtils.clear();
                    startActivity(new Intent(this,LoginActivity.class));
                }
                else {
                    startActivity(new Intent(this,MainActivity2.class));
                }

                finish();
                break;
            case R.id.btn_next:
                valid();
                break;
            case R.id.btn_save:
                submit();
                break;
        }
    }

    /**
     * This is set by valid() and read later by submit(). Both set calls send it with the new
     * password, so submit only makes sense after a successful valid().
     */
    String oldpwd;//原密码
    /**
     * 验证原密码
     */
    private void valid() {
        oldpwd=et_oldpwd.getText().toString().trim();
        // Input made only of spaces is trimmed to "" and rejected here, so no request is sent.
        if (TextUtils.isEmpty(oldpwd)) {
            showError("请输入原密码");
        }else {
            if (isLogin)mPresenter.validLoginPwd(oldpwd);
            else mPresenter.validDealPwd(oldpwd);
            // The loading view stays up until one of the callbacks below hides it.
            showLoadingView();
        }
    }

    /**
     * 显示错误对话框
     * @param msg
     */
    private void showError(String msg) {
        new WarningDialog.Builder(this)
                .setContent(msg)
                .setNegativeButton("确定", null)
                .create()
                .show();
    }

    /**
     * 验证两次输入的密码是否一致并提交新密码
     */
    private void submit() {
        String newpwd=et_newpwd.getText().toString().trim();
        if (TextUtils.isEmpty(newpwd)) {
            showError("请输入新密码,6-20位数字、字母或符号");
        }else {
            String newpwd2=et_newpwd2.getText().toString().trim();
            // This compares the trimmed values. For example, "abc123 " and "abc123" count as
            // equal. Length and character rules are not checked here.
            if (!newpwd2.equals(newpwd)) {
                showError("两次输入密码不一致");
            }else {
                if (isLogin)mPresenter.setNewLoginpwd(oldpwd,newpwd);
                else mPresenter.setDealPwd(oldpwd,newpwd);
                showLoadingView();
            }
        }
    }


    @Override
    public void validSuccess() {
        hideLoadingView();
        container1.setVisibility(View.GONE);
        container2.setVisibility(View.VISIBLE);
    }

    @Override
    public void validFailed(String msg) {
        hideLoadingView();
        showError(msg);
    }

    @Override
    public void setSuccess() {
        hideLoadingView();
        container2.setVisibility(View.GONE);
        container3.setVisibility(View.VISIBLE);
        verifySuccess=true;
        hideMyLeftView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Because && binds tighter than ||, the Back key is consumed (true is returned and super is
       // skipped) only once verifySuccess is set. Every other key, and Back before a save, goes to
       // the default handling.
       return verifySuccess&&keyCode==KeyEvent.KEYCODE_BACK||super.onKeyDown(keyCode, event);//保存成功后按下返回键不会退出当前页面
    }

    @Override
    public void setFailed(String msg) {
        hideLoadingView();
        showError(msg);
    }
}
