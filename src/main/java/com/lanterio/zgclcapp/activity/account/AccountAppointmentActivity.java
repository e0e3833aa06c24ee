/*
 * Runs the project appointment screen, where a logged-in member sets an intended amount, a period
 * range and a minimum rate. On start, three independent requests run: one loads the member's saved
 * setting, one loads a tip page and one loads a password-free authorization flag. getSetting maps
 * the server's reply to one of four screen states: blank form, queued, appointment succeeded or
 * purchase succeeded. Each state shows, hides and enables controls and sets the flags success,
 * isInline and contactServer, which decide what the apply, modify and cancel clicks do. A
 * successful save or cancel calls getSetting again, so the screen is redrawn from the server's
 * reply.
 */
package com.lanterio.zgclcapp.activity.account;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vise.log.ViseLog;
import com.vise.xsnow.common.GSONUtil;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.AppointmentConfigBean;
import com.lanterio.zgclcapp.bean.BaseBean;
import com.lanterio.zgclcapp.bean.WarmTip;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.views.DialogAuthorization;
import com.lanterio.zgclcapp.views.ListPopup;
import com.lanterio.zgclcapp.views.dialog.BaseNiceDialog;
import com.lanterio.zgclcapp.views.dialog.NiceDialog;
import com.lanterio.zgclcapp.views.dialog.ViewConvertListener;
import com.lanterio.zgclcapp.views.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目预约
 */
