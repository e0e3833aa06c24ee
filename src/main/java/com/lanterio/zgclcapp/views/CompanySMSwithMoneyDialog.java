/*
 * Shows a non-cancelable full-screen dialog that sends SMS verification codes to two or three
 * phone numbers and checks the code typed for each one. setPhoneList masks the numbers into the
 * input hints and sends one request per number. requestNum counts successful sends; once it
 * reaches the number count, a Handler-driven 60-second countdown locks the resend button.
 * Confirming collects one code per number and sends one validation request per position;
 * resultCount and the results map gather the replies, and after the last one each row's icon shows
 * a check or an error mark. The module name in both kinds of request depends on the Type given to
 * the constructor, and CodeInputListener is notified only when every code passed.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanySMSwithMoneyDialog extends Dialog implements View.OnClickListener {

    /**
     * Numbers in display order: index i matches input box i, icon i and the key "i" in results.
     * setPhoneList replaces the whole list.
     */
    private List<String> mPhones = new ArrayList<>();
    /**
     * Status icons in row order, so setValidCodeResult can reach each one by the same index as its
     * phone number.
     */
    private List<ImageView> mIcons = new ArrayList<>();
    private List<Boolean> mResults = new ArrayList<>();
    private Context mContext;
    private TextView tv_confirm;
    private RelativeLayout fl_confirm;
    private FrameLayout fl_et3;
    private EditText et1, et2, et3;
    private ProgressBar pb, resend_pb;
    private Button btn_sendcode;
    private ImageView iv_close, icon1, icon2, icon3;
    private Handler mHandler;
    private final int SEND_COUNT_DOWN = 1;
    private final int REQUEST_CODE_SUCCESS = 3;
    private final int VALID_CODE_MESSAGE = 2;
    /**
     * Seconds left on the resend countdown. Each SEND_COUNT_DOWN message shows the current value
     * and then decrements it, so starting at 60 gives 60 one-second ticks before the reset.
     */
    private int time = 60;
    private CodeInputListener mListener;
    /**
     * Successful send replies in the current round. The resend click resets it to 0, and it is
     * compared with mPhones.size() to decide when the countdown starts.
     */
    private int requestNum = 0;
    /**
     * Typed codes in phone order, rebuilt on each submit so that validCode(i) reads the code for
     * mPhones.get(i).
     */
    private List<String> codes = new ArrayList<>();

    /**
     * Validation replies received so far, failures included, so the verdict appears once every
     * number has answered.
     */
    private int resultCount = 0;
    /**
     * Per-position verdicts keyed by the index as a string ("0", "1", "2"); a new map is created
     * on each submit.
     */
    private Map<String, Boolean> results;
    private Type mType;
    private String productId;

    public enum Type {Charge, Withdraw, Invest}

    private TextView realPay;

    private TextView getMoney;

    /**
     * Both public constructors delegate here, so window sizing and view inflation happen before
     * mType or productId are assigned; nothing in init or initView reads them.
     */
    protected CompanySMSwithMoneyDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.dialog);
        mContext = context;
        init();
        initView();
    }

    public CompanySMSwithMoneyDialog(@NonNull Context context, @NonNull Type type, @Nullable String productId) {
        this(context, 0);
        this.mType = type;
        this.productId = productId;
    }

    public CompanySMSwithMoneyDialog(@NonNull Context context, @NonNull Type type) {
        this(context, 0);
        this.mType = type;
    }

    /**
     * Sizes the window to the full display metrics with a transparent background, so the inflated
     * layout draws the visible box itself. Back-press dismissal is disabled, which leaves iv_close
     * as the way out.
     */
    private void init() {
        setCancelable(false);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = dm.heightPixels;
        layoutParams.width = dm.widthPixels;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }


    private void initView() {
        View rootview = LayoutInflater.from(mContext).inflate(R.layout.withdrawals_dialog_another, null);
        iv_close = (ImageView) rootview.findViewById(R.id.iv_close);

        icon1 = (ImageView) rootview.findViewById(R.id.icon1);
        icon2 = (ImageView) rootview.findViewById(R.id.icon2);
        icon3 = (ImageView) rootview.findViewById(R.id.icon3);
        mIcons.add(icon1);
        mIcons.add(icon2);
        mIcons.add(icon3);

        iv_close = (ImageView) rootview.findViewById(R.id.iv_close);
        et1 = (EditText) rootview.findViewById(R.id.et1);
        et2 = (EditText) rootview.findViewById(R.id.et2);
        et3 = (EditText) rootview.findViewById(R.id.et3);
        pb = (ProgressBar) rootview.findViewById(R.id.pb);
        resend_pb = (ProgressBar) rootview.findViewById(R.id.resend_pb);
        btn_sendcode = (Button) rootview.findViewById(R.id.btn_sendcode);
        tv_confirm = (TextView) rootview.findViewById(R.id.tv_confirm);
        fl_confirm = (RelativeLayout) rootview.findViewById(R.id.fl_confirm);
        fl_et3 = (FrameLayout) rootview.findViewById(R.id.fl_et3);
        realPay = (TextView) rootview.findViewById(R.id.real_pay);
        getMoney = (TextView) rootview.findViewById(R.id.get_money);

        fl_confirm.setOnClickListener(this);
        btn_sendcode.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        btn_sendcode.setClickable(false);          //默认不可重新获取

        setContentView(rootview);

        // Runs after every edit in any box. The confirm area is enabled only when each box used
        // for the current number count is non-empty; with two numbers, et3 is ignored.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (mPhones.size() > 2) {                //有三个手机号

                    if (!et1.getText().toString().isEmpty()
                            && !et2.getText().toString().isEmpty()
                            && !et3.getText().toString().isEmpty()) {                            //输入框有值
                        fl_confirm.setClickable(true);
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
                    } else {
                        fl_confirm.setClickable(false);
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);

                    }
                } else {                //两个手机

                    if (!et1.getText().toString().isEmpty()
                            && !et2.getText().toString().isEmpty()) {                            //输入框有值
                        fl_confirm.setClickable(true);
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
                    } else {
                        fl_confirm.setClickable(false);
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);

                    }
                }
            }
        };

        et1.addTextChangedListener(tw);
        et2.addTextChangedListener(tw);
        et3.addTextChangedListener(tw);

        // A Handler built without a Looper binds to the constructing thread's looper, so the
        // countdown updates run there. Each tick re-posts itself one second later until time
        // reaches 0.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    //倒计时
                    case SEND_COUNT_DOWN:
                        if (time > 0) {
                            btn_sendcode.setBackgroundResource(R.drawable.cant_sendcode_bg);
                            btn_sendcode.setText(time + "秒后可以重发");
                            btn_sendcode.setTextColor(mContext.getResources().getColor(R.color.light_text_color));
                            mHandler.sendEmptyMessageDelayed(SEND_COUNT_DOWN, 1000);
                            time--;
                        } else {
                            btn_sendcode.setClickable(true);
                            time = 60;
                            btn_sendcode.setBackgroundResource(R.drawable.btn_company_register);
                            btn_sendcode.setText("重新获取短信验证码");
                            btn_sendcode.setTextColor(mContext.getResources().getColor(R.color.primaryBlue));
                        }
                        break;
                }
            }
        };
    }


    /**
     * Needs at least two numbers, because indexes 0 and 1 are read unconditionally. The hint keeps
     * the first three characters plus everything from index 7, so an 11-digit number shows its
     * first three and last four digits around "****". With only two numbers the third box is
     * hidden. Codes are sent immediately, and the method returns this for chaining.
     */
    public CompanySMSwithMoneyDialog setPhoneList(List<String> phones) {
        clearState();
        mPhones = phones;
        et1.setHint(phones.get(0).substring(0, 3) + "****" + phones.get(0).substring(7));
        et2.setHint(phones.get(1).substring(0, 3) + "****" + phones.get(1).substring(7));
        if (phones.size() > 2) {
            String phone3 = phones.get(2);
            et3.setHint(phone3.substring(0, 3) + "****" + phone3.substring(7));
        } else {
            fl_et3.setVisibility(View.GONE);
        }
        sendCode();

        return this;
    }

    /**
     * Hides every status icon and empties the boxes. Clearing the text also fires the watcher,
     * which leaves confirm disabled.
     */
    private void clearState() {
        for (ImageView view : mIcons) {
            view.setVisibility(View.GONE);
        }
        tv_confirm.setText("确认");
        et1.setText("");
        et2.setText("");
        et3.setText("");
    }

    public CompanySMSwithMoneyDialog setCodeInputListener(CodeInputListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Runs after a successful send reply and acts only when every number has been reached: it
     * swaps the spinner back for the button, keeps the button unclickable and starts the
     * countdown.
     */
    private synchronized void sendCodeSuccess() {
        if (requestNum == mPhones.size()) {
            resend_pb.setVisibility(View.GONE);
            btn_sendcode.setVisibility(View.VISIBLE);
            btn_sendcode.setClickable(false);
            mHandler.sendEmptyMessage(SEND_COUNT_DOWN);

        }
    }

    /**
     * Every failed send of any number reaches here. It puts back a clickable resend button
     * with no countdown.
     */
    private void sendCodeFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        resend_pb.setVisibility(View.GONE);
        btn_sendcode.setVisibility(View.VISIBLE);
        btn_sendcode.setClickable(true);
    }

    /**
     * Called after every validation reply, but acts only on the last one, when resultCount equals
     * the number count.
     */
    private synchronized void validCodeSuccess() {
        //验证数量是否达到预期
        if (resultCount == mPhones.size()) {
            setValidCodeResult();
        }
    }

    /**
     * Walks results by index from 0 to size-1 and marks icon i with a check or an error mark. A
     * single false makes isOk false, so the listener fires only when every code was accepted. For
     * example, with {"0":true,"1":false}, icon1 gets a check, icon2 an error mark, and the
     * listener is not called.
     */
    private void setValidCodeResult() {

        boolean isOk = true;
        tv_confirm.setText("确认");
        pb.setVisibility(View.GONE);
        for (int i = 0; i < results.size(); i++) {

            if (results.get(i + "")) {
                mIcons.get(i).setVisibility(View.VISIBLE);
                mIcons.get(i).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check));
            } else {
                isOk = false;
                mIcons.get(i).setVisibility(View.VISIBLE);
                mIcons.get(i).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_error_orange));
            }
        }

        if (isOk) {
            //验证码验证成功
            fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
            tv_confirm.setText("验证通过");
            if (mListener != null) {
                mListener.onCodeValidSuccess();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendcode:
                // Starts a fresh send round: both counters go back to 0, so only the replies of
                // this round decide when the countdown starts.
                requestNum = 0;
                resultCount = 0;
                btn_sendcode.setVisibility(View.GONE);
                resend_pb.setVisibility(View.VISIBLE);
                sendCode();
                break;

            case R.id.fl_confirm:
                submitCode();
                break;

            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Collects one code per number, then disables the confirm area while the requests are in
     * flight. It becomes clickable again only when an edit triggers the text watcher.
     */
    private void submitCode() {
        resultCount = 0;
        results = new HashMap<>();

        codes.clear();
        codes.add(et1.getText().toString());
        codes.add(et2.getText().toString());

        if (mPhones.size() > 2) {
            codes.add(et3.getText().toString());
        }

        pb.setVisibility(View.VISIBLE);
        tv_confirm.setText("正在验证");
        fl_confirm.setClickable(false);
        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);

        //验证mPhones中对应位置的手机号对应的验证码是否输入正确
        for (int i = 0; i < codes.size(); i++) {
            validCode(i);
        }

    }

    public void setRealPayMoney(String s) {
        realPay.setText(s);
    }

    public void setGetMoneyValue(String s) {
        getMoney.setText(s);
    }

    /**
     * Validates codes.get(position) against mPhones.get(position). Every outcome, network failure
     * included, records a verdict for that position and increments resultCount, so each reply
     * moves the round one step toward the verdict.
     */
    private void validCode(final int position) {                 //验证单个手机号的验证码

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mPhones.get(position));
        switch (mType) {
            case Charge:
                map.put("module", "company.recharge.mCheckCode");
                break;
            case Withdraw:
                map.put("module", "company.withdraw.mCheckCode");
                break;

            case Invest:
                map.put("module", "bid.invest.pay.submit.mCheckCode");
                // Invest validation also carries the product id passed to the three-argument
                // constructor.
                map.put("productId", productId);
                break;
        }
        map.put("mCheckCode", codes.get(position));
        ClientUtils.okGetWithMap("https://app.lendingapp.example/proxy/android//validateSMSCode.html",
                map, new OnHandleNetwork() {
                    @Override
                    public void onSuccess(String json) {
                        resultCount++;
                        results.put(position + "", true);
                        validCodeSuccess();
                    }

                    @Override
                    public void onDataError(String msg) {
                        resultCount++;
                        results.put(position + "", false);
                        validCodeSuccess();
                    }

                    @Override
                    public void onFailed() {
                        resultCount++;
                        results.put(position + "", false);
                        validCodeSuccess();
                    }
                });
    }

    /**
     * Sends one request per number with the same module. Charge and Withdraw append the logged-in
     * member id; Invest does not. Each success increments requestNum, and any failure restores a
     * clickable resend button through sendCodeFailed.
     */
    private void sendCode() {                //发送手机获取验证码
        time = 60;
        String module = "";
        String params1 = "", params2 = "";

        switch (mType) {
            case Charge:
                module = "company.recharge.mCheckCode";
                params1 = "?mobiles=" + mPhones.get(0) + "&module=" + module + "&memberId=" + LoginUtils.getMemberId();
                params2 = "?mobiles=" + mPhones.get(1) + "&module=" + module + "&memberId=" + LoginUtils.getMemberId();
                break;
            case Withdraw:
                module = "company.withdraw.mCheckCode";
                params1 = "?mobiles=" + mPhones.get(0) + "&module=" + module + "&memberId=" + LoginUtils.getMemberId();
                params2 = "?mobiles=" + mPhones.get(1) + "&module=" + module + "&memberId=" + LoginUtils.getMemberId();

                break;

            case Invest:
                module = "bid.invest.pay.submit.mCheckCode";
                params1 = "?mobiles=" + mPhones.get(0) + "&module=" + module;
                params2 = "?mobiles=" + mPhones.get(1) + "&module=" + module;
                break;
        }

        ClientUtils.okGet("https://app.lendingapp.example/proxy/android//findSMSCodes.html" + params1, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                requestNum++;
                if (requestNum == mPhones.size()) {
                    sendCodeSuccess();
                }
            }

            @Override
            public void onDataError(String msg) {
                sendCodeFailed(msg);
            }

            @Override
            public void onFailed() {
                sendCodeFailed("网络异常，请重新获取");
            }
        });

        ClientUtils.okGet("https://app.lendingapp.example/proxy/android//findSMSCodes.html" + params2, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                requestNum++;
                if (requestNum == mPhones.size()) {
                    sendCodeSuccess();

                }
            }

            @Override
            public void onDataError(String msg) {
                sendCodeFailed(msg);
            }

            @Override
            public void onFailed() {
                sendCodeFailed("网络异常，请重新获取");
            }
        });


        // The third request is made only when a third number exists, which matches the count that
        // requestNum must reach.
        if (mPhones.size() > 2) {
            String params3;
            if(mType == Type.Invest){
                params3 = "?mobiles=" + mPhones.get(2) + "&module=" + module;
            } else {
                params3 = "?mobiles=" + mPhones.get(2) + "&module=" + module+ "&memberId=" + LoginUtils.getMemberId();
            }
            ClientUtils.okGet("https://app.lendingapp.example/proxy/android//findSMSCodes.html" + params3, new OnHandleNetwork() {
                @Override
                public void onSuccess(String json) {
                    requestNum++;
                    if (requestNum == mPhones.size()) {
                        sendCodeSuccess();
                    }
                }

                @Override
                public void onDataError(String msg) {
                    sendCodeFailed(msg);
                }

                @Override
                public void onFailed() {
                    sendCodeFailed("网络异常，请重新获取");
                }
            });
        }

    }

    /**
     * Notified after a validation round in which every code was accepted.
     */
    public interface CodeInputListener {
        void onCodeValidSuccess();
    }
}
