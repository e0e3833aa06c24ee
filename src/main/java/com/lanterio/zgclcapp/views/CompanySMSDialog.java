/*
 * Collects SMS verification codes for two or three phone numbers in a recharge, withdrawal or
 * investment step, chosen by Type. setPhoneList masks each number into a field hint, trims the
 * list to two when there is no valid third number, and at once requests a code for each phone;
 * once every request has succeeded, a handler counts the resend button down. Confirming sends one
 * validation request per entered code. Each callback records its result by position, and after the
 * last answer every field gets a check or error icon and the listener is told if all passed.
 * mPhones sets how many fields, requests and answers are expected.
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

//  企业充值提现短信验证码弹窗
public class CompanySMSDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_close;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private EditText et1;
    private EditText et2;
    private EditText et3;
    private Button btn_sendcode;
    private TextView tv_confirm;
    private FrameLayout fl_et3;
    /**
     * Created without a looper argument, so it is bound to the thread that builds the dialog; it
     * handles SEND_COUNT_DOWN, which drives the resend countdown.
     */
    private Handler mHandler;
    private ProgressBar pb;
    private ProgressBar resend_pb;

    private CodeInputListener mListener;

    private Context mContext;
    /**
     * Its size decides whether the third field is required (more than two phones) and how many
     * send and validation answers a round waits for.
     */
    private List<String> mPhones = new ArrayList<>();
    /**
     * Icons in field order, so index i matches the i-th field and the results key "i".
     */
    private List<ImageView> mIcons = new ArrayList<>();
    private final int SEND_COUNT_DOWN = 1;
    private final int REQUEST_CODE_SUCCESS = 3;
    private final int VALID_CODE_MESSAGE = 2;

    private Type mType;
    /**
     * Seconds left on the resend countdown; set back to 60 when codes are sent and when the
     * countdown ends.
     */
    private int time = 60;

    /**
     * Successful send requests in the current round; compared with mPhones.size() to decide when
     * to start the countdown.
     */
    private int requestNum = 0;
    private List<String> codes = new ArrayList<>();
    private RelativeLayout fl_confirm;
    /**
     * Validation answers received in the current round, whether success or failure.
     */
    private int resultCount = 0;
    /**
     * Outcome per field, keyed by position as a string ("0", "1", "2"); replaced by a new map on
     * each submit.
     */
    private Map<String, Boolean> results;
    /**
     * Sent as productId only in Invest validation.
     */
    private String productId;

    /**
     * The style argument is ignored and R.style.dialog is used instead. mContext must be assigned
     * before init and initView, because both read it.
     */
    protected CompanySMSDialog(Context context, int style) {
        super(context, R.style.dialog);
        mContext = context;
        init();
        initView();
    }

    /**
     * @param context
     * @param type    Charge充值   Withdraw提现   Invest投资
     */
    public CompanySMSDialog(Context context, @NonNull Type type, @Nullable String pid) {
        // mType is still null while init and initView run and is only set here afterwards; it must
        // be non-null before sendCode or validCode switch on it.
        this(context, 0);
        mType = type;
        productId = pid;
    }

    public CompanySMSDialog(Context context, @NonNull Type type) {
        this(context, 0);
        mType = type;
    }

    /**
     * 初始化窗口
     */
    private void init() {
        setCancelable(false);
        Window w = getWindow();
        w.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = w.getAttributes();
        // The window takes the full display size, e.g. 1080 x 1920 px, so its transparent
        // background covers the whole screen.
        p.height = dm.heightPixels;
        p.width = dm.widthPixels;
        p.gravity = Gravity.CENTER;
        w.setAttributes(p);
    }

    private void initView() {
        View rootview = LayoutInflater.from(mContext).inflate(R.layout.withdrawals_dialog, null);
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
        // Each icon clears its own field and hides itself; clearing a required field makes the
        // text watcher disable confirm.
        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et1.setText("");
                icon1.setVisibility(View.GONE);
            }
        });
        icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et2.setText("");
                icon2.setVisibility(View.GONE);

            }
        });
        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et3.setText("");
                icon3.setVisibility(View.GONE);
            }
        });
        fl_confirm.setOnClickListener(this);
        btn_sendcode.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // setPhoneList starts sending at once, so the button stays unclickable until a send fails
        // or the countdown finishes.
        btn_sendcode.setClickable(false);
        setContentView(rootview);
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three fields are required when more than two phones are kept, otherwise two.
                // Confirm gets the active background and becomes clickable only when every
                // required field has text.
                if (mPhones.size() > 2) {
                    if (et1.getText().toString().isEmpty() || et2.getText().toString().isEmpty()
                            || et3.getText().toString().isEmpty()) {
                        fl_confirm.setClickable(false);
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
                    } else {
                        fl_confirm.setClickable(true);
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
                    }
                } else {
                    if (et1.getText().toString().isEmpty() || et2.getText().toString().isEmpty()) {
                        fl_confirm.setClickable(false);
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
                    } else {
                        fl_confirm.setClickable(true);
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
                    }
                }
            }
        };
        et1.addTextChangedListener(tw);
        et2.addTextChangedListener(tw);
        et3.addTextChangedListener(tw);
        // Each SEND_COUNT_DOWN shows the remaining seconds, reposts itself one second later and
        // decrements time. Starting from 60 it shows 60 down to 1, and the message that finds time
        // at 0 restores the resend label and makes the button clickable again.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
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
                    default:
                        break;
                }
            }

        };
    }

    /**
     * Precondition: at least two phones, each at least seven characters long, or get or substring
     * throws. For example, 12345678901 becomes the hint 123****8901. The third field is shown only
     * for a third number of exactly 11 characters; otherwise mPhones becomes a view of the first
     * two entries. Codes are requested right away, so mType must already be set.
     */
    public CompanySMSDialog setPhoneList(List<String> phones) {
        clearState();
        mPhones = phones;
        et1.setHint(phones.get(0).substring(0, 3) + "****" + phones.get(0).substring(7));
        et2.setHint(phones.get(1).substring(0, 3) + "****" + phones.get(1).substring(7));
        if (phones.size() > 2 && phones.get(2).length() == 11) {
            String phone3 = phones.get(2);
            et3.setHint(phone3.substring(0, 3) + "****" + phone3.substring(7));
            fl_et3.setVisibility(View.VISIBLE);
        } else {
            fl_et3.setVisibility(View.GONE);
            mPhones = phones.subList(0, 2);
        }
        sendCode();
        return this;
    }

    /**
     * Emptying the fields fires the text watcher, which leaves confirm disabled because the first
     * field is empty.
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

    public CompanySMSDialog setCodeInputListener(CodeInputListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Synchronized and checked again against mPhones.size(), so the countdown starts only once
     * every send in the round has succeeded.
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
     * Shows msg in a toast and brings back a clickable resend button, so the round can be retried.
     */
    private void sendCodeFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        resend_pb.setVisibility(View.GONE);
        btn_sendcode.setVisibility(View.VISIBLE);
        btn_sendcode.setClickable(true);
    }

    /**
     * Called after each validation answer; the results are applied only once answers for all
     * phones have arrived.
     */
    private synchronized void validCodeSuccess() {
        if (resultCount == mPhones.size()) {
            setValidCodeResult();
        }
    }

    /**
     * Icons follow position i in results. For example, {"0"=true, "1"=false} puts a check on field
     * one and an error on field two, and sets isOk to false. On any failure confirm stays disabled
     * until an edit lets the text watcher enable it again. When every result is true, the label
     * changes and the listener, if set, is notified.
     */
    private void setValidCodeResult() {
        boolean isOk = true;
        tv_confirm.setText("确认");
        pb.setVisibility(View.GONE);
        for (int i = 0; i < results.size(); i++) {
            if (results.get("" + i)) {
                mIcons.get(i).setVisibility(View.VISIBLE);
                mIcons.get(i).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check));
            } else {
                isOk = false;
                mIcons.get(i).setVisibility(View.VISIBLE);
                mIcons.get(i).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_error_orange));
            }
        }
        if (isOk) {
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
                // Both counters restart so this round's answers are counted from zero before any
                // request goes out.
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
     * 提交验证码
     */
    private void submitCode() {
        // Starts a validation round with no answers and an empty results map.
        resultCount = 0;
        results = new HashMap<>();
        codes.clear();
        codes.add(et1.getText().toString());
        codes.add(et2.getText().toString());
        // The third code is submitted only when three phones are kept, which matches the number of
        // answers validCodeSuccess waits for.
        if (mPhones.size() > 2) {
            codes.add(et3.getText().toString());
        }
        pb.setVisibility(View.VISIBLE);
        tv_confirm.setText("正在验证");
        // This disabled state is undone by setValidCodeResult when all codes pass, or by the text
        // watcher after an edit.
        fl_confirm.setClickable(false);
        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
        for (int i = 0; i < codes.size(); i++) {
            validCode(i);
        }
    }

    /**
     * position indexes both mPhones and codes and becomes the results key. Every callback, success
     * or error, counts as one answer, so failures also move the round towards completion.
     */
    private void validCode(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mPhones.get(position));
        // Uses the same module string per Type as sendCode; Invest also adds productId.
        switch (mType) {
            case Charge:
                map.put("module", "company.recharge.mCheckCode");
                break;
            case Withdraw:
                map.put("module", "company.withdraw.mCheckCode");
                break;
            case Invest:
                map.put("module", "bid.invest.pay.submit.mCheckCode");
                map.put("productId", productId);
                break;
        }
        map.put("mCheckCode", codes.get(position));
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//validateSMSCode.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                resultCount++;
                results.put("" + position, true);
                validCodeSuccess();
            }

            @Override
            public void onDataError(String msg) {
                resultCount++;
                results.put("" + position, false);
                validCodeSuccess();
            }

            @Override
            public void onFailed() {
                resultCount++;
                results.put("" + position, false);
                validCodeSuccess();
            }
        });
    }


    /**
     * Sends one request per phone; only the success callbacks count towards requestNum. Invest
     * omits the member id. Any failed request re-enables the button.
     */
    private void sendCode() {
        // time is reset so this round's countdown starts at 60 seconds.
        time = 60;
        String module = "", p1 = "", p2 = "";
        switch (mType) {
            case Charge:
                module = "company.recharge.mCheckCode";
                p1 = "?mobiles=" + mPhones.get(0) + "&module=" + module + "&memberId=" + LoginUtils.getMemberId();
                p2 = "?mobiles=" + mPhones.get(1) + "&module=" + module + "&memberId=" + LoginUtils.getMemberId();
                break;
            case Withdraw:
                module = "company.withdraw.mCheckCode";
                p1 = "?mobiles=" + mPhones.get(0) + "&module=" + module + "&memberId=" + LoginUtils.getMemberId();
                p2 = "?mobiles=" + mPhones.get(1) + "&module=" + module + "&memberId=" + LoginUtils.getMemberId();
                break;
            case Invest:
                module = "bid.invest.pay.submit.mCheckCode";
                p1 = "?mobiles=" + mPhones.get(0) + "&module=" + module;
                p2 = "?mobiles=" + mPhones.get(1) + "&module=" + module;
                break;
        }

        // One request per phone, and each success counts into requestNum; with two phones, the
        // second success to arrive starts the countdown, whichever request it belongs to.
        ClientUtils.okGet("https://app.lender.example/proxy/android//findSMSCodes.html" + p1, new OnHandleNetwork() {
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
                sendCodeFailed("网络异常，请稍后重试");
            }
        });
        ClientUtils.okGet("https://app.lender.example/proxy/android//findSMSCodes.html" + p2, new OnHandleNetwork() {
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
                sendCodeFailed("网络异常，请稍后重试");
            }
        });
        // A third request goes out only when setPhoneList kept a third number; its query follows
        // the same per-Type rule as the first two.
        if (mPhones.size() > 2) {
            String p3;
            if (mType == Type.Invest) {
                p3 = "?mobiles=" + mPhones.get(2) + "&module=" + module;
            }else {
                p3 = "?mobiles=" + mPhones.get(2) + "&module=" + module + "&memberId=" + LoginUtils.getMemberId();
            }
            ClientUtils.okGet("https://app.lender.example/proxy/android//findSMSCodes.html" + p3, new OnHandleNetwork() {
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
                    sendCodeFailed("网络异常，请稍后重试");
                }
            });
        }
    }


    /**
     * Called from setValidCodeResult only when every entered code has validated.
     */
    public interface CodeInputListener {
        void onCodeValidSuccess();
    }

    /**
     * Chooses the module string used for sending and validating, and whether memberId or productId
     * is sent.
     */
    public enum Type {
        Charge, Withdraw, Invest
    }
}