public class AccountAppointmentActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Shown only in the queued and appointment-succeeded states; it is hidden for a blank form and
     * for a completed purchase.
     */
    private LinearLayout appointment_config_cell;
    /**
     * Holds the amount in units of ten thousand. saveAppointment accepts 1 to 50, and getSetting
     * fills it with the server amount divided by 10000, so 300000 shows as 30.
     */
    private EditText appointment_amount;
    private TextView appointment_deadline;
    /**
     * appointment_1 to appointment_4 are only enabled and disabled together with the rest of the
     * form.
     */
    private TextView appointment_1;
    private TextView appointment_2;
    private TextView appointment_3;
    private TextView appointment_4;
    private TextView appointment_rate;
    private TextView appointment_invest_success;
    private TextView appointment_cancel;
    private TextView appointment_modify;
    private TextView appointment_tip;
    private AppCompatButton appointment_apply;
    private WebView appointment_web;

    /**
     * The index into this array is stored in period and sent to the server, and the label itself
     * is sent as periodScope. Index 0 is the default for a blank form.
     */
    private static final String[] periodArray = {"不限", "1个月(含)以内", "1-3(含)个月", "3-6(含)个月", "6-12(含)个月"};
    /**
     * Has two roles: it is the default index for both period and rate in startAppointment, and it
     * is the type tag selectDialog compares against to tell a period choice from a rate choice
     * (the rate picker passes 1).
     */
    private static final int PERIOD = 0;
    /**
     * Indexed the same way as periodArray; the chosen label is sent with its percent sign removed.
     */
    private static final String[] rateArray = {"不限", "不小于4%", "不小于5%", "不小于6%", "不小于7%"};

    private static final String appointment = "发起预约";
    private static final String appointing = "预约排队中";
    private static final String invest_success = "购买成功 查看>";
    private static final String appointment_success = "预约成功";
    private static final String confirmModify = "修改预约配置";
    private ListPopup popup;
    private int period;
    private String periodScope = "不限";
    private int rate;
    private String rateScope = "不限";
    /**
     * True once the appointment or a purchase has succeeded; while it is set, the apply button
     * opens the history instead of saving.
     */
    private boolean success = false;
    /**
     * Set when the server reports two or more failures and blocks the apply button; nothing in
     * this class sets it back to false.
     */
    private boolean contactServer = false;
    /**
     * Id of the member's existing setting, or null for a new one; save and cancel both send it.
     */
    private String appointmentSetId;
    private long appointmentAmount;
    /**
     * Stays false until the authorization request succeeds, so a tap on apply before that reply,
     * or after a failed check, shows the authorization dialog.
     */
    private boolean isAuthorization;
    /**
     * True only while the appointment is queued; prepareModify then lets the user edit without a
     * warning.
     */
    private boolean isInline = false;

    @Override
    protected BasePresenter createPresenter() {
        // Network work is done directly in this activity, so the presenter the base class requires
        // does nothing.
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.account_appointment_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("项目预约");
        setMyTextViewRight("历史预约");
        appointment_config_cell = (LinearLayout) findViewById(R.id.appointment_config_cell);
        appointment_amount = (EditText) findViewById(R.id.appointment_amount);
        appointment_deadline = (TextView) findViewById(R.id.appointment_deadline);
        appointment_1 = (TextView) findViewById(R.id.appointment_1);
        appointment_2 = (TextView) findViewById(R.id.appointment_2);
        appointment_3 = (TextView) findViewById(R.id.appointment_3);
        appointment_4 = (TextView) findViewById(R.id.appointment_4);
        appointment_rate = (TextView) findViewById(R.id.appointment_rate);
        appointment_cancel = (TextView) findViewById(R.id.appointment_cancel);
        appointment_modify = (TextView) findViewById(R.id.appointment_modify);
        appointment_invest_success = (TextView) findViewById(R.id.appointment_invest_success);
        appointment_apply = (AppCompatButton) findViewById(R.id.appointment_apply);
        popup = new ListPopup(this);
        appointment_apply.setOnClickListener(this);
        appointment_deadline.setOnClickListener(this);
        appointment_rate.setOnClickListener(this);
        appointment_cancel.setOnClickListener(this);
        appointment_modify.setOnClickListener(this);
        appointment_web = (WebView) findViewById(R.id.appointment_web);

        // Returning true consumes every touch before the web view handles it, so the tip page
        // cannot be scrolled or tapped.
        appointment_web.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // These three requests run independently, and their callbacks may arrive in any order.
        getSetting();
        fetchTip();
        getAuthorizationStatus();
    }

    private void fetchTip() {
        // Loads tip category "6" and shows only the first tip's HTML; an empty list or any error
        // leaves the web view unchanged.
        ClientUtils.fetchWarmTips("6", new ParseResponse<List<WarmTip>>() {
            @Override
            public void onSuccess(List<WarmTip> data) {
                if (data.size() > 0) {
                    appointment_web.loadData(data.get(0).getWptContent(), "text/html;charset=UTF-8", null);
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

    private void getSetting() {
        // Both callbacks close this dialog. Save and cancel call this method to refresh, so the
        // dialog is shown again then.
        DialogUtils.showWaitDialog(this);
        ViseHttp.GET()
                .suffixUrl("mobile/appointmentSet/findAppointmentSetByMemberId.html")
                .addParam("memberId", LoginUtils.getMemberId())
                .addParam("platName", "android")
                .request(this, new ACallback<BaseBean<AppointmentConfigBean>>() {
                    @Override
                    public void onSuccess(BaseBean<AppointmentConfigBean> bean) {
                        ViseLog.d(GSONUtil.gson().toJson(bean));
                        AppointmentConfigBean  data = bean.getData();
                        // With no saved setting, the screen shows a blank form.
                        if (data == null) {
                            startAppointment();
                        } else {
                            // Status 0 means queued, and the saved values are filled in read-only.
                            // Any status other than 0 or 1 leaves the screen as it was and only
                            // records the id.
                            if (data.getStatus() == 0) {
                                onAppointment();
                                appointment_amount.setText((data.getAppointmentAmount() / 10000) + "");
                                setPeriodAndRate(data.getPeriod(), data.getRate());
                            }
                            if (data.getStatus() == 1) {
                                // After two or more failures the form is reset, and contactServer
                                // locks the apply button.
                                if (data.getFailNum() >= 2) {
                                    contactServer = true;
                                    startAppointment();
                                } else {
                                    // proStatus 32 leads to the appointment-succeeded state, 30,
                                    // 60 or 80 to the purchase-succeeded state, and any other
                                    // value to a blank form.
                                    if (data.getProStatus() == 32) {
                                        AppointSuccess();
                                        appointment_amount.setText((data.getAppointmentAmount() / 10000) + "");
                                        setPeriodAndRate(data.getPeriod(), data.getRate());
                                    } else if (data.getProStatus() == 30 || data.getProStatus() == 60 || data.getProStatus() == 80) {
                                        investSuccess();
                                        appointment_amount.setText((data.getAppointmentAmount() / 10000) + "");
                                        setPeriodAndRate(data.getPeriod(), data.getRate());
                                    } else {
                                        startAppointment();
                                    }
                                }
                            }

                            // This is assigned after the branches, so even when startAppointment
                            // has just cleared the id, a non-null setting keeps its id and the
                            // next save sends it.
                            appointmentSetId = data.getAppointmentSetId();
                        }
                        DialogUtils.cancelWaitDialog();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ViseLog.d(message);
                        DialogUtils.cancelWaitDialog();
                    }
                });

    }


    private void checkHasAppointment() {
        // Maps a count of appointing products to a state: a count above zero shows the succeeded
        // state, and zero or less shows the queued state.
        ViseHttp.GET()
                .suffixUrl("mobile/appointmentSet/appointmentingProduct.html")
                .addParam("memberId", LoginUtils.getMemberId())
                .request(this, new ACallback<BaseBean<Integer>>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> integerBaseBean) {
                        ViseLog.d(integerBaseBean);
                        if (integerBaseBean.getData() > 0) {
                            AppointSuccess();
                        } else {
                            onAppointment();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ViseLog.d(message);
                    }
                });
    }


    private void saveAppointment() {
        // Checks run in this order: empty text, then parse, then the range 1 to 50. For example,
        // "0" fails the lower bound and "51" the upper; each failure shows a dialog and sends no
        // request.
        if (TextUtils.isEmpty(appointment_amount.getText().toString().trim())) {
            DialogUtils.showWarmingDialog(this, "请输入金额", null, "确定", null);
            return;
        } else {
            try {
                appointmentAmount = Long.valueOf(appointment_amount.getText().toString().trim());
                if (appointmentAmount < 1) {
                    DialogUtils.showWarmingDialog(this, "意向出借金额不能少于1万", null, "确定", null);
                    return;
                }

                if (appointmentAmount > 50) {
                    DialogUtils.showWarmingDialog(this, "意向出借金额不能大于50万", null, "确定", null);
                    return;
                }
            } catch (NumberFormatException e) {
                // Text that cannot be parsed is rejected and no request is sent.
                e.printStackTrace();
                DialogUtils.showWarmingDialog(this, "请输入金额", null, "确定", null);
                return;
            }
        }

        // The apply button stays unclickable until a callback restores it, so a second tap cannot
        // submit again while this request is running.
        appointment_apply.setClickable(false);
        DialogUtils.showWaitDialog(this);
        // period and rate go as index numbers and the scopes as labels; appointmentSetId is null
        // for a first save.
        ViseHttp.GET()
                .suffixUrl("mobile/appointmentSet/saveAppointmentSet.html")
                .addParam("memberId", LoginUtils.getMemberId())
                .addParam("appointmentAmount", appointmentAmount + "")
                .addParam("appointmentSetId", appointmentSetId)
                .addParam("accountCd", LoginUtils.getInvestorAccountCd())
                .addParam("period", period + "")
                .addParam("rate", rate + "")
                .addParam("periodScope", periodScope)
                .addParam("rateScope", rateScope.replace("%", ""))
                .addParam("platName", "android")
                .request(this, new ACallback<BaseBean<String>>() {
                    @Override
                    public void onSuccess(BaseBean<String> stringBaseBean) {
                        // The refresh redraws the screen from the server, and getSetting's own
                        // callbacks close the wait dialog, so this branch does not. A non-zero
                        // status in the reply is shown to the user as a message.
                        getSetting();
                        appointment_apply.setClickable(true);
                        ViseLog.d(stringBaseBean);
                        if (stringBaseBean.getStatus() != 0) {
                            DialogUtils.showCommonMessage(AccountAppointmentActivity.this, stringBaseBean.getMsg());
                        }

                    }

                    @Override
                    public void onFail(int code, String message) {
                        DialogUtils.cancelWaitDialog();
                        DialogUtils.showCommonMessage(AccountAppointmentActivity.this, message);
                        appointment_apply.setClickable(true);
                    }
                });
    }

    private void cancelAppointment() {
        // Nothing is sent until the user confirms; the negative button does nothing.
        DialogUtils.showWarmingDialog(this, "取消预约", "您正在取消您已经发起的项目预约，排队 的名次将被取消。 ", "返回", "确认", new DialogUtils.WarningDialogListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                DialogUtils.showWaitDialog(AccountAppointmentActivity.this);
                ViseHttp.GET()
                        .suffixUrl("mobile/appointmentSet/cancleAppointmentSet.html")
                        .addParam("appointmentSetId", appointmentSetId)
                        .request(AccountAppointmentActivity.this, new ACallback<BaseBean<String>>() {
                            @Override
                            public void onSuccess(BaseBean<String> stringBaseBean) {
                                // startAppointment does not touch success, so clearing it here
                                // lets the apply button save again if the refresh returns a blank
                                // form.
                                success = false;
                                ViseLog.d(stringBaseBean);
                                getSetting();
                                DialogUtils.cancelWaitDialog();
                            }

                            @Override
                            public void onFail(int code, String message) {
                                // A failed cancel only closes the dialog; the screen keeps its
                                // current state and no message is shown.
                                DialogUtils.cancelWaitDialog();
                            }
                        });
            }
        });
    }

    /**
     * Reuses the single ListPopup created in initView and replaces its data and anchor each time
     * it is called.
     */
    private void showPopupWithData(final List<String> data, View anchor) {
        popup.setData(data);
        popup.setAnchorView(anchor);
        popup.setDropDownGravity(Gravity.BOTTOM);
        popup.show();
    }

    /**
     * Disables the same eight controls that enableUi below turns back on.
     */
    private void unableUi() {
        appointment_apply.setEnabled(false);
        appointment_amount.setEnabled(false);
        appointment_1.setEnabled(false);
        appointment_2.setEnabled(false);
        appointment_3.setEnabled(false);
        appointment_4.setEnabled(false);
        appointment_deadline.setEnabled(false);
        appointment_rate.setEnabled(false);
    }

    private void enableUi() {
        appointment_apply.setEnabled(true);
        appointment_amount.setEnabled(true);
        appointment_1.setEnabled(true);
        appointment_2.setEnabled(true);
        appointment_3.setEnabled(true);
        appointment_4.setEnabled(true);
        appointment_deadline.setEnabled(true);
        appointment_rate.setEnabled(true);
    }

    /** Shows the period and rate at these indexes and keeps them for the next save. */
    private void setPeriodAndRate(int period, int rate) {
        this.period = period;
        periodScope = periodArray[period];
        this.rate = rate;
        rateScope = rateArray[rate];
        appointment_deadline.setText(periodScope);
        appointment_rate.setText(rateScope);
    }

    /**
     * Blank-form state: clears the amount and the id, resets both choices to index 0, hides the
     * config row and the purchase notice, and enables the form. It leaves success and isInline as
     * they were.
     */
    private void startAppointment() {
        appointmentAmount = 0;
        appointment_amount.setText("");
        setPeriodAndRate(PERIOD, PERIOD);

        appointmentSetId = null;
        appointment_config_cell.setVisibility(View.GONE);
        appointment_invest_success.setVisibility(View.GONE);
        appointment_apply.setText(appointment);
        enableUi();
    }

    /**
     * Queued state: the config row is shown and the form is read-only until prepareModify
     * re-enables it.
     */
    private void onAppointment() {
        appointment_config_cell.setVisibility(View.VISIBLE);
        appointment_invest_success.setVisibility(View.GONE);
        isInline = true;
        appointment_apply.setText(appointing);
        unableUi();
    }

    /**
     * Appointment-succeeded state: success makes apply open the history, and isInline being false
     * makes modify ask for confirmation first.
     */
    private void AppointSuccess() {
        appointment_config_cell.setVisibility(View.VISIBLE);
        appointment_invest_success.setVisibility(View.GONE);
        isInline = false;
        success = true;
        appointment_apply.setText(appointment_success);
        unableUi();
    }

    /**
     * Disables the whole form, then re-enables only the apply button, so that with success set a
     * tap on it opens the history with "one" set to true.
     */
    private void investSuccess() {
        appointment_apply.setText(invest_success);
        appointment_invest_success.setVisibility(View.VISIBLE);
        appointment_config_cell.setVisibility(View.GONE);
        unableUi();
        success = true;
        appointment_apply.setEnabled(true);
    }

    /**
     * On either path the apply button ends up reading the modify label, and a tap on it saves with
     * the existing appointmentSetId.
     */
    private void prepareModify() {
        if (isInline) {
            appointment_apply.setText(confirmModify);
            enableUi();
        } else {
            DialogUtils.showWarmingDialog(this, "修改预约", "您的预约已经成功，如现在修改预约设置， 您的成功预约将变为无效，需要重新排队！ ", "取消", "确认修改", new DialogUtils.WarningDialogListener() {
                @Override
                public void onNegativeBtnClick() {

                }

                @Override
                public void onPositiveBtnClick() {
                    // Clearing success makes the next tap on apply save the setting instead of
                    // opening the history.
                    success = false;
                    appointment_apply.setText(confirmModify);
                    enableUi();
                }
            });
        }
    }

    private void viewHistory(boolean isSeeOne) {
        Intent intent = new Intent(this, AppointmentHistory.class);
        // The apply button passes true and the title-bar action passes false.
        intent.putExtra("one", isSeeOne);
        startActivity(intent);
    }

    @Override
    public void clickMyTextViewRight() {
        viewHistory(false);
    }

    /**
     * Shows the labels as a bottom sheet. The tapped position is stored as the index and its label
     * is displayed; positions match array indexes because the list is built from the same array.
     */
    private void selectDialog(final List<String> data, final int type) {
        NiceDialog.init()
                .setLayoutId(R.layout.list_choise_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        ListView listView = holder.getView(R.id.chose_list);
                        PopAdapter adapter = new PopAdapter(AccountAppointmentActivity.this);
                        adapter.setData(data);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Any type other than PERIOD is treated as a rate choice.
                                if (type == PERIOD) {
                                    periodScope = periodArray[position];
                                    period = position;
                                    appointment_deadline.setText(periodScope);
                                } else {
                                    rateScope = rateArray[position];
                                    rate = position;
                                    appointment_rate.setText(rateScope);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getFragmentManager());
    }

    /**
     * setData replaces the list reference without copying it; the constructor's empty list keeps
     * getCount at 0 until then.
     */
    private class PopAdapter extends BaseAdapter {

        private List<String> data;
        private Context context;

        public PopAdapter(Context context) {
            this.context = context;
            data = new ArrayList<>();
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row and its holder are inflated only when no recycled view is given; recycled rows
            // reuse the holder stored in the tag.
            if (convertView == null) {
                VH holder = new VH();
                convertView = LayoutInflater.from(context).inflate(R.layout.province_list_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.province_item_text);
                convertView.setTag(holder);
            }
            VH holder = (VH) convertView.getTag();
            holder.text.setText(data.get(position));
            return convertView;
        }

        private class VH {
            private TextView text;
        }

    }

    private void getAuthorizationStatus() {
        // The account type picks the transaction code; any other type sends an empty code.
        String transactionTypeCode = "";
        if (LoginUtils.getAccountType().equals("a")) {
            transactionTypeCode = "42703";
        } else if (LoginUtils.getAccountType().equals("b")) {
            transactionTypeCode = "42707";
        }
        Map<String, String> params = new HashMap<>();
        params.put("accountCd", LoginUtils.getInvestorAccountCd());
        params.put("transactionTypeCode", transactionTypeCode);
        ClientUtils.okPost("https://api.example/proxy/android/member/accountFreePwd/isFreePwd", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jObject = new JSONObject(json);
                    // optBoolean gives false when "data" is missing or cannot be read as a
                    // boolean. Parse, data and network errors leave the flag unchanged.
                    isAuthorization = jObject.optBoolean("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appointment_apply:
                // Checks run in this order: locked, already succeeded, not authorized, and only
                // then save.
                if (contactServer) {
                    DialogUtils.showWarmingDialog(this, "功能锁定", "您的预约功能已被锁定，请联系客服解锁！", null, "确认", null);
                    return;
                }
                if (success) {
                    viewHistory(true);
                } else {
                    // Without authorization, the dialog is shown and nothing is saved.
                    if (!isAuthorization) {
                        DialogAuthorization dialogAuthorization = new DialogAuthorization(this);
                        if (!dialogAuthorization.isShowing()) {
                            dialogAuthorization.show();
                        }
                        return;
                    }
                    saveAppointment();
                }
                break;
            case R.id.appointment_deadline:
                selectDialog(Arrays.asList(periodArray), PERIOD);
                break;
            case R.id.appointment_rate:
                // Passing 1 selects the rate branch in selectDialog.
                selectDialog(Arrays.asList(rateArray), 1);
                break;
            case R.id.appointment_cancel:
                cancelAppointment();
                break;
            case R.id.appointment_modify:
                prepareModify();
                break;

        }
    }

}
