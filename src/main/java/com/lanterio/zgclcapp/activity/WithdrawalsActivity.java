/*
 * Runs one screen for both recharge and withdrawal, chosen by the "isCharge" intent extra, for
 * personal or company accounts ("isPersonal"). On start, and on each resume except the one right
 * after the coupon picker, it asks the presenter for the bound card and the user's funds; these
 * arrive through setBankCode and setUserFund and set the limits and fee bank code. Typing an
 * amount shows it in words and, after a 500 ms pause, requests a fee quote that
 * formatServiceCharge renders and stores in feeAmount. A personal recharge builds an order, has an
 * SMS sent, then submitCharge posts the code. A company confirms through CompanySMSDialog first. A
 * withdrawal is checked by submitWithDrawals and posted by withdrawDeal.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.HelpCenter.HelpCenterActivity;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.BankCodeEntity;
import com.lanterio.zgclcapp.bean.ChargeRequestEntity;
import com.lanterio.zgclcapp.bean.CouponEntity;
import com.lanterio.zgclcapp.bean.Event.CloseEvent;
import com.lanterio.zgclcapp.bean.QuickRechargeBuildBean;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.bean.WarmTip;
import com.lanterio.zgclcapp.bean.WithdrawBuildBean;
import com.lanterio.zgclcapp.bean.WithdrawRateEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.WithDrawalsPresenter;
import com.lanterio.zgclcapp.mvp.view.WithDrawalsView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.MyTagHandler;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.utils.UpperNumberUtils;
import com.lanterio.zgclcapp.views.CompanySMSDialog;
import com.lanterio.zgclcapp.views.PersonalDealPwdDialog;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view: the presenter reports results through the overridden callbacks
 * below, and this class handles the clicks itself.
 */
