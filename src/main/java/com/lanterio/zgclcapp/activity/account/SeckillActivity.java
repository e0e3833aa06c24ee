/*
 * Shows the seckill coupon screen: it reads the coupon id, status and usage cap from the starting
 * intent, fetches the products that coupon can be booked on, and lists them in a pull-to-refresh
 * list. Each row shows the remaining amount, rate, period and repayment method. The coupon status
 * decides whether rows offer booking or cancelling. Booking first goes through a password check
 * and then opens the product detail screen. Cancelling asks for confirmation, calls the cancel
 * endpoint, and on acknowledgement returns RESULT_OK with a refresh flag. The adapter's list is
 * the shared state: pull-down refresh clears it, and loadData appends to it.
 */
package com.lanterio.zgclcapp.activity.account;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.vise.log.ViseLog;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.BaseBean;
import com.lanterio.zgclcapp.bean.SecKillBean;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.ShowInfoDialog;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeckillActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Holds the products; because loadData only appends, the list reflects the latest response
     * only when it was cleared before the request.
     */
    private Adapter adapter;

    private PullToRefreshRecyclerView recyclerView;

    /**
     * Built once in initView with the rules layout and shown from the action bar's right text.
     */
    private ShowInfoDialog infoDialog;

    // 秒杀券ID
    private String couponId;

    // 可使用的产品类型
    private int usableProType;

    // 状态
    private int couponStatus;

    // 使用上限
    private double couponAmount;

    /**
     * Banner reading "usage cap is N 元"; loadData shows it when a response has products and hides
     * it when a response has none.
     */
    private TextView sec_kill_amount;

    // 客户类型
    private String memberKind;

    /**
     * Returns a presenter whose getData does nothing; this screen loads its data directly in
     * loadData instead.
     */
    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_seckill_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("秒杀券");
        setMyTextViewRight("使用规则");
        adapter = new Adapter();

        // Extras are read before the first loadData because the request sends couponId. Missing
        // extras fall back to 0, so a missing status makes rows offer booking, and a missing
        // amount shows a cap of 0.
        couponId = getIntent().getStringExtra("couponId");
        usableProType = getIntent().getIntExtra("usableProType", 0);
        couponStatus = getIntent().getIntExtra("status", 0);
        couponAmount = getIntent().getDoubleExtra("amount", 0.0D);

        // Any login strategy other than the personal one is sent to the server as member kind "1".
        if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
            // 个人
            memberKind = "0";
        } else {
            //企业
            memberKind = "1";
        }

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.sec_kill_list_view);
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Only pull-down reloads; pull-up loading is switched off and its callback below is left
        // empty.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setPullLoadEnabled(false);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing first is needed because loadData appends; without it each refresh would
                // add the same products again. Notifying right away empties the list while the
                // request runs.
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        loadData();

        infoDialog = new ShowInfoDialog(this);
        infoDialog.setInfoContent(R.layout.seckill_rull_info);
        infoDialog.setInfoTitle("使用规则");

        sec_kill_amount = (TextView) findViewById(R.id.sec_kill_amount);
        String redgift = "本秒杀券使用上限为";
        // The cast truncates the cap to whole units, e.g. 1500.75 becomes "1500".
        String mOrder = (int) couponAmount+"";
        String mUnit = "元";
        // The banner is built from three colored ranges: gray text, orange amount, gray unit. With
        // the 9-character prefix and an amount of "500", orange covers [9,12) and the unit covers
        // [12,13).
        ForegroundColorSpan mS = new ForegroundColorSpan(getResources()
                .getColor(R.color.propertyOrange));
        // 创建一个 SpannableStringBuilder对象
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(redgift);
        ForegroundColorSpan grayS = new ForegroundColorSpan(getResources()
                .getColor(R.color.gray));
        builder.setSpan(grayS, 0, redgift.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(mOrder);
        builder.setSpan(mS, redgift.length(), redgift.length()
                + mOrder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(mUnit);
        ForegroundColorSpan grayS1 = new ForegroundColorSpan(getResources()
                .getColor(R.color.gray));
        // INCLUSIVE_INCLUSIVE on the last range would also color text appended at the end, but
        // nothing is appended after the unit.
        builder.setSpan(grayS1, redgift.length() + mOrder.length(),
                redgift.length() + mOrder.length() + mUnit.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sec_kill_amount.setText(builder);

    }

    /**
     * The rules dialog is shown only when it is not already showing, so repeated taps do not
     * re-show it; touching outside it does not dismiss it.
     */
    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        if (infoDialog != null && !infoDialog.isShowing()) {
            infoDialog.show();
            infoDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * GETs the products for this coupon with memberId, couponId, isForApp=1 and memberKind. Both
     * success and failure end the pull-up and pull-down refresh states, so the spinner stops
     * whichever gesture started the load.
     */
    private void loadData() {
        ViseHttp.GET()
                .suffixUrl("mobile/couponAppoint/queryProductForYuYue.html")
                .addParam("memberId", LoginUtils.getMemberId())
                .addParam("couponId", couponId)
                .addParam("isForApp", "1")
                .addParam("memberKind", memberKind)
                .request(this, new ACallback<BaseBean<List<SecKillBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<SecKillBean>> listBaseBean) {
                        ViseLog.d(listBaseBean);
                        List<SecKillBean> list = listBaseBean.getData();
                        // Banner visibility follows only this response. A null or empty data list
                        // adds nothing to the adapter.
                        if (list != null && list.size() > 0) {
                            adapter.getList().addAll(list);
                            adapter.notifyDataSetChanged();
                            sec_kill_amount.setVisibility(View.VISIBLE);
                        }else {
                            sec_kill_amount.setVisibility(View.GONE);
                        }
                        // Checks the whole adapter list rather than the response. After a
                        // pull-down clear the two are the same, so an empty result shows the "no
                        // seckill items" message.
                        if (adapter.getList().size() <= 0) {
                            DialogUtils.showCommonMessage(SeckillActivity.this, "当前没有秒杀项目");
                        }
                        recyclerView.onPullUpRefreshComplete();
                        recyclerView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        recyclerView.onPullUpRefreshComplete();
                        recyclerView.onPullDownRefreshComplete();
                    }
                });
    }

    /**
     * Shows a wait dialog, then sends couponId as the appointmentId to the cancel endpoint. On
     * success, the screen closes only after the user presses the positive button of the "取消成功"
     * message. A server error shows the server's message text.
     */
    private void cancelSecKill() {
        DialogUtils.showWaitDialog(this);
        Map<String,String> params = new HashMap<>();
        params.put("appointmentId", couponId);
        ClientUtils.useGet("mobile/couponAppoint/cancleAppointment.html", params, new ParseResponse<Object>() {
            @Override
            public void onSuccess(Object o) {
                DialogUtils.showCommonMessage(SeckillActivity.this, "取消成功", false, new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        // The "refresh" extra tells the caller to reload its coupon list.
                        setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                        finish();
                    }
                });
            }

            @Override
            public void onError(int errCode, String msg) {
                DialogUtils.showCommonMessage(SeckillActivity.this, msg);
            }

            @Override
            public void onFailed(int i, String s) {

            }
        }, new TypeToken<Object>() {
        });
        ViseLog.d("取消秒杀");
    }

    /**
     * Inflates each row from the item layout with the parent passed but not attached, leaving
     * attachment to the RecyclerView.
     */
    class Adapter extends BaseAdapter<SecKillBean> {

        @Override
        public BaseViewHolder<SecKillBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(SeckillActivity.this).inflate(R.layout.seckill_item_layout, parent, false));
        }
    }

    /**
     * Binds one SecKillBean into a row. Every view property is set on each bind, because holders
     * are reused for different products.
     */
    class Holder extends BaseViewHolder<SecKillBean> {

        // 项目标题
        private TextView seckill_project_title;

        // 秒杀金额
        private TextView seckill_amount;

        // 收益率
        private TextView seckill_rate;

        // 期限
        private TextView seckill_period;

        // 还款方式
        private TextView seckill_payment_way;

        // 预约按钮
        private TextView seckill_appointment;

        // 取消预约
        private TextView seckill_cancel_appointment;

        public Holder(View itemView) {
            super(itemView);
            seckill_project_title = (TextView) itemView.findViewById(R.id.seckill_project_title);
            seckill_amount = (TextView) itemView.findViewById(R.id.seckill_amount);
            seckill_rate = (TextView) itemView.findViewById(R.id.seckill_rate);
            seckill_period = (TextView) itemView.findViewById(R.id.seckill_period);
            seckill_payment_way = (TextView) itemView.findViewById(R.id.seckill_payment_way);
            seckill_appointment = (TextView) itemView.findViewById(R.id.seckill_appointment);
            seckill_cancel_appointment = (TextView) itemView.findViewById(R.id.seckill_cancel_appointment);
        }

        @Override
        public void onBind(final SecKillBean secKillBean, int position) {
            super.onBind(secKillBean, position);
            seckill_project_title.setText(secKillBean.getProductNm());
            // Remaining amount is (reservationQuantity − reservationCastQuantity) × unitPrice. For
            // example, 10 reserved, 3 cast and a unit price of 1000 gives 7000, formatted by
            // MoneyFormat with 元 appended.
            double price = secKillBean.getReservationQuantity() * secKillBean.getUnitPrice() - secKillBean.getReservationCastQuantity() * secKillBean.getUnitPrice();
            seckill_amount.setText(MoneyFormat.formatAddZero(price) + "元");
            // The rate is scaled by 100 before the percent sign is appended.
            seckill_rate.setText(secKillBean.getRate() * 100.0F + "%");
            // The period number is followed by the unit text that ToolUtils derives from
            // periodType.
            seckill_period.setText(secKillBean.getPeriod() + ToolUtils.formatPeriod(secKillBean.getPeriodType()));
            seckill_payment_way.setText(secKillBean.getRepayMethodName());
            // 预约按钮
            seckill_appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 查询是否已经设置了密码
                    HttpHelper.isSetPassword(SeckillActivity.this,new HttpHelper.OnIsSetPasswordListener() {
                        @Override
                        public void notSet() {
                            InformationDetailActivity.startActivityFromSecKill(SeckillActivity.this,true,secKillBean.getProductId(),couponId,secKillBean.getReservationQuantity(),secKillBean.getReservationCastQuantity());
                        }
                    });
                }
            });

            // Status comes from the intent, so every row shows the same state. Nonzero disables
            // booking with "已预约" and shows cancel; zero enables "开始预约". In the zero case cancel is
            // made INVISIBLE rather than GONE, so it still takes up its space.
            if (couponStatus != 0) {
                seckill_appointment.setEnabled(false);
                seckill_appointment.setText("已预约");
                seckill_cancel_appointment.setVisibility(View.VISIBLE);
            } else {
                seckill_appointment.setEnabled(true);
                seckill_appointment.setText("开始预约");
                seckill_cancel_appointment.setVisibility(View.INVISIBLE);
            }

            // Only the confirm button of the warning dialog triggers cancelSecKill; the back
            // button just closes the dialog.
            seckill_cancel_appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showWarmingDialog(SeckillActivity.this, "秒杀券取消使用", "您正在取消已使用的秒杀券，取消后该 秒杀券可再次使用。 ", "返回", "确认", new DialogUtils.WarningDialogListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            cancelSecKill();
                        }
                    });
                }
            });

        }
    }
}
