/*
 * Resets a company's trading password in three panels: SMS codes sent to two or three phones, then
 * the new password, then a finish panel. On start the presenter is asked for the phone list. When
 * the list arrives, it is masked into the code fields' hints and codes are sent at once. A
 * 60-second Handler countdown gates resending. Confirm checks every code in parallel, and each
 * result comes back with its index. Only when the success count reaches the number of phones does
 * the new-password panel open.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.CompanyResetPresenter;
import com.lanterio.zgclcapp.mvp.view.CompanyResetView;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:  企业重置交易密码，需要短信验证，填写新密码，完成
 */
public class CompanyResetDealPwdActivity extends BaseActionBarActivity<CompanyResetView,CompanyResetPresenter> implements CompanyResetView,View.OnClickListener {

    private EditText et1;
    private ImageView icon1;
    private EditText et2;
    private ImageView icon2;
    private EditText et3;
    private ImageView icon3;
    private Button btn_sendcode;
    private ProgressBar resend_pb;
    private TextView tv_confirm;
    private ProgressBar pb;
    private RelativeLayout fl_confirm;
    private LinearLayout container1;
    private LinearLayout container2;
    private EditText et_newpwd;
    private EditText et_newpwd2;
    private Button btn_save;
    private LinearLayout container3;
    private Button btn_finish;
    /**
     * This holds the phones that codes are sent to, in field order. Index 0, 1 and 2 match et1,
     * et2 and et3 and the icons in mIcons.
     */
    private List<String> mPhones=new ArrayList<>();//需要接收验证码的手机号，两个或三个
    /**
     * These are filled with icon1, icon2 and icon3 in that order, so the position passed to the
     * validation callbacks picks the matching icon.
     */
    private List<ImageView> mIcons=new ArrayList<>();
    private FrameLayout fl_et3;