public class WithdrawalsActivity extends BaseActionBarActivity<WithDrawalsView, WithDrawalsPresenter>
		implements WithDrawalsView, View.OnClickListener {

	private Button button;
	private EditText et_money;
	private TextView tv_weihao;
	private TextView tv_chargemoney;
	private TextView tv_send_code;
	private TextView tv_phone;
	private TextView tv_error;
	private TextView tv_limit;
	private TextView charge_warm_tip, withdraw_warm_tip;//充值/提现温馨提示
	private TextView tv_aftercharge;
	private Button btn_next;
	/**
	 * Read once from the intent in initView. It picks the labels, visible sections and submit path
	 * for the whole life of the screen.
	 */
	private boolean isCharge = false;
	/**
	 * Raw amount text captured by submitrequestCharge. submitCharge, requestPersonalChargeSuccess
	 * and chargeSuccess reuse it later, so it must hold the amount the order was built with.
	 */
	private String chargeMoney;
	/**
	 * Card number of the first bound card, set in setBankCode. Until it is set, btn_next and the
	 * company recharge path do nothing.
	 */
	private String bankCode;
	private ImageView withdraw_bank_logo;
	private WarningDialog dialog;
	private WebView charge_warm_web, withdraw_warm_web; //温馨提示网页

	private EditText et_phone_code;
	private RelativeLayout rl_chargetv;
	private LinearLayout coupon_cell;// 使用卡券
	private TextView coupon_title;
	private LinearLayout container1;
	private LinearLayout container2;
	private LinearLayout ll_charge_notice;
	private LinearLayout ll_withdrawal;
	private String bankId;
	/**
	 * Upper bound for a withdrawal. In recharge mode it holds the balance, and in withdrawal mode
	 * it holds the withdrawable amount (see setUserFund).
	 */
	private double maxBanlance;
	/**
	 * Order id returned by rechargeBuild. chargeHandling uses it to ask the presenter for a status
	 * refresh.
	 */
	private String rechargeOrderId;
	private boolean isPersonal = true;
	private TextView tv_cn;
	private CompanySMSDialog mCompanySMSDialog;
	/**
	 * Withdrawal amount parsed in submitWithDrawals. withdrawDeal sends it, and toWithdrawResult
	 * subtracts the fee from it.
	 */
	private double money;
	private String bankName;
	private MyTagHandler tagHandler = new MyTagHandler(this);
	/**
	 * Debounce for fee lookups while typing. Every edit cancels its pending callback before
	 * posting a new one.
	 */
	private Handler editDelayHandler = new Handler(Looper.getMainLooper());
	private CouponEntity.DataEntity.RecordsEntity coupon;//保存选择的可用卡券
	/**
	 * Set when the coupon picker returns and cleared in onPause. While it is true, onResume keeps
	 * the typed amount instead of resetting the form.
	 */
	private boolean isCoupon = false;
	/**
	 * Read once when the activity is constructed. It is sent as the fee level and picks the member
	 * label in formatServiceCharge.
	 */
	private int vipLevel = LoginUtils.getVipLevel();
	private TextView withdraw_service_charge;
	private PersonalDealPwdDialog mDealPwdDialog;
	/**
	 * Last quoted fee after any member discount, and 0 until a quote arrives. submitWithDrawals
	 * checks the amount against it, and it is sent with withdrawal orders.
	 */
	private double feeAmount = 0;
	private TextView tv_balance;
	private TextView withdraw_to_help;
	private boolean isAllCommission = false;   //是否全行收取手续费，false是北京银行不收手续费
	/**
	 * The first pending recharge status triggers one refresh. The next pending status opens the
	 * handling screen.
	 */
	private boolean syncOnce = false;
	/**
	 * Bank code sent to the fee quote, set in setBankCode to "2", "h" or "1". It stays null until
	 * a card with a name has been loaded.
	 */
	private String bankKind;
	private String bankLogo;
	private String bankPhone;
	/**
	 * flowId and outsideFlowId come from requestPersonalChargeSuccess and are posted back by
	 * submitCharge with the SMS code.
	 */
	private String flowId;
	private String outsideFlowId;

	@Override
	protected WithDrawalsPresenter createPresenter() {
		return new WithDrawalsPresenter();
	}

	@Override
	protected void initView() {
		// The intent extras are read before any view is configured, because both branches below
		// depend on them.
		super.initView();

		isCharge = getIntent().getBooleanExtra("isCharge", false);
		isPersonal = getIntent().getBooleanExtra("isPersonal", true);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_weihao = (TextView) findViewById(R.id.tv_weihao);
		tv_chargemoney = (TextView) findViewById(R.id.tv_chargemoney);
		tv_send_code = (TextView) findViewById(R.id.tv_send_code);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_error = (TextView) findViewById(R.id.tv_error);
		tv_limit = (TextView) findViewById(R.id.tv_limit);
		charge_warm_tip = (TextView) findViewById(R.id.charge_warm_tip);
		withdraw_warm_tip = (TextView) findViewById(R.id.withdraw_warm_tip);
		tv_aftercharge = (TextView) findViewById(R.id.tv_aftercharge);
		btn_next = (Button) findViewById(R.id.btn_next);
		et_phone_code = (EditText) findViewById(R.id.et_phone_code);
		rl_chargetv = (RelativeLayout) findViewById(R.id.rl_chargetv);
		coupon_cell = (LinearLayout) findViewById(R.id.coupon_cell);
		coupon_title = (TextView) findViewById(R.id.coupon_title);
		withdraw_bank_logo = (ImageView) findViewById(R.id.withdraw_bank_logo);
		charge_warm_web = (WebView) findViewById(R.id.charge_warm_web);
		withdraw_warm_web = (WebView) findViewById(R.id.withdraw_warm_web);
		container1 = (LinearLayout) findViewById(R.id.container1);
		container2 = (LinearLayout) findViewById(R.id.container2);
		ll_charge_notice = (LinearLayout) findViewById(R.id.ll_charge_notice);
		ll_withdrawal = (LinearLayout) findViewById(R.id.ll_withdrawal);
		tv_cn = (TextView) findViewById(R.id.tv_cn);
		withdraw_service_charge = (TextView) findViewById(R.id.withdraw_service_charge);
		tv_balance = (TextView) findViewById(R.id.tv_balance);   //可用余额
		withdraw_to_help = (TextView) findViewById(R.id.withdraw_to_help);
		button= (Button)findViewById(R.id.button);

		// 消费触摸事件，温馨提示网页不响应滚动
		charge_warm_web.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
		withdraw_warm_web.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});

		btn_next.setOnClickListener(this);
		button.setOnClickListener(this);
		tv_send_code.setOnClickListener(this);
		withdraw_to_help.setOnClickListener(this);

		if (isCharge) {
			et_money.setHint("请输入充值金额,大于2元");
			setMyActionBarTitle("充值");
			setMyTextViewRight("充值记录");
			button.setText("确认充值");
			tv_limit.setVisibility(View.VISIBLE);
			rl_chargetv.setVisibility(View.VISIBLE);
			coupon_cell.setVisibility(View.GONE);
			//充值特殊提醒
			ll_charge_notice.setVisibility(View.VISIBLE);
			withdraw_service_charge.setVisibility(View.GONE);
			// The SMS dialog exists only for company accounts. requestCompanyPhoneNumSuccess
			// relies on it being created here.
			if (!isPersonal) {
				mCompanySMSDialog = new CompanySMSDialog(this, CompanySMSDialog.Type.Charge);
			}
			withdraw_to_help.setVisibility(View.GONE);
			fetchChargeWarmTip();   //充值温馨提示
		} else {
			rl_chargetv.setVisibility(View.GONE);
			coupon_cell.setVisibility(View.VISIBLE);
			ll_withdrawal.setVisibility(View.VISIBLE);
			withdraw_service_charge.setVisibility(View.VISIBLE);
			tv_limit.setVisibility(View.GONE);
			if (!isPersonal) {
				mCompanySMSDialog = new CompanySMSDialog(this, CompanySMSDialog.Type.Withdraw);
			}
			setMyActionBarTitle("提现");
			setMyTextViewRight("提现记录");
			withdraw_to_help.setVisibility(View.VISIBLE);
			fetchWithdrawWarmTip();  //提现温馨提示
			// The picker's choice comes back through onActivityResult, which keeps only withdrawal
			// coupons.
			coupon_cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CouponActivity.startWithdraw(WithdrawalsActivity.this, true);
				}
			});
			checkHasCoupon();
		}

		// Keeps the amount-in-words, the fee line and the post-recharge balance in step with the
		// amount field.
		TextWatcher tw = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(final Editable es) {
				final String s = es.toString();
				ViseLog.d("es.length = " + es.length());
				// A cleared field also cancels any fee lookup still pending, so a stale quote is
				// not requested after the text is gone.
				if (es.length() == 0) {
					editDelayHandler.removeCallbacksAndMessages(null);
					tv_cn.setVisibility(View.INVISIBLE);
					withdraw_service_charge.setVisibility(View.INVISIBLE);
				} else {
					// For the bank that setBankCode exempts, the fee line stays hidden unless the
					// fee rules say every bank is charged.
					if(!isAllCommission && !StringUtil.isStrNull(bankName) && bankName.contains("北京银行")){
						withdraw_service_charge.setVisibility(View.INVISIBLE);
					}else {
						withdraw_service_charge.setVisibility(View.VISIBLE);
					}
					tv_cn.setVisibility(View.VISIBLE);
					// Longer input is skipped entirely, so no fee lookup or amount-in-words update
					// happens. Input such as "." or "1e" that parseDouble rejects is ignored.
					if (!StringUtil.isStrNull(s) && s.length() <= 8) {
						ViseLog.d("s = " + s);
						try {
							// Parsing once here only tests the text. Any failure returns before
							// the words, the fee or the balance change.
							Double.parseDouble(s);
						} catch (NumberFormatException e) {
							return;
						}
						BigDecimal numBD = new BigDecimal(Double.parseDouble(s));
						tv_cn.setText(UpperNumberUtils.number2CNMontrayUnit(numBD));

						// Only the last edit within 500 ms survives. For example, typing "2",
						// "25", "250" quickly gives a single lookup for 250.
						editDelayHandler.removeCallbacksAndMessages(null);
						editDelayHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// The quote API takes ten-thousands of yuan, so 25000 is sent as
								// 2.5. bankKind is whatever setBankCode last chose.
								fetchServiceConfig(bankKind, vipLevel, Double.parseDouble(s) / 10000);
							}
						}, 500);

						// In recharge mode the fee line is hidden and the balance after recharge
						// is shown instead.
						if (isCharge) {
							withdraw_service_charge.setVisibility(View.INVISIBLE);
							if (et_money.getText().toString().isEmpty()) {
								tv_aftercharge.setText(MoneyFormat.formatAddZero(maxBanlance) + "元");
							} else {
								// For example, with a balance of 100 and input "50", the label
								// shows 150 formatted by MoneyFormat, followed by 元.
								tv_aftercharge.setText(MoneyFormat.formatAddZero(MoneyFormat.add(maxBanlance, Double.parseDouble(s))) + "元");
							}
						}
					}
				}
			}
		};
		et_money.addTextChangedListener(tw);
		Map<String, String> map = new HashMap<>();
		map.put("memberId", LoginUtils.getMemberId());
		mPresenter.getData(map);
		mPresenter.getUserFund();

		fetchWithdrawConfig();
	}

	/**
	 * Asks for the first page of up to 10 coupons of type 5. The title becomes "无可用" on an empty
	 * list, a data error or a failure. Otherwise it keeps its current text.
	 */
	private void checkHasCoupon() {
		Map<String, String> map = new HashMap<>();
		map.put("memberId", LoginUtils.getMemberId());
		map.put("type", "5"); //提现
		map.put("pageSize", "10");
		map.put("currentPage", "1");
		ClientUtils.okGetWithMap("https://app.payhub.example/proxy/android//mobile/member/couponList", map, new OnHandleNetwork() {
			@Override
			public void onSuccess(String s) {
				CouponEntity entity = new Gson().fromJson(s, CouponEntity.class);
				if (entity != null) {
					List<CouponEntity.DataEntity.RecordsEntity> records = entity.getData().getRecords();
					if (records.size() == 0) {
						coupon_title.setText("无可用");
					}
				}
			}

			@Override
			public void onDataError(String s) {
				coupon_title.setText("无可用");
			}

			@Override
			public void onFailed() {
				coupon_title.setText("无可用");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The coupon picker's request. Setting isCoupon keeps onResume from clearing the form
		// and reloading on the way back, even if the user cancelled.
		if (requestCode == CouponActivity.REQUEST_CODE) {
			isCoupon = true;
		}
		// Only an OK result carrying a type-5 coupon is kept. Any other type, or missing data,
		// clears the selection and the title.
		if (resultCode == RESULT_OK && requestCode == CouponActivity.REQUEST_CODE) {
			if (data != null) {

				coupon = data.getParcelableExtra("data");
				if (coupon != null && coupon.getCouponType() == 5) {  //提现券
					coupon_title.setText("提现券：" + MoneyFormat.formatAddZero(coupon.getCouponAmount())+"元");

				} else {
					coupon = null;
					coupon_title.setText("");
				}

			} else {
				coupon = null;
				coupon_title.setText("");
			}
		}
	}

	/**
	 * Builds the fee line: a label, the charged fee in orange, and 元. For VIP levels 2 to 5 it
	 * adds the original fee in gray strikethrough plus a discount description. When the original
	 * fee is 0 it returns empty text and feeAmount keeps its earlier value.
	 */
	private Spannable formatServiceCharge(double before, double after) {
		ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color.propertyOrange));
		ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.light_text_color));
		StrikethroughSpan strikeSpan = new StrikethroughSpan();
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		if (before != 0) {
			String des = "提现手续费";
			spannable.append(des);
			spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_text_color)), 0, des.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			String yuan = "元";
			String vipDes = "";
			String cast = "手续费";
			String last = "折优惠";
			String free = "免费";

			String strikeString = " " + MoneyFormat.formatAddZero(before) + yuan + " ";
			// Levels outside 2 to 5 blank the strikethrough text, so only the charged fee is shown
			// and the discount wording is never appended.
			switch (vipLevel) {
				case 2:
					vipDes = "银卡会员";
					break;
				case 3:
					vipDes = "金卡会员";
					break;
				case 4:
					vipDes = "钻石会员";
					break;
				case 5:
					vipDes = "双钻会员";
					break;
				default:
					strikeString = "";
			}

			// Discount as a truncated percentage of the original fee. For example, before 5 and
			// after 4 gives 80, and after 4.25 gives 85. After 0 gives 0, the free wording, and an
			// equal fee gives 100, no wording.
			int discount = (int) ((after * 10) / (before * 10) * 100);
			ViseLog.d("after = " + after + "\nbefore = " + before
					+ "\ndiscount = " + discount + "\norin = " + ((after * 10) / (before * 10)));
			String afterStrike;
			if (discount == 0) {
				afterStrike = vipDes + cast + free;
			} else if (discount == 100) {
				afterStrike = "";
			} else if (discount % 10 == 0) {
				discount = discount / 10;
				afterStrike = vipDes + cast + discount + last;
			} else {
				// Other values keep one decimal, so 85 becomes "8.5".
				double tempDiscount = (discount / 10.);
				String disString = String.format("%.1f", tempDiscount);
				afterStrike = vipDes + cast + disString + last;
			}

			// Stored here because submitWithDrawals and the order requests use the charged fee,
			// not the original one.
			feeAmount = after;
			String chargeString = MoneyFormat.formatAddZero(after);
			spannable.append(chargeString);
			// Each span range starts at the sum of the lengths already appended. Changing the
			// append order means recomputing every range.
			spannable.setSpan(orangeSpan, des.length(), des.length() + chargeString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			spannable.append(yuan);
			spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_text_color)), des.length() + chargeString.length(), des.length() + chargeString.length() + yuan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			if (!TextUtils.isEmpty(strikeString)) {
				spannable.append(strikeString);
				spannable.setSpan(graySpan, des.length() + chargeString.length() + yuan.length(), des.length() + chargeString.length() + yuan.length() + strikeString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				spannable.setSpan(strikeSpan, des.length() + chargeString.length() + yuan.length(), des.length() + chargeString.length() + yuan.length() + strikeString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

				spannable.append(afterStrike);
				spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_text_color)), des.length() + chargeString.length() + yuan.length() + strikeString.length(), des.length() + chargeString.length() + yuan.length() + strikeString.length() + afterStrike.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * 获取提现费率规则
	 */
	private void fetchWithdrawConfig() {
		Map<String, String> params = new HashMap<>();
		params.put("banKind", "2");
		ClientUtils.useGet("cash/findExtractPoundageList.html", params, new ParseResponse<List<Object>>() {
			@Override
			public void onSuccess(List<Object> data) {
				isAllCommission = !(data.size() == 0);
			}

			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onFailed(int code, String message) {

			}
		}, new TypeToken<List<Object>>() {
		});
	}

	/**
	 * 获取提现费率
	 *
	 * @param bankKind 银行代码
	 * @param level    vip等级
	 * @param money    提现金额，万元
	 */
	private void fetchServiceConfig(String bankKind, int level, double money) {
		Map<String, String> params = new HashMap<>();
		params.put("bankCd", bankKind);
		params.put("level", level + "");
		// Double's string form is sent, so 25000 yuan gives "2.5", while amounts under 10 yuan
		// give scientific notation such as "5.0E-4".
		params.put("extractMoneyWY", money + "");
		ClientUtils.useGet("calculateExtractFee.html", params, new ParseResponse<WithdrawRateEntity>() {
			@Override
			public void onSuccess(WithdrawRateEntity data) {
				double discountFee = data.getDiscountFee();// 实际费用
				double poundage = data.getPoundage();//原手续费
				withdraw_service_charge.setText(formatServiceCharge(poundage, discountFee));
			}

			@Override
			public void onError(int code, String message) {
				withdraw_service_charge.setText("");
			}

			@Override
			public void onFailed(int code, String message) {
				withdraw_service_charge.setText("");
			}
		}, new TypeToken<WithdrawRateEntity>() {
		});
	}

	/**
	 * Loads tip type "4" for recharge. Only the first tip's HTML is shown, at 80% text zoom, and
	 * an empty list or error leaves the view blank.
	 */
	private void fetchChargeWarmTip() {
		ClientUtils.fetchWarmTips("4", new ParseResponse<List<WarmTip>>() {
			@Override
			public void onSuccess(List<WarmTip> data) {
				if (data.size() > 0) {
					charge_warm_web.loadData(data.get(0).getWptContent(), "text/html;charset=UTF-8", null);
					charge_warm_web.getSettings().setTextZoom(80);
				}
			}

			@Override
			public void onError(int code, String message) {
			}

			@Override
			public void onFailed(int code, String message) {

			}
		});
	}

	/**
	 * Same as the recharge tip but for type "5", shown in the withdrawal web view.
	 */
	private void fetchWithdrawWarmTip() {
		ClientUtils.fetchWarmTips("5", new ParseResponse<List<WarmTip>>() {
			@Override
			public void onSuccess(List<WarmTip> data) {
				if (data.size() > 0) {
					withdraw_warm_web.loadData(data.get(0).getWptContent(), "text/html;charset=UTF-8", null);
					withdraw_warm_web.getSettings().setTextZoom(80);
				}
			}

			@Override
			public void onError(int code, String message) {
			}

			@Override
			public void onFailed(int code, String message) {

			}
		});
	}

	@Override
	protected View setMyContentView() {
		EventBus.getDefault().register(this);
		return LayoutInflater.from(this).inflate(R.layout.activity_with_drawals, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void clickMyLeftView() {
		super.clickMyLeftView();
		finish();
	}

	@Override
	public void clickMyTextViewRight() {
		super.clickMyTextViewRight();
		Intent intent = new Intent(this, WithdrawalsHistoryActivity.class);
		intent.putExtra("isCharge", isCharge);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:
				if (!TextUtils.isEmpty(bankCode)) {
					submitCharge();
				}
				break;
			case R.id.button:
				if (isCharge) {
					submitrequestCharge();
				} else {
					submitWithDrawals();
				}
				break;
			case R.id.tv_send_code:
				// Resetting the counter before resending restarts the countdown from 60 seconds.
				time = 60;
				submitrequestCharge();
				break;
			case R.id.withdraw_to_help: //提现帮助
				startActivity(new Intent(this, HelpCenterActivity.class));
				break;
		}
	}

	/**
	 * Checks run in this order: above balance, not positive, not above the fee. For example, with
	 * maxBanlance 100 and feeAmount 2, inputs 150, 0 and 2 are refused, and 50 goes on to
	 * withdrawDeal.
	 */
	private void submitWithDrawals() {
		if (StringUtil.isStrNull(et_money.getText().toString())) {
			DialogUtils.showCommonMessage(this, "请输入提现金额");
		} else {
			try {
				money = Double.parseDouble(et_money.getText().toString());
			} catch (NumberFormatException e) {
				// An unparsable amount such as "." is refused like an empty one.
				DialogUtils.showCommonMessage(this, "请输入提现金额");
				return;
			}
			if (money > maxBanlance) {
				DialogUtils.showCommonMessage(this, "提现不能大于可用余额");
			} else if (money <= 0) {
				DialogUtils.showCommonMessage(this, "提现金额需大于0");
			} else if (money <= feeAmount) {                       //提现金额需大于手续费
				DialogUtils.showCommonMessage(this, "提现金额必须大于提现手续费");
			} else {
				withdrawDeal();
			}
		}
	}

	/**
	 * 提现处理
	 */
	private void withdrawDeal() {
		// Posts a withdrawal transaction and hands the returned page data to DepositoryActivity.
		// The wait dialog is closed on every outcome.
		DialogUtils.showWaitDialog(this, "请稍后...");
		Map<String, String> params = new HashMap<>();
		// The selected coupon is sent when there is one. Otherwise an empty id is sent.
		params.put("couponId", coupon != null ? coupon.getCouponId() : "");
		params.put("memberId", LoginUtils.getMemberId());
		params.put("accountCd", LoginUtils.getInvestorAccountCd());
		// Double's string form is sent, so an input of "50" becomes "50.0".
		params.put("amount", money + "");
		params.put("transactionCode", "44702");
		params.put("callback", "/member/withDraw.html");
		params.put("channelType", "3");
		ClientUtils.okPostForWeb("https://www.payhub.example/member/transaction/create", params, new OnHandleNetwork() {
			@Override
			public void onSuccess(String result) {
				DialogUtils.cancelWaitDialog();
				DepositoryActivity.startDepositoryWithData(WithdrawalsActivity.this, result);
			}

			@Override
			public void onDataError(String s) {
				DialogUtils.cancelWaitDialog();
			}

			@Override
			public void onFailed() {
				DialogUtils.cancelWaitDialog();
			}
		});
	}

	/**
	 * The second personal recharge step: posts the SMS code with the flow ids from
	 * requestPersonalChargeSuccess. btn_next stays disabled until a data error or the next
	 * onResume re-enables it.
	 */
	private void submitCharge() {
		if (StringUtil.isStrNull(et_phone_code.getText().toString())) {
			ToastUtils.showToast(this, "请输入短信验证码", Toast.LENGTH_SHORT);
		} else {
			btn_next.setEnabled(false);
			DialogUtils.showWaitDialog(this, "请稍后...");
			Map<String, String> params = new HashMap<>();
			params.put("transactionCode", "48704");
			params.put("memberId", LoginUtils.getMemberId());
			params.put("accountCd", LoginUtils.getInvestorAccountCd());
			params.put("channelType", "3");
			params.put("flowId", flowId);
			params.put("outsideFlowId", outsideFlowId);
			params.put("amount", chargeMoney);
			params.put("vCode", et_phone_code.getText().toString());
			params.put("callback", "/member/doCash.html");
			ClientUtils.okPostForWeb("https://www.payhub.example/member/transaction/create", params, new OnHandleNetwork() {
				@Override
				public void onSuccess(String result) {
					DialogUtils.cancelWaitDialog();
					DepositoryActivity.startDepositoryWithData(WithdrawalsActivity.this, result);
				}

				@Override
				public void onDataError(String s) {
					DialogUtils.cancelWaitDialog();
					btn_next.setEnabled(true);
				}

				@Override
				public void onFailed() {
					DialogUtils.cancelWaitDialog();
				}
			});
		}
	}

	/**
	 * 单笔充值限额
	 */
	private double singleLimit = 0;

	/**
	 * Validates the recharge amount, then starts either the personal order flow or the company SMS
	 * flow. An amount of exactly 2 passes. Unparsable text skips both checks with m at 0 and goes
	 * on to the request.
	 */
	private void submitrequestCharge() {
		chargeMoney = et_money.getText().toString();
		if (StringUtil.isStrNull(chargeMoney)) {
			DialogUtils.showCommonMessage(this, "请输入充值金额");
		} else {
			try {
				if (Double.valueOf(chargeMoney) < 2) {
					DialogUtils.showCommonMessage(this, "充值金额需要大于2元");
					return;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			double m = 0;
			try {
				m = Double.valueOf(chargeMoney);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The small threshold treats a zero limit as unlimited. With a limit of 5000, an
			// amount of 6000 is refused.
			if (singleLimit > 0.00001 && m > singleLimit) {
				DialogUtils.showCommonMessage(this, "单笔充值金额不能大于" + singleLimit + "元");
			} else {
				// Disabled to block a second submit. requestPersonalChargeSuccess,
				// requestChargeFailed, validDealPwdResult or the error callbacks below enable it
				// again.
				button.setEnabled(false);
				// The personal flow builds the order here. A company first confirms by the SMS
				// codes of its operator and reviewers (requestCompanyPhoneNumSuccess).
				if (isPersonal) {
					showLoadingView();
					Map<String, String> params = new HashMap<>();
					params.put("memberId", LoginUtils.getMemberId());
					params.put("bankCardId", bankId);
					params.put("accountCd", LoginUtils.getInvestorAccountCd());
					params.put("amount", chargeMoney);
					params.put("equipment", "3");
					ClientUtils.okGetWithMap("https://app.payhub.example/proxy/android//cash/rechargeBuild", params, new OnHandleNetwork() {
						@Override
						public void onSuccess(String s) {
							// The order id is kept for chargeHandling, and the presenter then has
							// an SMS sent to the card's phone. The reply arrives in
							// requestPersonalChargeSuccess or requestChargeFailed.
							QuickRechargeBuildBean entity = new Gson().fromJson(s, QuickRechargeBuildBean.class);
							rechargeOrderId = entity.getData().getOrderId();
							Map<String, String> map = new HashMap<>();
							map.put("orderId", rechargeOrderId);
							map.put("mobile", bankPhone);
							mPresenter.requestPersonalCharge(map);
						}

						@Override
						public void onDataError(String s) {
							DialogUtils.showCommonMessage(WithdrawalsActivity.this, s);
							hideLoadingView();
							button.setEnabled(true);
						}

						@Override
						public void onFailed() {
							hideLoadingView();
							button.setEnabled(true);
						}
					});
				} else {
					mPresenter.requestCompanyPhoneNum();
				}
			}
		}

	}

	@Override
	public void chargeSuccess() {
		hideLoadingView();
		double parseDouble = Double.parseDouble(chargeMoney);
		ChargeResultActivity.start(this, total_balance + parseDouble, Double.parseDouble(chargeMoney), bankCode);
		finish();
	}

	@Override
	public void chargeFailed(String s) {
		btn_next.setEnabled(true);
		hideLoadingView();
		dialog = new WarningDialog.Builder(this).setContent("充值失败").setReason("").setPositiveButton("确定", null).setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

	@Override
	public void chargeHandling(String rechargeId) {
		if (!syncOnce) {
			mPresenter.refreshCharge(rechargeOrderId);
			syncOnce = true;
		} else {
			startActivity(new Intent(this, ChargeHandingActivity.class));
			finish();
		}
	}

	@Override
	public void withdrawalsSuccess(String s) {
		hideLoadingView();
		toWithdrawResult();
	}

	@Override
	public void withdrawalsFailed(String s) {
		hideLoadingView();
		showError(s);
	}

	/**
	 * The arriving amount is the amount minus the fee, as a double string. For example, 100 with a
	 * fee of 2 gives "98.0".
	 */
	private void toWithdrawResult() {
		WithdrawalsResultActivity.start(this, bankCode, bankLogo, (money - feeAmount) + "", withDrawMessage);
		finish();
	}

	@Override
	public void requestPersonalChargeSuccess(ChargeRequestEntity entity) {
		hideLoadingView();
		flowId = entity.getData().getFlowId();
		outsideFlowId = entity.getData().getOutsideFlowId();
		button.setEnabled(true);
		container1.setVisibility(View.GONE);
		container2.setVisibility(View.VISIBLE);
		tv_chargemoney.setText("充值金额：" + MoneyFormat.formatAddZero(Float.parseFloat(chargeMoney)) + "元");
		// Message 1 starts the one-second tick loop in sendcodeHandler.
		sendcodeHandler.sendEmptyMessage(1);
		tv_phone.setText("本次交易需要短信确认，验证码即将发送至您的银行预留手机" + StringUtil.hideStrByPosition(bankPhone, "*", 3, 4));
	}


	/**
	 * Re-enables btn_next and shows a fixed recharge-failure dialog.
	 */
	private void showError(String msg) {
		btn_next.setEnabled(true);
		hideLoadingView();
		dialog = new WarningDialog.Builder(this).setContent("充值失败").setReason("").setPositiveButton("确定", null).setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

	@Override
	public void requestChargeFailed(String msg) {
		button.setEnabled(true);
		hideLoadingView();
		showError(msg);
	}


	@Override
	public void setBankCode(List<BankCodeEntity.DataEntity> entities) {
		if (entities.size() == 0) {
			new WarningDialog.Builder(this).setReason("尚未绑定银行卡").setContent("请求失败").setPositiveButton("确定", null).create().show();
		} else {
			try {
				// A blank limit becomes 0, meaning no limit. A malformed one keeps the previous
				// value.
				singleLimit = Double.valueOf(TextUtils.isEmpty(entities.get(0).getSingleLimit()) ? "0" : entities.get(0).getSingleLimit());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			//判断是否为北京银行，改写费率计算银行代号
			bankName = entities.get(0).getBankNm();
			// A card with no name leaves bankKind and the fee line as they were.
			if (!TextUtils.isEmpty(bankName)) {
				if(isAllCommission){
					bankKind = "2"; //全行收取手续费
					withdraw_service_charge.setVisibility(View.VISIBLE);
				}else {
					if(bankName.contains("北京银行")){
						bankKind = "h"; //北京银行不显示手续费
						withdraw_service_charge.setVisibility(View.INVISIBLE);
					}else {
						bankKind = "1"; //其他银行收取手续费
						withdraw_service_charge.setVisibility(View.VISIBLE);
					}
				}
			}

			bankCode = entities.get(0).getBankNo();
			bankLogo = entities.get(0).getLogoUrl();
			bankId = entities.get(0).getBankCardId();
			bankPhone = entities.get(0).getBankPhone();
			// For example, a single limit of "5000" and a blank daily limit produce
			// "单笔5000元，日累计无限额".
			String limit_text = "%1$s限额：单笔%2$s，日累计%3$s";
			String single, day;
			if (!TextUtils.isEmpty(entities.get(0).getSingleLimit())) {
				single = entities.get(0).getSingleLimit() + "元";
			} else {
				single = "无限额";
			}
			if (!TextUtils.isEmpty(entities.get(0).getDailyLimit())) {
				day = entities.get(0).getDailyLimit() + "元";
			} else {
				day = "无限额";
			}
			tv_limit.setText(String.format(limit_text, bankName, single, day));
			// Shows the last four characters of the card number, so a number ending 1234 shows
			// "尾号1234".
			tv_weihao.setText("尾号" + bankCode.substring(bankCode.length() - 4));
			withdraw_bank_logo.setImageResource(ToolUtils.getIconIdFromUrlPath(this, entities.get(0).getLogoUrl()));
		}
	}

	private double total_balance;

	@Override
	public void setUserFund(UserFundEntity entity) {
		total_balance = entity.getData().getBalance();
		if (isCharge) {
			maxBanlance = entity.getData().getBalance();
			tv_balance.setText("可用余额:" + MoneyFormat.formatAddZero(maxBanlance) + "元");
			tv_aftercharge.setText(MoneyFormat.formatAddZero(maxBanlance) + "元");
		} else {
			maxBanlance = entity.getData().getWithdrawAmt();
			tv_balance.setText("可提现金额:" + MoneyFormat.formatAddZero(maxBanlance) + "元");

		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (!isCoupon) {
			container1.setVisibility(View.VISIBLE);
			container2.setVisibility(View.GONE);
			et_money.setText("");
			et_phone_code.setText("");
			Map<String, String> map = new HashMap<>();
			map.put("memberId", LoginUtils.getMemberId());
			mPresenter.getData(map);
			mPresenter.getUserFund();

			fetchWithdrawConfig();
		}
		if (isCharge) {
			withdraw_service_charge.setVisibility(View.GONE);
		}
		btn_next.setEnabled(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isCoupon = false;
	}

	/**
	 * Seconds left before the code can be resent.
	 */
	private int time = 60;
	/**
	 * Each message shows the remaining seconds, decrements and reposts itself one second later. At
	 * 0 it restores the label, makes it clickable and resets to 60.
	 */
	private Handler sendcodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (time > 0) {
				tv_send_code.setClickable(false);
				tv_send_code.setText(time + "s后重新获取");
				time--;
				sendcodeHandler.sendEmptyMessageDelayed(1, 1000);
			} else {
				tv_send_code.setText("获取验证码");
				tv_send_code.setClickable(true);
				time = 60;
			}
		}
	};
	/**
	 * Keeps the coupon deduction to a single application across repeated password entries.
	 */
	private boolean isUsedCoupon = false;

	/**
	 * 提现密码弹窗
	 */
	public void showDealPwdDialog() {
		mDealPwdDialog.setDealPasswordListner(new PersonalDealPwdDialog.DealPasswordListner() {
			@Override
			public void onFinishInput(final String code) {
				showLoadingView();
				Map<String, String> params = new HashMap<>();
				params.put("amount", et_money.getText().toString());
				// A coupon only reduces a positive fee, never below 0, and only once: a password
				// entered again keeps the fee already reduced.
				if (coupon != null && !isUsedCoupon && feeAmount > 0.001) {  //有手续费时才能算
					// For example, a fee of 3 with a coupon of 5 becomes 0, and a fee of 3 with a
					// coupon of 1 becomes 2.
					feeAmount = feeAmount - coupon.getCouponAmount();
					if (feeAmount < 0) feeAmount = 0;
					isUsedCoupon = true;
				}
				params.put("feeAmount", feeAmount + "");
				params.put("memberId", LoginUtils.getMemberId());
				params.put("bankCardId", bankId);
				params.put("equipment", "3");

				ClientUtils.okGetWithMap("https://app.payhub.example/proxy/android//cash/withDrawBuild", params, new OnHandleNetwork() {
					@Override
					public void onSuccess(String s) {
						WithdrawBuildBean entity = new Gson().fromJson(s, WithdrawBuildBean.class);
						Map<String, String> map = new HashMap<>();
						map.put("orderId", entity.getData().getOrderId());
						map.put("payPsd", code);
						// The coupon id is sent only when its amount was actually deducted from
						// the fee.
						map.put("couponId", coupon != null && isUsedCoupon ? coupon.getCouponId() : "");
						mPresenter.validWithdrawDealpwd(map);
					}

					@Override
					public void onDataError(String s) {
						mDealPwdDialog.dismiss();
						hideLoadingView();
						DialogUtils.showCommonMessage(WithdrawalsActivity.this, s);
					}

					@Override
					public void onFailed() {
						hideLoadingView();
						mDealPwdDialog.dismiss();
					}
				});
			}

			@Override
			public void validSuccess() {
				mDealPwdDialog.dismiss();
				toWithdrawResult();
			}
		}).show();
	}

	@Override
	public void requestCompanyPhoneNumSuccess(List<String> phones) {
		hideLoadingView();
		mCompanySMSDialog.setPhoneList(phones).setCodeInputListener(new CompanySMSDialog.CodeInputListener() {
			@Override
			public void onCodeValidSuccess() {
				mCompanySMSDialog.dismiss();
				if (isCharge) {
					if (!TextUtils.isEmpty(bankCode)) {
						submitCharge();
					}
				} else {
					showLoadingView();
					Map<String, String> params = new HashMap<>();
					params.put("amount", et_money.getText().toString());
					params.put("feeAmount", feeAmount + "");
					params.put("memberId", LoginUtils.getMemberId());
					params.put("bankCardId", bankId);
					params.put("equipment", "3");
					ClientUtils.okGetWithMap("https://app.payhub.example/proxy/android//cash/withDrawBuild", params, new OnHandleNetwork() {
						@Override
						public void onSuccess(String s) {
							WithdrawBuildBean entity = new Gson().fromJson(s, WithdrawBuildBean.class);
							Map<String, String> map = new HashMap<>();
							map.put("orderId", entity.getData().getOrderId());
							mPresenter.validWithdrawDealpwd(map);
						}

						@Override
						public void onDataError(String s) {
							button.setEnabled(true);
							hideLoadingView();
							DialogUtils.showCommonMessage(WithdrawalsActivity.this, s);
						}

						@Override
						public void onFailed() {
							hideLoadingView();
						}
					});
				}
			}
		}).show();
	}

	private String withDrawMessage = "";

	@Override
	public void validDealPwdResult(boolean isSuccess, String errorMsg) {
		button.setEnabled(true);
		hideLoadingView();
		if (isPersonal) {
			withDrawMessage = errorMsg;
			mDealPwdDialog.setResult(isSuccess, errorMsg);
		} else {
			if (isSuccess) {
				toWithdrawResult();
			} else {
				dialog = new WarningDialog.Builder(this)
						.setReason(errorMsg)
						.setContent("提现失败")
						.setPositiveButton("确定", null)
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								btn_next.setEnabled(true);
								dialog.dismiss();
							}
						})
						.create();
				dialog.show();
			}
		}
	}

	@Override
	public void close() {
		finish();
	}

	@Subscribe
	public void onEvent(CloseEvent event) {
		if (event.isClose)
			finish();
	}


}
