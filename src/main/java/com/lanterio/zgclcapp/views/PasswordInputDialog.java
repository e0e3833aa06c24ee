/*
 * Full-screen, non-cancelable dialog that asks for a password and checks it locally against the
 * expected answer given at construction. A text watcher enables the confirm button and the clear
 * and eye icons only while the field is non-empty. One shared click listener handles close, clear,
 * show/hide and confirm. On a match the listener's validSuccess runs and the dialog closes; on a
 * mismatch an error line appears and the button stays disabled until the text changes.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.utils.StringUtil;

public class PasswordInputDialog extends Dialog {
    /**
     * Receives the success callback. If it is null, a correct password only updates the button
     * text and the dialog stays open.
     */
    private PasswordListner mListner;

    public interface PasswordListner {
        void validSuccess();
    }
    private String pswAnswer;
    private TextView tv_error;
    private ImageView icon1;
    private RelativeLayout fl_confirm;
    private TextView tv_confirm;
    private ImageView iv_eyes;
    private EditText et1;
    private Context mContext;
    private boolean isShownPwd = false;

    /**
     * Field initializers run before the constructor body, so this watcher exists when initView
     * attaches it. Its callbacks read the view fields that initView assigns.
     */
    private TextWatcher tw = new TextWatcher() {  //作用是按钮需要在EditText内容不为空的时候才能点击
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text disables confirm and hides both icons; non-empty text re-enables them.
            // This is also the only path that makes confirm clickable again after a failed
            // attempt.
            if (et1.getText().toString().isEmpty() ) {
                fl_confirm.setClickable(false);
                icon1.setVisibility(View.GONE);
                iv_eyes.setVisibility(View.GONE);
                fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
            } else {
                fl_confirm.setClickable(true);
                iv_eyes.setVisibility(View.VISIBLE);
                icon1.setVisibility(View.VISIBLE);
                fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
            }
        }
    };

    public PasswordInputDialog(Context context, String pswAnswer, PasswordListner mListner) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.pswAnswer = pswAnswer;
        this.mListner = mListner;
        init();
        initView();
    }

    private void init() {
        // Back presses and outside taps do not close the dialog; only the X icon or a successful
        // check does.
        setCancelable(false);
        Window window = getWindow();
        assert window != null;
        // A transparent window background plus a window sized to the full display width and height
        // leaves the inflated layout in control of the whole screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = dm.heightPixels;
        p.width = dm.widthPixels;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

    private void initView() {
        View rootview = LayoutInflater.from(mContext).inflate(R.layout.dealpwd_dialog_layout, null);
        TextView tvTitle = (TextView) rootview.findViewById(R.id.tv_pid_title);
        ImageView iv_close = (ImageView) rootview.findViewById(R.id.iv_close);
        icon1 = (ImageView) rootview.findViewById(R.id.icon1);
        iv_eyes = (ImageView) rootview.findViewById(R.id.iv_eyes);
        et1 = (EditText) rootview.findViewById(R.id.et1);
        tv_error = (TextView) rootview.findViewById(R.id.tv_error);
        tv_confirm = (TextView) rootview.findViewById(R.id.tv_confirm);
        fl_confirm = (RelativeLayout) rootview.findViewById(R.id.fl_confirm);
        tvTitle.setText("请输入定向标密码");
        et1.setHint("请输入定向标密码");
        et1.addTextChangedListener(tw);
        iv_close.setOnClickListener(clickListener);
        iv_eyes.setOnClickListener(clickListener);
        icon1.setOnClickListener(clickListener);
        fl_confirm.setOnClickListener(clickListener);
        //初始化状态
        fl_confirm.setClickable(false);
        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
        setContentView(rootview);
    }

    //监听事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close: //点击了X,关闭dialog
                    PasswordInputDialog.this.dismiss();
                    break;
                case R.id.icon1: //点击清除按钮删除et中的文字
                    et1.setText("");
                    break;
                case R.id.iv_eyes:  //点击了显示密码的按钮
                    if (isShownPwd) {
                        // isShownPwd tracks which icon and input mode are active. setSelection
                        // puts the caret back at the end after the input type change.
                        iv_eyes.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_open_eyes));
                        et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        et1.setSelection(et1.getText().toString().length());
                        isShownPwd = false;
                    } else {
                        iv_eyes.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_close_eyes));
                        et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        et1.setSelection(et1.getText().toString().length());
                        isShownPwd = true;
                    }
                    break;
                case R.id.fl_confirm:
                    // Every press greys and disables the button first, so further taps do nothing
                    // until the text is edited again.
                    fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
                    fl_confirm.setClickable(false);
                    String pswInput = et1.getText().toString();
                    // Fails when StringUtil reports the input empty, or when it is not exactly
                    // equal to pswAnswer; the comparison is case-sensitive.
                    if (StringUtil.isStrNull(pswInput) || !pswAnswer.equals(pswInput)) {
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
                        tv_confirm.setText("确认");
                        tv_error.setVisibility(View.VISIBLE);
                        tv_error.setText("交易密码错误,请重新输入");
                    } else {
                        //验证通过...
                        fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
                        tv_confirm.setText("验证通过");
                        tv_error.setVisibility(View.INVISIBLE);
                        if (mListner != null) {
                            mListner.validSuccess();
                            dismiss();
                        }
                    }
                    break;
            }
        }
    };
}
