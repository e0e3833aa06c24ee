/*
 * Full-screen, non-cancelable password dialog that hands the typed password to a caller for
 * checking instead of checking it itself. Pressing confirm marks a check as running, shows a
 * progress bar, disables the button and passes the text to onFinishInput. The caller must later
 * call setResult to end that state and show the outcome; on success, setResult also triggers
 * validSuccess. The isValiding flag is shared by the click handler, the text watcher and
 * setResult, so edits made during a check do not re-enable the button.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

public class PersonalDealPwdDialog extends Dialog implements View.OnClickListener {

	private TextView tv_error;
	private TextView tv_confirm;
	private ImageView iv_eyes;
	private EditText et1;
	private ImageView iv_close;
	private Context mContext;
	private boolean isShownPwd = false;
	private DealPasswordListner mListner;
	private RelativeLayout fl_confirm;
	private ImageView icon1;
	private ProgressBar pb;
	/**
	 * True from a confirm press until setResult is called.
	 */
	private boolean isValiding=false;

	public interface DealPasswordListner {
		void validSuccess();
		void onFinishInput(String dealPwd);
	}

	public PersonalDealPwdDialog(Context context) {
		super(context, R.style.dialog);
		mContext = context;
		init();
		initView();
	}

	private void initView() {
		View rootview = LayoutInflater.from(mContext).inflate(R.layout.dealpwd_dialog_layout, null);
		iv_close = (ImageView) rootview.findViewById(R.id.iv_close);
		icon1 = (ImageView) rootview.findViewById(R.id.icon1);
		iv_eyes = (ImageView) rootview.findViewById(R.id.iv_eyes);
		et1 = (EditText) rootview.findViewById(R.id.et1);
		tv_error = (TextView) rootview.findViewById(R.id.tv_error);
		tv_confirm = (TextView) rootview.findViewById(R.id.tv_confirm);
		fl_confirm = (RelativeLayout) rootview.findViewById(R.id.fl_confirm);
		fl_confirm.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		iv_eyes.setOnClickListener(this);
		icon1.setOnClickListener(this);
		pb = (ProgressBar) rootview.findViewById(R.id.pb);

		setContentView(rootview);
		// The initial state matches an empty field, because the watcher only reacts to changes.
		fl_confirm.setClickable(false);
		icon1.setVisibility(View.GONE);
		iv_eyes.setVisibility(View.GONE);
		fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
		TextWatcher tw = new TextWatcher() {  //作用是按钮需要在EditText内容不为空的时候才能点击

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (et1.getText().toString().isEmpty() ) {
					fl_confirm.setClickable(false);
					icon1.setVisibility(View.GONE);
					iv_eyes.setVisibility(View.GONE);
					fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
				} else {
					// During a check, edits still clear the message but do not re-enable confirm
					// or show the icons.
					if(!isValiding){
						fl_confirm.setClickable(true);
						iv_eyes.setVisibility(View.VISIBLE);
						icon1.setVisibility(View.VISIBLE);
						fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
					}
				}
				// Any edit clears the previous error or result message.
				tv_error.setText("");
			}
		};
		et1.addTextChangedListener(tw);
	}

	private void init() {
		setCancelable(false);
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams p = window.getAttributes();
		p.height = dm.heightPixels;
		p.width = dm.widthPixels ;
		p.gravity = Gravity.CENTER;
		window.setAttributes(p);
	}


	public void setResult(boolean isSuccess,String errorMSg){
		// Ends the running check whatever the outcome. Success leaves the button unclickable and
		// does not dismiss, so closing is left to the caller; failure re-enables it for another
		// try. setUiStatus(true) then enables the field and button text in both cases.
		isValiding=false;
		pb.setVisibility(View.GONE);
		if(isSuccess){
			fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
			tv_error.setVisibility(View.VISIBLE);
			tv_error.setText("验证通过");
			if (mListner != null){
				mListner.validSuccess();
			}
		}else {
			fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg);
			fl_confirm.setClickable(true);
			tv_error.setVisibility(View.VISIBLE);
			tv_error.setText(errorMSg);
		}
		setUiStatus(true);
	}

	public void setButtonText(String text){
		if (tv_confirm!=null&& !TextUtils.isEmpty(text)){
			tv_confirm.setText(text);
		}
	}

	/**
	 * Only toggles the enabled state. Nothing in this class disables these views, so a caller may
	 * lock input during a check and setResult unlocks it.
	 */
	public void setUiStatus(boolean enable){
		if (tv_confirm!=null){
			tv_confirm.setEnabled(enable);
		}
		if (et1!=null){
			et1.setEnabled(enable);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_confirm:
			// Without a listener the press does nothing, so setDealPasswordListner must be called
			// before the user confirms.
			if (mListner != null) {
				isValiding=true;
				pb.setVisibility(View.VISIBLE);
				fl_confirm.setBackgroundResource(R.drawable.dialog_button_bg2);
				fl_confirm.setClickable(false);
				mListner.onFinishInput(et1.getText().toString());
			}
			break;
		case R.id.iv_close:
			PersonalDealPwdDialog.this.dismiss();
			break;
		case R.id.icon1:
			et1.setText("");
			break;
		case R.id.iv_eyes:
			if (isShownPwd) {
				iv_eyes.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_open_eyes));
				et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// setSelection keeps the caret at the end of the text after the input type change.
				et1.setSelection(et1.getText().toString().length());
				isShownPwd = false;
			} else {
				iv_eyes.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_close_eyes));
				et1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						| InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				et1.setSelection(et1.getText().toString().length());

				isShownPwd = true;
			}
			break;
		}
	}

	/**
	 * Returns the dialog so the call can be chained after construction.
	 */
	public PersonalDealPwdDialog setDealPasswordListner(DealPasswordListner listner) {
		mListner = listner;
		return this;
	}

}
