/*
 * Sets the user's trade (deal) password. It has no back button, and a 跳过 action finishes the
 * screen. A shared TextWatcher enables save only when both fields hold text. submit checks the
 * length and that the two entries match, then sends payPwd and memberId through
 * SetDealPasswordPresenter. The presenter answers through setSuccess or setFailed, and both hide
 * the loading view. A success dialog then offers either the main screen or the risk test.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.SetDealPasswordPresenter;
import com.lanterio.zgclcapp.mvp.view.SetDealPasswordView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.views.SkippableDialog;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SetDealPasswordActivity extends BaseActionBarActivity<SetDealPasswordView, SetDealPasswordPresenter> implements SetDealPasswordView, View.OnClickListener {

    private Button btn_save;
    private EditText et_newpwd;
    private EditText et_newpwd2;

    @Override
    protected SetDealPasswordPresenter createPresenter() {
        return new SetDealPasswordPresenter();
    }

    @Override
    protected View setMyContentView() {
        // The left view is hidden, so 跳过, handled by clickMyTextViewRight, is the screen's own way
        // out.
        hideMyLeftView();
        setMyTextViewRight("跳过");
        setMyActionBarTitle("设置交易密码");
        return LayoutInflater.from(this).inflate(R.layout.activity_set_deal_password, null);
    }

    @Override
    public void clickMyTextViewRight() {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        et_newpwd = (EditText) this.findViewById(R.id.et_newpwd);
        et_newpwd2 = (EditText) this.findViewById(R.id.et_newpwd2);
        btn_save = (Button) this.findViewById(R.id.btn_save);

        btn_save.setOnClickListener(this);

        // One watcher is shared by both fields. A change in either field re-checks both, so the
        // button turns on only when neither field is empty.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_newpwd.getText().toString().isEmpty()
                        || et_newpwd2.getText().toString().isEmpty()) {
                    btn_save.setEnabled(false);
                } else {
                    btn_save.setEnabled(true);
                }
            }
        };


        et_newpwd.addTextChangedListener(tw);
        et_newpwd2.addTextChangedListener(tw);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            submit();
        }
    }

    private void submit() {
        String pwd = et_newpwd.getText().toString();
        // Only length is checked here (6 to 16 inclusive), so 5 characters are rejected and 16
        // pass; the character kinds named in the message are not checked.
        if (pwd.length() < 6 || pwd.length() > 16) {
            showError("6-16位数字、英文或特殊字符组成");
            return;
        }
        if(!pwd.equals(et_newpwd2.getText().toString())){
            showError("请再次确认交易密码");
        } else {
            // The loading view stays up until the presenter calls setSuccess or setFailed, and
            // each of these hides it.
            showLoadingView();
            Map<String,String> map = new HashMap<>();
            map.put("payPwd",et_newpwd.getText().toString());
            map.put("memberId",LoginUtils.getMemberId());
            mPresenter.getData(map);
        }
    }

    private void showError(String msg) {
        new WarningDialog.Builder(this).setContent(msg).setPositiveButton("确定", null).create().show();
    }

    @Override
    public void setSuccess(String msg) {
        hideLoadingView();
        // The skip button sets the show-lock flag and opens MainActivity2 without finishing. The
        // next button opens RiskTestActivity and finishes.
        new SkippableDialog.Builder(new WeakReference<>(this))
                .setMessage("交易密码设置成功")
                .setSkipButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.setShowLock(true);
                        startActivity(new Intent(SetDealPasswordActivity.this,MainActivity2.class));
                    }
                })
                .setNextButton("测试投资风险偏好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SetDealPasswordActivity.this,RiskTestActivity.class));
                        finish();
                    }
                }).create().show();
    }

    @Override
    public void setFailed(String msg) {
        hideLoadingView();
        showError(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The show-lock flag is set on every destroy, so leaving through 跳过, either dialog button
        // or the system ends with it true.
        App.setShowLock(true);
    }
}
