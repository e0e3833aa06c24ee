/*
 * Shows the repayment schedule of one loan product and lets the user repay the selected
 * installment, or apply for and confirm early repayment. initView reads the intent extras, builds
 * the list header and adapter, and registers for EventBus. Each onResume calls refreshData, which
 * requests the user's funds (the balance comes back through setBanlance) and asks the presenter
 * for the schedule, delivered to setData. setData reloads mEntities and clears the selection, the
 * adapter's getView then selects one default row into checked_items, and payback() repays that row
 * if the stored balance covers it. Early-repayment requests are sent straight over HTTP, and each
 * success dialog calls refreshData so the screen reloads the new state.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.PaybackDetailEntiy;
import com.lanterio.zgclcapp.bean.PreRepayInfoBean;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.PaybackDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.PaybackDetailView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.views.PersonalDealPwdDialog;
import com.lanterio.zgclcapp.views.WarningDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, which calls back setData, paybackSuccess, paybackFailed and the
 * password results, and handles clicks on the repay button and the top-up text.
 */
public class PaybackDetailActivity extends BaseActionBarActivity<PaybackDetailView, PaybackDetailPresenter>
        implements PaybackDetailView, View.OnClickListener {
    private Button btn_payback;
    private TextView tv_charge;
    private TextView tv_available;
    private TextView tv_proj_id;
    private TextView tv_borrow_money;
    private TextView tv_limit_time;
    private TextView tv_payback_totalmoney;
    private TextView tv_fee;
    private TextView tv_overdue_day;
    private TextView tv_overdue_money;
    private TextView tv_nonpay;
    private TextView tv_name;
    private TextView tv_time;

    private ListView listview;
    private View mHeaderview;
    private Adapter mAdapter;
    private LinearLayout ll;
    private LinearLayout ll1;
    private LinearLayout ll_bottom;

    private PersonalDealPwdDialog mPersonalDealPwdDialog;

    private TextView tv_proj_id_key;
    private TextView tv_applied_id_key;
    private TextView tv_borrow_money_key;
    private TextView tv_limit_key;
    private TextView tv_payback_totalmoney_key;
    private TextView tv_fee_key;
    private TextView tv_applied_id;

    /**
     * productIndex is the mEntities position that payback() last submitted; paybackSuccess reads
     * it to fill the result screen.
     */
    private String productId;
    private String productNm;
    private String trackId;
    private int productIndex;

    //点击列表传过来的数据
    private int periodFromList;
    private int periodTypeFromList;

    /**
     * Period number the server reports as currently due; 0 means none is due, which hides the
     * bottom bar and stops the adapter's period-based default selection.
     */
    private int currentRepayPeriod;
    /**
     * Holds list positions as strings; at most one entry exists per data load, because the adapter
     * stops adding once isSelectFirst is set and setData clears both.
     */
    private List<String> checked_items = new ArrayList<>();
    private double needPay = 0;
    /**
     * False switches to the settled-loan view: different header labels and no bottom repay bar.
     */
    private boolean isPaying = true;
    /**
     * Map a list position to that row's check icon and order number so setCheckState can swap
     * them; an entry is overwritten each time getView inflates a row for that position.
     */
    private SparseArray<ImageView> iv_checks = new SparseArray<>();
    private SparseArray<TextView> tv_orders = new SparseArray<>();

    /**
     * Installments backing the adapter; adapter positions index this list directly, with the
     * header row not counted.
     */
    private List<PaybackDetailEntiy.DataBean.RepaymentListBean> mEntities = new ArrayList<>();

    @Override
    protected PaybackDetailPresenter createPresenter() {
        return new PaybackDetailPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_payback_detail, null);
    }

    /**
     * Registering with EventBus here, paired with the unregister in onDestroy, lets setBanlance
     * receive fund updates while the screen exists, including the one requested by the first
     * refreshData in onResume.
     */
    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        // The extra defaults to true, so callers that pass no flag get the repay mode.
        isPaying = getIntent().getBooleanExtra("paying", true);
        productId = getIntent().getStringExtra("productId");
        trackId = getIntent().getStringExtra("trackId");
        // Missing extras default to 0; a 0 period type falls into the years branch in setData.
        periodFromList=getIntent().getIntExtra("period",0);
        periodTypeFromList=getIntent().getIntExtra("periodType",0);
        setMyActionBarTitle("还款详情");
        hideMyRightText();

        listview = (ListView) findViewById(R.id.listview);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_nonpay = (TextView) findViewById(R.id.tv_nonpay);
        tv_available = (TextView) findViewById(R.id.tv_available);
        tv_charge = (TextView) findViewById(R.id.tv_charge);
        btn_payback = (Button) findViewById(R.id.btn_payback);
        // The header is added before setAdapter below, an order that older platform versions
        // require for ListView headers.
        initHeaderView();

        mAdapter = new Adapter();
        listview.setAdapter(mAdapter);

        btn_payback.setOnClickListener(this);
        tv_charge.setOnClickListener(this);

        // Settled loans never show the repay bar; setData can still toggle it for the current
        // period.
        if (!isPaying) {
            ll_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * One header layout serves both modes by relabelling the key TextViews, so the value fields
     * mean different things per mode: tv_proj_id holds the borrowed amount when paying but the
     * product code otherwise. Paying mode shows ll1 and hides ll; the other mode does the reverse.
     * setData must write values matching these labels.
     */
    private void initHeaderView() {
        mHeaderview = LayoutInflater.from(this).inflate(R.layout.payback_detail_header, null);
        listview.addHeaderView(mHeaderview);

        tv_name = (TextView) mHeaderview.findViewById(R.id.tv_name);
        tv_time = (TextView) mHeaderview.findViewById(R.id.tv_time);

        tv_proj_id = (TextView) mHeaderview.findViewById(R.id.tv_proj_id);
        tv_applied_id = (TextView) mHeaderview.findViewById(R.id.tv_applied_id);
        tv_borrow_money = (TextView) mHeaderview.findViewById(R.id.tv_borrow_money);
        tv_limit_time = (TextView) mHeaderview.findViewById(R.id.tv_limit_time);
        tv_payback_totalmoney = (TextView) mHeaderview.findViewById(R.id.tv_payback_totalmoney);
        tv_fee = (TextView) mHeaderview.findViewById(R.id.tv_fee);
        tv_overdue_day = (TextView) mHeaderview.findViewById(R.id.tv_overdue_day);
        tv_overdue_money = (TextView) mHeaderview.findViewById(R.id.tv_overdue_money);

        ll = (LinearLayout) mHeaderview.findViewById(R.id.ll);
        ll1 = (LinearLayout) mHeaderview.findViewById(R.id.ll_1);

        tv_proj_id_key = (TextView) mHeaderview.findViewById(R.id.tv_proj_id_key);
        tv_applied_id_key = (TextView) mHeaderview.findViewById(R.id.tv_applied_id_key);
        tv_borrow_money_key = (TextView) mHeaderview.findViewById(R.id.tv_borrow_money_key);
        tv_limit_key = (TextView) mHeaderview.findViewById(R.id.tv_limit_key);
        tv_payback_totalmoney_key = (TextView) mHeaderview.findViewById(R.id.tv_payback_totalmoney_key);
        tv_fee_key = (TextView) mHeaderview.findViewById(R.id.tv_fee_key);

        // Repay mode labels: borrowed amount, repayment method, term, principal and interest
        // repaid, and principal and interest outstanding.
        if (isPaying) {
            tv_proj_id_key.setText("借款金额");
            tv_applied_id_key.setText("还款方式");
            tv_borrow_money_key.setText("项目期限");
            tv_payback_totalmoney_key.setText("已还本息");
            tv_fee_key.setText("待还本息");

            ll.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv_applied_id_key.setText("还款总额");
            ll.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloading on every resume means returning from top-up, the rules page or a dialog brings in
     * the new balance and schedule.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * trackId is sent only when non-empty; without it the server returns the whole product, and
     * the adapter selects by current period instead.
     */
    private void refreshData() {
        LoginUtils.getUserFund();
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        if (!TextUtils.isEmpty(trackId))
            map.put("trackId", trackId);
        mPresenter.getData(map);
    }

    /**
     * Last balance received through setBanlance; it stays 0 until the first fund event arrives, so
     * until then payback() reports insufficient balance for any positive amount.
     */
    private double balance = 0;

    /**
     * The repay button does nothing when no row was auto-selected, for example when
     * currentRepayPeriod is 0 and no trackId was given.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_payback:
                if (checked_items.size() > 0)
                    payback();
                break;

            case R.id.tv_charge:
                LoginUtils.getLoginState().charge(this);
                break;
        }
    }

    /**
     * Repays the first selected row only. Example: the row's repay amount is 1050.00 and balance
     * is 1000.00, so the insufficient-balance dialog is shown and no request goes out; with
     * balance 1100.00 the period, productId, repayTotal and memberId are sent and a loading view
     * is shown until paybackSuccess or paybackFailed hides it.
     */
    private void payback() {
        productIndex = Integer.parseInt(checked_items.get(0));
        if (mEntities.get(productIndex).getRepayAmount() > balance) {
            showError("还款失败", "当前余额不足，请充值");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("period", "" + mEntities.get(productIndex).getPeriod());
            map.put("productId", productId);
            map.put("repayTotal", "" + mEntities.get(productIndex).getRepayAmount());
            map.put("memberId", LoginUtils.getMemberId());
            mPresenter.applyPayback(map);
            showLoadingView();
        }
    }

    /**
     * Clearing checked_items and isSelectFirst before notifying lets the adapter pick the default
     * row again on its next layout pass, which runs after this method has set currentRepayPeriod
     * below.
     */
    @Override
    public void setData(final PaybackDetailEntiy.DataBean entity) {
        mEntities.clear();
        mEntities.addAll(entity.getRepaymentList());
        checked_items.clear();
        mAdapter.isSelectFirst = false;
        mAdapter.notifyDataSetChanged();

        productNm = entity.getProductNm();
        tv_name.setText(entity.getProductNm());
        tv_time.setText(DateUtils.unixTimestampToDate1(entity.getLoanTime()));

        currentRepayPeriod = entity.getCurrentRepayPeriod();
        // No period due, so the bar is hidden; the current-period checks further down may show it
        // again.
        if (currentRepayPeriod == 0) {
            ll_bottom.setVisibility(View.GONE);
        }
        if (isPaying) {
            tv_proj_id.setText(MoneyFormat.formatAddZero(entity.getBorrowAmont()) + "元");

            tv_applied_id.setText(entity.getRepayMethodName());

            tv_payback_totalmoney.setText(MoneyFormat.formatAddZero(entity.getRepayedAmount()) + "元");
            tv_fee.setText(MoneyFormat.formatAddZero(entity.getUnRepayeAmount()) + "元");

            // Repay mode puts the repaid and total period counts, both with a month unit, in the
            // field labelled as the term.
            tv_borrow_money.setText("已还期数" + entity.getRepayedPeriod() + "月/总期数" + entity.getTotalPeriod() + "月");
        } else {
            tv_proj_id.setText(entity.getProductCd());
            tv_borrow_money.setText(MoneyFormat.formatAddZero(entity.getBorrowAmont()) + "元");
            tv_payback_totalmoney.setText(MoneyFormat.formatAddZero(entity.getRepayedAmount()) + "元");
            // In settled mode this field is labelled total repaid and shows the repaid amount.
            tv_applied_id.setText(MoneyFormat.formatAddZero(entity.getRepayedAmount()) + "元");

            // Term comes from the list screen's extras, not the server: type 1 gives days, type 2
            // months, anything else years.
            if (periodTypeFromList==1) {
                tv_limit_time.setText(periodFromList+ "天" );//1:天，2：月
            } else if (periodTypeFromList==2) {
                tv_limit_time.setText(periodFromList + "月");
            } else {
                tv_limit_time.setText(periodFromList + "年");
            }
        }
        tv_overdue_day.setText(entity.getOverdueDays() + "天");
        tv_overdue_money.setText(MoneyFormat.formatAddZero(entity.getOverdueFee()) + "元");

        // Opens the product page; the boolean is true only when the login state is a personal
        // login.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtils.getLoginState() instanceof PersonalLoggedIn) {
                    InformationDetailActivity.startActivityWithId(PaybackDetailActivity.this, true, entity.getProductId());
                } else {
                    InformationDetailActivity.startActivityWithId(PaybackDetailActivity.this, false, entity.getProductId());
                }
            }
        });