    @Override
    protected CompanyResetPresenter createPresenter() {
        return new CompanyResetPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_company_reset_deal_pwd, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("重置交易密码");

        et1 = (EditText) findViewById(R.id.et1);
        icon1 = (ImageView) findViewById(R.id.icon1);
        et2 = (EditText) findViewById(R.id.et2);
        icon2 = (ImageView) findViewById(R.id.icon2);
        et3 = (EditText) findViewById(R.id.et3);
        icon3 = (ImageView) findViewById(R.id.icon3);
        fl_et3 = (FrameLayout) findViewById(R.id.fl_et3);
        btn_sendcode = (Button) findViewById(R.id.btn_sendcode);
        btn_sendcode.setOnClickListener(this);
        resend_pb = (ProgressBar) findViewById(R.id.resend_pb);
        pb = (ProgressBar) findViewById(R.id.pb);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        fl_confirm = (RelativeLayout) findViewById(R.id.fl_confirm);
        fl_confirm.setOnClickListener(this);

        container1 = (LinearLayout) findViewById(R.id.container1);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        container2 = (LinearLayout) findViewById(R.id.container2);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        container3 = (LinearLayout) findViewById(R.id.container3);

        mIcons.add(icon1);
        mIcons.add(icon2);
        mIcons.add(icon3);

        // This one watcher is shared by all three code fields. Any edit re-evaluates whether
        // Confirm is enabled.
        TextWatcher tw=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With three phones, every field must be non-empty. With two, et3 is ignored.
                if (mPhones.size()>2) {
                    if (et1.getText().toString().isEmpty()||et2.getText().toString().isEmpty()||et3.getText().toString().isEmpty()) {
                        fl_confirm.setClickable(false);
                        fl_confirm.setBackgroundResource(R.drawable.btn_login_disable);
                    }else {
                        fl_confirm.setClickable(true);
                        fl_confirm.setBackgroundResource(R.drawable.btn_login);
                    }
                }else {
                    if (et1.getText().toString().isEmpty()||et2.getText().toString().isEmpty()) {
                        fl_confirm.setClickable(false);
                        fl_confirm.setBackgroundResource(R.drawable.btn_login_disable);
                    }else {
                        fl_confirm.setClickable(true);
                        fl_confirm.setBackgroundResource(R.drawable.btn_login);
                    }

                }
            }
        };
        et1.addTextChangedListener(tw);
        et2.addTextChangedListener(tw);
        et3.addTextChangedListener(tw);

        // This requests the phone list. getPhoneSuccess handles the list when it is delivered, and
        // codes are first sent from there.
        mPresenter.getData(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                startActivity(new Intent(this,MainActivity2.class));
                finish();
                break;
            case R.id.btn_save:
                setNew();
                break;
            case R.id.btn_sendcode:
                // The button is swapped for a spinner until sendSuccess or sendFailed restores it.
                // The request is made only if phones have been loaded.
                btn_sendcode.setVisibility(View.GONE);
                resend_pb.setVisibility(View.VISIBLE);
                if (mPhones.size()>0) {
                    mPresenter.sendCode(mPhones);
                }
                break;
            case R.id.fl_confirm:
                validCode();
                break;
        }
    }

    /**
     * 验证验证码
     */
    private void validCode() {
        // The counter restarts on each attempt, so results from an earlier attempt's successes
        // don't carry over.
        successCount=0;
        pb.setVisibility(View.VISIBLE);
        tv_confirm.setText("正在验证");
        fl_confirm.setClickable(false);
        fl_confirm.setBackgroundResource(R.drawable.btn_login_disable);
        String code1=et1.getText().toString();
        String code2=et2.getText().toString();

        // These validation requests are fired back to back without waiting. Each reply is matched
        // to its field by the trailing index.
        mPresenter.validCode(mPhones.get(0),code1,0);
        mPresenter.validCode(mPhones.get(1),code2,1);

        if (mPhones.size()>2) {
            String code3=et3.getText().toString();
            mPresenter.validCode(mPhones.get(2),code3,2);
        }
    }

    /**
     * Hides the check and error icons and clears all three fields. Clearing fires the watcher,
     * which leaves Confirm disabled until codes are typed.
     */
    private void clearState() {
        for (ImageView i:mIcons) {
            i.setVisibility(View.GONE);
        }
        tv_confirm.setText("确认");
        et1.setText("");
        et2.setText("");
        et3.setText("");
    }

    /**
     * 显示错误对话框
     *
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
     * 设置新密码
     */
    private void setNew() {
        // This is the same empty and equality check as the login flow, with both values trimmed.
        // Errors here are shown as toasts rather than dialogs.
        String newpwd = et_newpwd.getText().toString().trim();
        if (TextUtils.isEmpty(newpwd)) {
            Toast.makeText(this,"请输入新密码,6-20位数字、字母或符号",Toast.LENGTH_SHORT).show();
        }  else {
            String newpwd2 = et_newpwd2.getText().toString().trim();
            if (!newpwd.equals(newpwd2)) {
                Toast.makeText(this,"请确认新密码",Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.setNewPwd(newpwd );
            }
        }
    }

    @Override
    public void getPhoneSuccess(List<String> phones) {//至少两个手机号，第三个可选
        clearState();
        // A null list or one with fewer than two phones ends the step here, and mPhones keeps its
        // earlier value.
        if (phones==null||phones.size()<2)return;
        String phone1 = phones.get(0);
        String phone2 = phones.get(1);
        mPhones=phones;
        if (phone1!=null&&phone1.length()==11) {
            // An 11-character number keeps characters 0–2 and 7–10, with **** in place of
            // characters 3–6. A number of any other length leaves the hint unchanged.
            et1.setHint(phone1.substring(0,3)+"****"+phone1.substring(7));
        }

        if (phone2!=null&&phone2.length()==11) {
            et2.setHint(phone2.substring(0,3)+"****"+phone2.substring(7));
        }

        // The third field is shown only when a third phone exists. Otherwise its whole frame is
        // hidden, which matches the watcher ignoring et3.
        if (phones.size()>2) {
            String phone3=phones.get(2);
            if (phone3!=null&&phone3.length()==11) {
                et3.setHint(phone3.substring(0,3)+"****"+phone3.substring(7));
            }
        }else {
            fl_et3.setVisibility(View.GONE);
        }
        // This sends codes right after loading, without waiting for a tap on the send button.
        mPresenter.sendCode(phones);
    }
    /**
     * Counts the successful code checks of one try (validCode starts it afresh); the flow moves to
     * the new-password step only when it equals the number of phones.
     */
    int successCount=0;
    @Override
    public void validSuccess(int position) {//0,1,2
        successCount++;
        if (successCount==mPhones.size()) {
            container1.setVisibility(View.GONE);
            container2.setVisibility(View.VISIBLE);
        }
        mIcons.get(position).setVisibility(View.VISIBLE);
        mIcons.get(position).setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
    }

    @Override
    public void sendSuccess() {
        // On success, the button comes back but stays unclickable while the countdown runs.
        resend_pb.setVisibility(View.GONE);
        btn_sendcode.setVisibility(View.VISIBLE);
        btn_sendcode.setClickable(false);
        time=60;
        mHandler.sendEmptyMessage(SEND_COUNT_DOWN);
    }

    @Override
    public void sendFailed() {
        resend_pb.setVisibility(View.GONE);
        btn_sendcode.setVisibility(View.VISIBLE);
        btn_sendcode.setClickable(true);
    }

    @Override
    public void validFailed(String msg,int position) {
        tv_confirm.setText("确认");
        pb.setVisibility(View.GONE);

        mIcons.get(position).setVisibility(View.VISIBLE);
        mIcons.get(position).setImageDrawable(getResources().getDrawable(R.drawable.ic_error_orange));
    }

    @Override
    public void setSuccess() {
        container2.setVisibility(View.GONE);
        container3.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFailed(String msg) {

    }

    /**
     * The message code that drives the resend countdown.
     */
    private final int SEND_COUNT_DOWN = 0x1;//显示计数
    /**
     * These are the seconds left before a resend is allowed. sendSuccess and the end of the
     * countdown set this back to 60.
     */
    private int time = 60;
    //定时器
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SEND_COUNT_DOWN:
                    // 显示验证码倒计时
                    if (time > 0) {
                        btn_sendcode.setBackgroundResource(R.drawable.cant_sendcode_bg);
                        btn_sendcode.setText(time+"秒后可以重发");
                        btn_sendcode.setTextColor(getResources().getColor(R.color.light_text_color));
                        mHandler.sendEmptyMessageDelayed(SEND_COUNT_DOWN, 1000);
                        time--;
                    }
                    else{
                        btn_sendcode.setClickable(true);
                        time = 60;
                        btn_sendcode.setBackgroundResource(R.drawable.btn_company_register);
                        btn_sendcode.setText("重新获取短信验证码");
                        btn_sendcode.setTextColor(getResources().getColor(R.color.primaryBlue));
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
