/*
 * Shows the summary of one bidding product with a live countdown, its top four bids and a rotating
 * ad banner. initView wires the views and the pull-to-refresh handler, then calls
 * getDataFromServer, which sends three presenter requests whose results come back through the view
 * callbacks below. getDataSuccess passes the detail to setData, which fills the summary, fetches
 * server time and starts startTimer. The timer's background thread advances the shared
 * serviceCurrentTime and posts Messages to handler, which updates lastDays on the main thread.
 * onDestroyView stops the timer and resets its guard so the next view can start a fresh one.
 */
package com.lanterio.zgclcapp.fragments.infomationFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.ADDetailActivity;
import com.lanterio.zgclcapp.activity.MFActivity.CompeteRuleActivity;
import com.lanterio.zgclcapp.base.AdapterBase;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.CountEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.RegularMoneyListEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.RegularMoneyInformationTopPresenter;
import com.lanterio.zgclcapp.mvp.view.RegularMoneyInformationTopView;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.InformationTopPtr;
import com.lanterio.zgclcapp.views.MarqueeTextView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RegularMoneyInformationTopFragment extends BaseUIFragment<RegularMoneyInformationTopView, RegularMoneyInformationTopPresenter> implements RegularMoneyInformationTopView{
    private ImageView icon;
    private TextView holdDays;
    private TextView lastDays;
    private TextView limitDays;
    private TextView money;
    private TextView minMoney;
    private TextView repayMethod;
    private TextView rate;
    private TextView tvCompeteRule;
    private ListView listView;
    private InformationTopPtr refreshLayout;
    private ViewFlipper vfBannerAd;
    private LinearLayout repayLayout;
    private View listViewHeader;
    private Adapter adapter;
    /**
     * May stay null; header clicks are then ignored, because the listener is checked at click
     * time, not when it is set.
     */
    private NextPageListener nextPageListener;
    private Handler handler;
    /**
     * Server clock in milliseconds; set by setData on every detail load and advanced by 1000 on
     * each timer tick.
     */
    private long serviceCurrentTime = 0;
    /**
     * Guards startTimer so each view runs at most one Timer; later detail loads only reset
     * serviceCurrentTime, and the running task keeps the entity from its first call.
     */
    private boolean isFirstInitTimer = true;
    private Timer timer;

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.regular_money_information_top_page,null);

    }

    @Override
    protected RegularMoneyInformationTopPresenter createPresenter() {
        return new RegularMoneyInformationTopPresenter();
    }

    public void setNextPageListener(NextPageListener nextPageListener){
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void initView() {
        super.initView();

        icon = (ImageView) findViewThroughId(R.id.icon);
        holdDays = (TextView) findViewThroughId(R.id.hold_days);
        lastDays = (TextView) findViewThroughId(R.id.last_date);
        limitDays = (TextView) findViewThroughId(R.id.limit_time);
        money = (TextView) findViewThroughId(R.id.money);
        minMoney = (TextView) findViewThroughId(R.id.min_money);
        repayMethod = (TextView) findViewThroughId(R.id.repay_method);
        listView = (ListView) findViewThroughId(R.id.list_view);
        // The header is added here, before getListDataSuccess sets an adapter, so it stays above
        // the bid rows and occupies list position 0.
        listViewHeader = LayoutInflater.from(getContext()).inflate(R.layout.short_product_header,null);
        listViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextPageListener != null) {
                    nextPageListener.onNextPageClicked(3);
                }
            }
        });
        TextView tvHeaderTitle =  (TextView) listViewHeader.findViewById(R.id.textView8);
        TextView tvHeaderTxt = (TextView)listViewHeader.findViewById(R.id.tv_regular_header_txt);
        tvHeaderTitle.setText("竞投排行");
        tvHeaderTxt.setVisibility(View.GONE);
        listView.addHeaderView(listViewHeader);
        repayLayout = (LinearLayout) findViewThroughId(R.id.repay_layout);
        refreshLayout = (InformationTopPtr) findViewThroughId(R.id.refresh_layout);
        rate = (TextView) findViewThroughId(R.id.rate);
        vfBannerAd = (ViewFlipper)findViewThroughId(R.id.vf_banner_ad);
        tvCompeteRule = (TextView)findViewThroughId(R.id.tv_compete_rule);
        Drawable drawableRule = ContextCompat.getDrawable(getContext(), R.drawable.look_detail_icon);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is given an
        // explicit 50 by 50 pixel box.
        drawableRule.setBounds(0, 0, 50, 50);
        tvCompeteRule.setCompoundDrawables(drawableRule, null, null, null);
        tvCompeteRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),CompeteRuleActivity.class));
            }
        });
        repayLayout.setOnClickListener(repayClick);
        // The handler is built in initView on the main thread, so handleMessage runs there and may
        // touch lastDays even though the messages come from the Timer thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // timeType: 0 = not started, 1 = in progress, 2 = ended
                int timeType = msg.getData().getInt("timeType",2);
                long currentTime = msg.getData().getLong("currentTime");
                long endTime = msg.getData().getLong("endTime");

                // A missing timeType defaults to 2 and shows the ended text; types 0 and 1 both
                // count down to endTime, which is the tender start for 0 and the tender end for 1.
                if(timeType == 2){
                    lastDays.setText("已结束");
                }else{
                    lastDays.setText(DateUtil.getTimeLeftColorful(currentTime,endTime));
                }
            }
        };
        // A pull only starts when the content is scrolled to its top; each pull reruns all three
        // requests, and getDataSuccess or getDataFail stops the indicator.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getDataFromServer();
            }
        });
        getDataFromServer();
    }

    /**
     * Ticks every 1000 ms, starting at once, and adds the second before comparing. Example: start
     * 10000, end 70000 and clock 5000 give a first tick of 6000, which is type 0 counting to
     * 10000. At 10000 the clock is not past the start, so it is type 1 counting to 70000. At 70000
     * it is still type 1, and at 71000 it becomes type 2.
     */
    private void startTimer(final InformationDetailEntity entity){
        if(isFirstInitTimer == true) {
            isFirstInitTimer = false;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    serviceCurrentTime += 1000;
                    Message message = new Message();
                    Bundle bundleData = new Bundle();
                    bundleData.putLong("currentTime", serviceCurrentTime);
                    if (entity.getData().getTenderEnd() < serviceCurrentTime) {
                        bundleData.putInt("timeType", 2);
                    } else if(entity.getData().getTenderStart() > serviceCurrentTime){
                        bundleData.putInt("timeType", 0);
                        bundleData.putLong("endTime",entity.getData().getTenderStart());
                    }else{
                        bundleData.putInt("timeType",1);
                        bundleData.putLong("endTime",entity.getData().getTenderEnd());
                    }
                    message.setData(bundleData);
                    // An uptime of 0 is already in the past, so the message is queued for delivery
                    // on the main thread as soon as possible.
                    handler.sendMessageAtTime(message, 0);
                }
            }, 0, 1000);
        }
    }

    /**
     * Pending messages are removed so no queued tick writes into the destroyed lastDays. The flag
     * is reset so a recreated view can start a new timer.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isFirstInitTimer = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }
    /**
     * The product id comes from the hosting activity's intent extra "id". The same map goes to
     * getData and getProduct.
     */
    private void getDataFromServer(){
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", getActivity().getIntent().getStringExtra("id"));
        mPresenter.getData(params);
        mPresenter.getProduct(params);

        // A new map is built for the ad request, so the map already handed to the presenter is not
        // changed.
        params = new HashMap<String, String>();
        params.put("channelCode", "4305");
        mPresenter.getAD(params);
    }
    /**
     * Fills every summary field from the detail entity, then gets server time and starts the
     * countdown. Tender kinds 1 and 2 get their own icons, and any other kind shows the third
     * icon.
     */
    public void setData(final InformationDetailEntity entity){
        if(1 == entity.getData().getTenderKind()){
            icon.setImageResource(R.drawable.ic_bao_green);
        }else if(2 == entity.getData().getTenderKind()){
            icon.setImageResource(R.drawable.diya);
        }else{
            icon.setImageResource(R.drawable.ic_xin);
        }
        // A minimum hold time of -1 hides the transfer hint entirely.
        if(-1 == entity.getData().getMinHoldTime()){
            holdDays.setVisibility(View.GONE);
        }else{
            holdDays.setText(String.valueOf(entity.getData().getMinHoldTime()) + "天可债转");
            holdDays.setVisibility(View.VISIBLE);
        }
        // Period types 1, 2 and 4 add a day, month or year suffix. Any other type leaves the
        // previous text unchanged.
        if(entity.getData().getPeriodType() == 1){
            limitDays.setText(entity.getData().getPeriod() + "天");
        }else if(entity.getData().getPeriodType() == 2){
            limitDays.setText(entity.getData().getPeriod() + "月");
        }else if(entity.getData().getPeriodType() == 4) {
            limitDays.setText(entity.getData().getPeriod() + "年");
        }
        // The displayed rate is bidRate minus awardRate, as a percentage with two decimals; for
        // example, 0.085 - 0.005 gives "8.00%".
        rate.setText(String.format("%.2f",(entity.getData().getBidRate()-entity.getData().getAwardRate())*100) + "%");
        money.setText(MoneyFormat.formatAddZero(entity.getData().getAmount()));
        // The minimum investment is the tender quantity times the unit price; for example, 10
        // units at 100 show as 1000.
        minMoney.setText(MoneyFormat.formatAddZero(entity.getData().getMinTenderQuantity()*entity.getData().getUnitPrice()));
        switch (entity.getData().getRepayMethod()) {
            case 1:
                repayMethod.setText("到期还本付息");
                break;
            case 2:
                repayMethod.setText("按月付息到期还本");
                break;
            case 3:
                repayMethod.setText("按季付息到期还本");
                break;
            case 4:
                repayMethod.setText("等额本息");
                break;
            // An unknown repay method keeps whatever text the view already had.
            default:
                break;
        }

        // Both outcomes start the timer; if server time fails, the device clock is used instead.
        DateUtil.getServiceTime(new DateUtil.ServiceTimeListener() {
            @Override
            public void getTimeSuccess(long time) {
                serviceCurrentTime = time;
                startTimer(entity);
            }

            @Override
            public void getTimeFailed(String msg) {
                serviceCurrentTime = System.currentTimeMillis();
                startTimer(entity);
            }
        });
    }
    @Override
    public void getCountSuccess(CountEntity countEntity) {
        // The total bid count is written into the list header row, not into a list item.
        TextView count = (TextView) (listViewHeader.findViewById(R.id.regular_count));
        count.setText("总共出价" + String.valueOf(countEntity.getData()) + "次");
    }

    @Override
    public void getCountFail() {

    }

    @Override
    public void getListDataSuccess(RegularMoneyListEntity entity) {
        // Only the first four records are shown; for example, seven records become records 0 to 3.
        // Four or fewer records are used as they are, including an empty list.
        List<RegularMoneyListEntity.DataBean.RecordsBean> dataList = entity.getData().getRecords();
        if(dataList.size() > 4){
            List<RegularMoneyListEntity.DataBean.RecordsBean> list = new ArrayList<>();
            for(int i=0;i<4;i++){
                list.add(dataList.get(i));
            }
            dataList = list;
        }
        // A new adapter is created on every load, replacing the previous one, rather than updating
        // the old data.
        adapter = new Adapter(dataList,getContext());
        listView.setAdapter(adapter);
    }

    /**
     * Only the loading and refresh indicators are cleared, so the previous values stay on screen.
     */
    @Override
    public void getDataFail() {
        hideLoadingView();
        refreshLayout.refreshComplete();
    }

    /**
     * The detail response is what stops the refresh indicator; the list, count and banner
     * responses do not touch it.
     */
    @Override
    public void getDataSuccess(InformationDetailEntity entity) {
        // The loading view and the pull-to-refresh indicator are cleared when the detail
        // request finishes, whether it succeeds or fails.
        hideLoadingView();
        refreshLayout.refreshComplete();
        setData(entity);
    }

    @Override
    public void getBannerSuccess(BannerEntity entity) {
        // A null entity, null data or an empty list hides the banner instead of leaving it
        // flipping old content.
        if(entity == null || entity.getData() == null || entity.getData().size() == 0){
            vfBannerAd.setVisibility(View.GONE);
        } else {
            vfBannerAd.setVisibility(View.VISIBLE);
            initflipper(entity);
        }

    }
    /**
     * Builds one marquee row per banner, in list order. Each click handler captures its own index
     * so it opens the matching banner's detail.
     */
    private void initflipper(final BannerEntity entity) {
        // drop banners from an earlier load so a refresh does not duplicate them
        vfBannerAd.stopFlipping();
        vfBannerAd.removeAllViews();
        for(int i=0;i<entity.getData().size();i++){
            final View v = LayoutInflater.from(getContext()).inflate(R.layout.advisement_title, null);
            MarqueeTextView t = (MarqueeTextView) v.findViewById(R.id.text);
            t.setText(entity.getData().get(i).getContent());
            final int finalI = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADDetailActivity.startADDetailActivity(getContext(), entity.getData().get(finalI));
                }
            });
            vfBannerAd.addView(v);
        }
        // The animations are set before startFlipping so the first flip already uses the marquee
        // transitions.
        vfBannerAd.setInAnimation(getContext(), R.anim.anim_marquee_in);
        vfBannerAd.setOutAnimation(getContext(), R.anim.anim_marquee_out);
        vfBannerAd.startFlipping();
    }

    public interface NextPageListener{
        void onNextPageClicked(int position);
    }
    private View.OnClickListener repayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Renders one bid row per record and re-looks-up the child views on every call, even when
     * convertView is reused.
     */
    class Adapter extends AdapterBase<RegularMoneyListEntity.DataBean.RecordsBean> {

        protected Adapter(List<RegularMoneyListEntity.DataBean.RecordsBean> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView wraps this adapter for its header, so position here already counts from the
            // first record, not from the header.
            RegularMoneyListEntity.DataBean.RecordsBean item = getDataList().get(position);
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.regular_list_item,null);
            }
            TextView status = (TextView) convertView.findViewById(R.id.status_title);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView investMoney = (TextView) convertView.findViewById(R.id.invest_money);
            TextView bidMoney = (TextView) convertView.findViewById(R.id.bid_money);
            TextView rate = (TextView) convertView.findViewById(R.id.bid_rate);

            //入围=1 部分入围=4 其它为加油
            if(item.getStatus() == 1) {
                status.setText("入围");
                status.setBackgroundResource(R.drawable.circle_orange);
                status.setTextColor(getResources().getColor(R.color.propertyOrange));
                bidMoney.setVisibility(View.GONE);
            } else if(item.getStatus() == 4) {
                status.setText("部分入围");
                status.setBackgroundResource(R.drawable.circle_orange);
                status.setTextColor(getResources().getColor(R.color.propertyOrange));
                bidMoney.setVisibility(View.VISIBLE);
            }else {
                status.setText("加油");
                status.setBackgroundResource(R.drawable.circle_gray);
                status.setTextColor(getResources().getColor(R.color.light_text_color));
                bidMoney.setVisibility(View.GONE);
            }

            String nameStr;
            // The signed-in member sees their own name in full. Every other bidder's name goes
            // through hideStrByPosition with "*".
            if(item.getMemberId().equals(LoginUtils.getMemberId())){
                nameStr = item.getRealCd();
            }else{
                nameStr = StringUtil.hideStrByPosition(item.getRealCd(),"*",2,0);
            }
            name.setText(nameStr);
            investMoney.setText(MoneyFormat.formatAddZero(item.getAmount()) + "元");
            Drawable drawableBid = ContextCompat.getDrawable(getContext(), R.drawable.compete_note_icon);
            // As with the rule icon, explicit bounds are needed or setCompoundDrawables shows
            // nothing.
            drawableBid.setBounds(0, 0, 40, 40);
            bidMoney.setCompoundDrawables(null, null, drawableBid, null);
            bidMoney.setText("(" + MoneyFormat.formatAddZero(item.getBidAmount()) + "元)");
            bidMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(getContext(),"此竞投金额中部分已入围，实际入围金额为括号内显示金额",Toast.LENGTH_LONG);
                }
            });
            // Uses the same bidRate minus awardRate percentage as the summary rate.
            rate.setText(String.format("%.2f",(item.getBidRate()-item.getAwardRate()) * 100) + "%");
            return convertView;
        }
    }
}