//        prerepayment
        if (entity.getRepaymentList() != null && entity.getRepaymentList().size() > 0) {
            // Only the row whose period equals the current period drives the early-repayment UI in
            // the top-right text and the repay button.
            for (PaybackDetailEntiy.DataBean.RepaymentListBean repaymentListBean : entity.getRepaymentList()) {
                if (repaymentListBean.getPeriod() == entity.getCurrentRepayPeriod()) {
                    // An unpaid current period with no early-repayment record offers the apply
                    // action in the top-right text.
                    if (repaymentListBean.getRepayStatus() == 0 && entity.getPreRepaymentMDto() == null) {
//                        正常的 申请提前还款
                        setSQTQHK(entity);
                    }

                    // Row status 5 disables both the repay button and the top-right text.
                    if (repaymentListBean.getStatus() == 5) {
//                        提前还款中 不可点击
                        btn_payback.setBackgroundColor(ContextCompat.getColor(this, R.color.light_text_color));
                        btn_payback.setClickable(false);
                        setMyTextViewRight("提前还款中");
                        getTextViewRight().setClickable(false);
                    } else {
//                        提前还款 但该期已还款 不可点击 只能显示
                        if (entity.getPreRepaymentMDto() != null && entity.getPreRepaymentMDto().getStatus() == 3) {
                            btn_payback.setBackgroundColor(ContextCompat.getColor(this, R.color.light_text_color));
                            btn_payback.setClickable(false);
                            setMyTextViewRight("提前还款");
                            getTextViewRight().setClickable(true);
                            getTextViewRight().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showRepaymentInfo(entity);
                                }
                            });
                        }

                        // The bar is shown only when a period is due and getIsPrepaymentNum is 0.
                        if (entity.getCurrentRepayPeriod() > 0 && entity.getIsPrepaymentNum() == 0) {
                            ll_bottom.setVisibility(View.VISIBLE);
                        } else {
                            ll_bottom.setVisibility(View.GONE);
                        }
                    }

                    // A record with status 2 re-enables the repay button and lets the top-right
                    // text show the audit opinion with a reapply action; returning here skips the
                    // status 1 and 4 checks below.
                    if (repaymentListBean.getStatus() != 3 && entity.getPreRepaymentMDto() != null && entity.getPreRepaymentMDto().getStatus() == 2) {
                        btn_payback.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryBlue));
                        btn_payback.setClickable(true);
                        setMyTextViewRight("提前还款驳回");
                        getTextViewRight().setClickable(true);
                        getTextViewRight().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String rejectReson = entity.getPreRepaymentMDto().getAuditOpinion();
                                // A null or empty opinion is replaced by an empty string so the
                                // dialog shows just the label.
                                if (StringUtil.isStrNull(rejectReson))
                                    rejectReson = "";
                                DialogUtils.showClosableDialog1(PaybackDetailActivity.this,
                                        "消息",
                                        new SpannableStringBuilder("驳回原因：" + rejectReson),
                                        "再次申请",
                                        new DialogUtils.ClosableDialogListener() {
                                            @Override
                                            public void onBtnClicked() {
                                                applyPreRepayment(entity);
                                            }
                                        });
                            }
                        });
                        return;
                    }

                }
            }
        }

        // Record status 1 and status 4 each grey out and disable the button, and leave the
        // top-right text unclickable with its own label.
        if (entity.getPreRepaymentMDto() != null && entity.getPreRepaymentMDto().getStatus() == 1) {
            btn_payback.setBackgroundColor(ContextCompat.getColor(this, R.color.light_text_color));
            btn_payback.setClickable(false);
            setMyTextViewRight("提前还款申请中");
            getTextViewRight().setClickable(false);
            return;
        }

        if (entity.getPreRepaymentMDto() != null && entity.getPreRepaymentMDto().getStatus() == 4) {
            btn_payback.setBackgroundColor(ContextCompat.getColor(this, R.color.light_text_color));
            btn_payback.setClickable(false);
            setMyTextViewRight("提前还款中");
            getTextViewRight().setClickable(false);
            return;
        }

    }

    /**
     * Shows the top-right action; tapping it opens a notice dialog whose trailing phrase links to
     * the rules screen, and the dialog's submit button calls applyPreRepayment.
     */
    private void setSQTQHK(final PaybackDetailEntiy.DataBean entity) {
        showMyRightView();
        setMyTextViewRight("申请提前还款");
        getTextViewRight().setClickable(true);
        getTextViewRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String noticeStr = "提前还款需要一次性还完本金，并需要按照规则还当期利息和承担相应的罚息以弥补出借人的损失。查看详细规则";
                SpannableStringBuilder ssb = new SpannableStringBuilder(noticeStr);
                // The span covers the last 6 characters of noticeStr, which is exactly the
                // trailing link phrase; shortening or rewording that phrase needs the offset
                // changed.
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(PaybackDetailActivity.this, PreRepaymentRuleActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link colour from the default draw state but removes the
                        // underline.
                        ds.setUnderlineText(false);
                    }
                }, noticeStr.length() - 6, noticeStr.length(), 0);
                DialogUtils.showClosableDialog(PaybackDetailActivity.this,
                        "申请提前还款",
                        ssb,
                        "提交申请",
                        false,
                        new DialogUtils.ClosableDialogListener() {
                            @Override
                            public void onBtnClicked() {
                                applyPreRepayment(entity);
                            }
                        });
            }
        });
    }

    /**
     * Applies for early repayment of the current period by sending memberId, productId and
     * currentRepayPeriod as query parameters.
     */
    private void applyPreRepayment(PaybackDetailEntiy.DataBean entity) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("productId", entity.getProductId());
        params.put("period", "" + entity.getCurrentRepayPeriod());
        LogUtils.logInterfaceByGet("https://app.lending-service.example/proxy/android//prePaymentApply.html", params);
        OkHttpUtils.get().url("https://app.lending-service.example/proxy/android//prePaymentApply.html")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logI("resulthp", response);
                        try {
                            JSONObject responseJO = new JSONObject(response);
                            // optInt returns 0 when the key is absent, so a response without a
                            // status also takes the success branch; any other status shows the
                            // server's msg.
                            int status = responseJO.optInt("status");
                            String msg = responseJO.optString("msg");
                            if (status == 0) {
                                DialogUtils.showClosableDialog(PaybackDetailActivity.this,
                                        "消息",
                                        new SpannableStringBuilder("还款申请提交成功！"),
                                        "确定",
                                        true,
                                        new DialogUtils.ClosableDialogListener() {
                                            @Override
                                            public void onBtnClicked() {
                                                // Refreshing after the user closes the success
                                                // dialog reloads the record, so the screen moves to
                                                // its applying state.
                                                refreshData();
                                            }
                                        });
                            } else {
                                showError("申请失败", msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the breakdown of the early-repayment amount, shows it for confirmation, and passes
     * the fetched data on to confirmPreRepayment when the user accepts.
     */
    private void showRepaymentInfo(final PaybackDetailEntiy.DataBean entity) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("productId", entity.getProductId());
        params.put("period", "" + entity.getCurrentRepayPeriod());
        ClientUtils.okGetWithMap("https://app.lending-service.example/proxy/android//preRepayInfo.html", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                LogUtils.logI("resulthp", json);
                final PreRepayInfoBean info = new Gson().fromJson(json, PreRepayInfoBean.class);
                String str0 = "应还总额：" + info.getData().getTotalRepayAmount() + "元";
                String str1 = "（含本金" + info.getData().getCapital();
                String str2 = "，利息" + info.getData().getInterest();
                String str3 = "，逾期罚息" + info.getData().getOverdueInterest();
                String str4 = "，提前还款罚息" + info.getData().getTotalDefaultInterest() + "）";

                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // In each call the last two numbers bound the highlighted amount: the start equals
                // the fixed label's length (5, 4, 3, 5 and 7 characters), and str0 and str4 end
                // one character early to leave out the trailing unit or closing bracket.
                ssb.append(StringUtil.changeTextStyle(str0, ContextCompat.getColor(PaybackDetailActivity.this, R.color.propertyOrange), 60, 5, str0.length() - 1));
                ssb.append(StringUtil.changeTextStyle(str1, ContextCompat.getColor(PaybackDetailActivity.this, R.color.propertyOrange), 40, 4, str1.length()));
                ssb.append(StringUtil.changeTextStyle(str2, ContextCompat.getColor(PaybackDetailActivity.this, R.color.propertyOrange), 40, 3, str2.length()));
                ssb.append(StringUtil.changeTextStyle(str3, ContextCompat.getColor(PaybackDetailActivity.this, R.color.propertyOrange), 40, 5, str3.length()));
                ssb.append(StringUtil.changeTextStyle(str4, ContextCompat.getColor(PaybackDetailActivity.this, R.color.propertyOrange), 40, 7, str4.length() - 1));
                DialogUtils.showClosableDialog(PaybackDetailActivity.this,
                        "还款确认",
                        ssb,
                        "申请还款",
                        false,
                        new DialogUtils.ClosableDialogListener() {
                            @Override
                            public void onBtnClicked() {
                                confirmPreRepayment(entity, info.getData());
                            }
                        });
            }

            @Override
            public void onDataError(String msg) {
                // Server-side errors show the returned message in the warning dialog.
                showError("获取提前还款信息失败", msg);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * repayTotal is the total from the info response, so the amount submitted is the one the user
     * saw in the confirmation dialog.
     */
    private void confirmPreRepayment(final PaybackDetailEntiy.DataBean dataBean1, PreRepayInfoBean.DataBean dataBean2) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("productId", dataBean1.getProductId());
        params.put("period", "" + dataBean1.getCurrentRepayPeriod());
        params.put("repayTotal", dataBean2.getTotalRepayAmount());
        LogUtils.logInterfaceByGet("https://app.lending-service.example/proxy/android//preRepay.html", params);
        OkHttpUtils.get().url("https://app.lending-service.example/proxy/android//preRepay.html")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures show a fixed network message instead of a server
                        // message.
                        showError("申请失败", "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logI("resulthp", response);
                        try {
                            JSONObject responseJO = new JSONObject(response);
                            int status = responseJO.optInt("status");
                            String msg = responseJO.optString("msg");
                            // Same status rule as applyPreRepayment: 0, or a missing status,
                            // counts as success, and closing the dialog reloads the schedule.
                            if (status == 0) {
                                DialogUtils.showClosableDialog(PaybackDetailActivity.this,
                                        "消息",
                                        new SpannableStringBuilder("提前还款成功！"),
                                        "确定",
                                        true,
                                        new DialogUtils.ClosableDialogListener() {
                                            @Override
                                            public void onBtnClicked() {
                                                refreshData();
                                            }
                                        });
                            } else {
                                showError("申请失败", msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Receives fund events from EventBus; the stored balance is what payback() compares against,
     * and the label shows the same value formatted.
     */
    @Subscribe
    public void setBanlance(UserFundEntity entity) {
        balance = entity.getData().getBalance();
        tv_available.setText(MoneyFormat.formatAddZero(entity.getData().getBalance()) + "元");
    }

    @Override
    public void pwdFailed(String msg) {
        mPersonalDealPwdDialog.setResult(false, msg);
    }

    @Override
    public void pwdSuccess() {
        mPersonalDealPwdDialog.setResult(true, "成功");
    }

    /**
     * Reads the row through productIndex set in payback(), then finishes so Back does not return
     * to the outdated schedule.
     */
    @Override
    public void paybackSuccess() {
        hideLoadingView();
        startActivity(new Intent(this, PaybackResultActivity.class)
                .putExtra("name", productNm)
                .putExtra("money", mEntities.get(productIndex).getRepayAmount())
                .putExtra("period", "" + mEntities.get(productIndex).getPeriod()));
        finish();
    }

    @Override
    public void paybackFailed(String msg) {
        hideLoadingView();
        showError("还款失败", msg);
    }

    /**
     * Shared error dialog: the title goes into the content line and the message into the reason
     * line, with a confirm button that only dismisses.
     */
    public void showError(String title, String msg) {
        new WarningDialog.Builder(this)
                .setContent(title)
                .setReason(msg)
                .showError()
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    /**
     * Holds the views of one inflated row so getView finds each view once per inflation.
     */
    public static class ViewHolder {
        public ImageView iv_check;
        public TextView tv_order;
        public TextView tv_date;
        public TextView tv_money;
        public TextView tv_fee;

        public View rootView;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_order = (TextView) rootView.findViewById(R.id.tv_order);
            this.iv_check = (ImageView) rootView.findViewById(R.id.iv_check);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            this.tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            this.tv_fee = (TextView) rootView.findViewById(R.id.tv_fee);
        }
    }

    /**
     * Draws one row per installment and, on the first matching row after each setData, marks it as
     * the default selection.
     */
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEntities.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the installment; callers read mEntities directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Set once a default row is chosen and reset by setData, so later getView calls, for
         * example while scrolling, do not add a second selection.
         */
        private boolean isSelectFirst = false;

        /**
         * Inflates a fresh row on every call and stores its views in the sparse arrays first,
         * because setCheckState reads them by position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(PaybackDetailActivity.this).inflate(R.layout.payback_detail_item,
                    parent,
                    false);
            ViewHolder vh = new ViewHolder(view);

            view.setTag(vh);
            // Order numbers are 1-based, so position 0 shows 1.
            vh.tv_order.setText((position + 1) + "");
            iv_checks.put(position, vh.iv_check);
            tv_orders.put(position, vh.tv_order);

//            预计还款
            switch (mEntities.get(position).getStatus()) {
                case 0:
//                    待还
                    vh.tv_date.setText(DateUtils.getDateSimple(mEntities.get(position).getRepayDate()) + "待还");
                    break;
                case 1:
//                    已还
                    vh.tv_date.setText(DateUtils.getDateSimple(mEntities.get(position).getRepayDate()) + "已还");
                    break;
                case 3:
                    vh.tv_date.setText(DateUtils.getDateSimple(mEntities.get(position).getRepayDate()) + "还款中");
                    break;
                default:
                    vh.tv_date.setText(DateUtils.getDateSimple(mEntities.get(position).getRepayDate()) + "还款中");
                    break;
            }

            vh.tv_money.setText(MoneyFormat.formatTwoDecimalPlaces(mEntities.get(position).getRepayAmount()) + "元");
            vh.tv_fee.setText(MoneyFormat.formatTwoDecimalPlaces(mEntities.get(position).getOverdueFee()) + "元");

//            default
            if (!isSelectFirst) {
                LogUtils.logHugh("trackId:" + trackId + " currentRepayPeriod:" + currentRepayPeriod + " mEntities currentRepayPeriod:" + mEntities.get(position).getPeriod());
                LogUtils.logHugh("mEntities trackId:" + mEntities.get(position).getTrackId());
                if (TextUtils.isEmpty(trackId)){
                    if (currentRepayPeriod != 0 && currentRepayPeriod == mEntities.get(position).getPeriod()) {
                        checked_items.add("" + position);
                        setCheckState(position, true);
                        vh.tv_date.setTextColor(getResources().getColor(R.color.main_tab_color));
                        vh.tv_money.setTextColor(getResources().getColor(R.color.main_tab_color));
                        vh.tv_fee.setTextColor(getResources().getColor(R.color.main_tab_color));
                        isSelectFirst = true;
                        tv_nonpay.setText(MoneyFormat.formatAddZero(mEntities.get(position).getRepayAmount()));
                    }
                } else {
                    if (mEntities.get(position).getTrackId().equals(trackId)) {
                        checked_items.add("" + position);
                        setCheckState(position, true);
                        vh.tv_date.setTextColor(getResources().getColor(R.color.main_tab_color));
                        vh.tv_money.setTextColor(getResources().getColor(R.color.main_tab_color));
                        vh.tv_fee.setTextColor(getResources().getColor(R.color.main_tab_color));
                        isSelectFirst = true;
                        tv_nonpay.setText(MoneyFormat.formatAddZero(mEntities.get(position).getRepayAmount()));
                    }
                }
            }
            return view;
        }

        /**
         * Shows the check icon in place of the order number when checked, and the reverse
         * otherwise; the position must already be registered by getView.
         */
        void setCheckState(int position, boolean checked) {
            if (checked) {
                iv_checks.get(position).setVisibility(View.VISIBLE);
                tv_orders.get(position).setVisibility(View.GONE);
            } else {
                iv_checks.get(position).setVisibility(View.GONE);
                tv_orders.get(position).setVisibility(View.VISIBLE);
            }
        }
    }
}
