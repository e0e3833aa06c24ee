/*
 * Shows the top page of a product's detail: rates, term, progress, remaining and limit amounts,
 * repayment method, a countdown, and a flipping strip of ad texts. Pull-to-refresh calls
 * getDataFromServer, which asks the presenter for the product data and the ads; the presenter
 * answers through getDataSuccess, getDataFail and getBannerSuccess. setData fills the views, then
 * fetches the server time, after which startTimer runs a one-second Timer task on a background
 * thread. That task advances the shared serviceCurrentTime field and posts each tick to the
 * Handler built in initView, which writes the countdown text. During the half hour before
 * tendering opens, the task also calls the TimeCountListener.
 */
package com.lanterio.zgclcapp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.ADDetailActivity;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.mvp.presenter.InformationDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.InformationDetailView;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.InformationTopPtr;
import com.lanterio.zgclcapp.views.MarqueeTextView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class InformationTopFragment extends BaseUIFragment<InformationDetailView,InformationDetailPresenter>implements InformationDetailView {
    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.infomation_page_one,null);
    }

    @Override
    protected InformationDetailPresenter createPresenter() {
        return new InformationDetailPresenter();
    }

    /**
     * Flash-sale mode: when true and sec_quantity is non-zero, setData takes progress and
     * remaining amount from the quantities passed in the arguments instead of from the entity.
     */
    private boolean isSecKill = false;
    private int sec_quantity;//限时产品限定额度
    private int sec_cast_quantity;//已抢额度
    private LinearLayout content;//内容主体部分
    private TextView noobIcon;//“新”
    private TextView AppIcon;//“APP标”
    private TextView rateTextView;//年化利率文本框
    private TextView bidRateTextView;//奖励利率文本框
    private TextView dateTextView;//期限文本框
    private TextView dateTitleTextView;//期限单位文本框
    private TextView lastMoney;//剩余金额
    private TextView endDate;//截至日期
    private TextView totlaMoney;//项目金额
    private TextView repayType;//还款方式
    private TextView startMoney;//起投金额
    private TextView maxMoney;//最大金额
    private LinearLayout maxMoneyLayout;
    private ProgressBar progressBar;//进度条
    private LinearLayout leftTimeLayout;//剩余时间
    private TextView percent;//百分比
    private ImageView typeIcon;//借款标图标
    private TextView minHoldDays;//最小持有时限
    private InformationTopPtr refreshLayout;//下拉刷新控件
    private FrameLayout next_tip;//下拉刷新及上滑到底部动画
    private TextView productType;//产品类型名称
    private View line;//上划线
    private ImageView slogan;
    /**
     * Only the timer task sets or clears this, and it is only raised while a TimeCountListener is
     * registered.
     */
    public boolean isCount = false;//是否处于开始前半小时的倒计时提示时段

    @Override
    protected void initView() {
        super.initView();
        // Arguments must be set before this runs; missing on_sek_kill, quantity or cast_quantity
        // keys fall back to false and 0.
        Bundle bundle=getArguments();
        isSecKill=bundle.getBoolean("on_sek_kill");
        sec_quantity=bundle.getInt("quantity");
        sec_cast_quantity=bundle.getInt("cast_quantity");
        content=(LinearLayout)findViewThroughId(R.id.content);//内容主体部分
        noobIcon=(TextView)findViewThroughId(R.id.icon);//“新”图标
        AppIcon=(TextView)findViewThroughId(R.id.icon_app);//“APP标”
        rateTextView=(TextView)findViewThroughId(R.id.rate);//年化利率数字
        bidRateTextView=(TextView)findViewThroughId(R.id.bid_rate);//%前的奖励利率数字
        dateTextView=(TextView)findViewThroughId(R.id.date);//借款期限数字
        dateTitleTextView=(TextView)findViewThroughId(R.id.date_title);//借款期限“天”
        lastMoney=(TextView)findViewThroughId(R.id.last_money);//剩余金额
        endDate=(TextView)findViewThroughId(R.id.end_time);//投标截至时间
        totlaMoney=(TextView)findViewThroughId(R.id.total_money);//项目金额
        repayType=(TextView)findViewThroughId(R.id.repay_method);//还款方式
        startMoney=(TextView)findViewThroughId(R.id.start_money);//起投金额
        progressBar=(ProgressBar)findViewThroughId(R.id.progressBar);//投标进度条
        leftTimeLayout=(LinearLayout)findViewThroughId(R.id.left_time_layout);//剩余时间
        percent=(TextView)findViewThroughId(R.id.percent);//百分比
        typeIcon=(ImageView)findViewThroughId(R.id.type_ic);//标类型
        minHoldDays=(TextView)findViewThroughId(R.id.min_hold_days);//最小持有时限
        productType=(TextView)findViewThroughId(R.id.product_type);//产品类型
        line = findViewThroughId(R.id.line);//上划线
        leftTime=(TextView)findViewThroughId(R.id.left_time);//剩余时间
        refreshLayout=(InformationTopPtr)findViewThroughId(R.id.refresh_layout);
        vfBannerAd=(ViewFlipper)findViewThroughId(R.id.vf_banner_ad);
        slogan = (ImageView)findViewThroughId(R.id.biaoyu);
        next_tip=(FrameLayout)findViewThroughId(R.id.next_tip);

        maxMoneyLayout=(LinearLayout)findViewThroughId(R.id.max_money_layout);
        // A refresh is allowed only when the content is scrolled to its top, and each pull reloads
        // both the product and the ads.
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
        maxMoney=(TextView)findViewThroughId(R.id.max_money);


        // The Handler binds to the looper of the thread running initView, so the Timer thread
        // hands each tick over to it instead of touching leftTime directly.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                int timeType=msg.getData().getInt("timeType",2);//0未开始倒计时，1 已开始倒计时，2倒计时结束
                long currentTime=msg.getData().getLong("currentTime");
                long endTime=msg.getData().getLong("endTime");
                // Type 2 carries no endTime, so it shows fixed text; otherwise endTime is the
                // tender start before tendering opens and the tender end while it is open.
                if (timeType==2){
                    leftTime.setText("已结束");
                }else {
                    leftTime.setText(DateUtil.getTimeLeftColorful(currentTime,endTime));
                }
            }
        };
    }

    /**
     * 设置上拉刷新动画显示
     * @param isShow
     */
    public void setShowUpIndicate(boolean isShow){
        next_tip.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    /**
     * 定义倒计时监听接口
     */
    public interface TimeCountListener{
         void onTimeStatusChanged();
    }
    /**
     * Only one listener is kept: a later call replaces it, and null stops the half-hour tip calls.
     */
    private TimeCountListener timeCountListener;
    public void setTimeCountListener(TimeCountListener timeCountListener){
        this.timeCountListener=timeCountListener;
    }

    /**
     * Server clock in milliseconds, set from the server time (or the device clock if that request
     * fails) each time setData runs, and moved forward 1000 by every timer tick.
     */
    private long serviceCurrentTime = 0;
    /**
     * Guards startTimer so that the Timer is scheduled at most once per fragment.
     */
    private boolean isFirstInitTimer = true;
    /**
     * One Timer per fragment, cancelled in onDestroy; once cancelled, a Timer cannot schedule
     * again.
     */
    private Timer timer = new Timer();

    public void setData(final InformationDetailEntity entity){
            hideLoadingView();
            // The product type text comes from the host activity's is_person extra, not from the
            // entity; a missing extra means enterprise.
            if(getActivity().getIntent().getBooleanExtra("is_person",false)){
                productType.setText("个人投资");
            }else{
                productType.setText("企业投资");
            }
            //设置借款标类型图标
            if(1==entity.getData().getTenderKind()){//保理
                typeIcon.setImageResource(R.drawable.ic_bao_green);
            }else if(2==entity.getData().getTenderKind()){//抵押
                typeIcon.setImageResource(R.drawable.diya);
            }else {
                typeIcon.setImageResource(R.drawable.ic_xin);//信
            }
            if(1==entity.getData().getIsNovice()){
                noobIcon.setVisibility(View.VISIBLE);
            }else {
                noobIcon.setVisibility(View.GONE);
            }

            if (1 == entity.getData().getIsForApp())
            {
                AppIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                AppIcon.setVisibility(View.GONE);
            }

            // A minimum hold time of -1 hides the label; any other value is shown as a number of
            // days.
            if(-1==entity.getData().getMinHoldTime()){
                minHoldDays.setVisibility(View.GONE);
            }else {
                minHoldDays.setText(String.valueOf(entity.getData().getMinHoldTime())+"天可债转");
            }
            // Rates arrive as fractions, and the base rate shown excludes the award. Example: rate
            // 0.12 with award 0.02 shows 10.00 and +2.00%. This format uses the device's default
            // locale, unlike the Locale.CHINA call below.
            rateTextView.setText(String.valueOf(String.format("%.2f",(entity.getData().getRate() - entity.getData().getAwardRate())*100)));
            if(entity.getData().getAwardRate()>0.00){//判断有无奖励利率
                bidRateTextView.setText("+" + String.format(Locale.CHINA, "%.2f",entity.getData().getAwardRate()*100) + "%");
            }else {
                bidRateTextView.setText("");
            }
            dateTextView.setText(String.valueOf(entity.getData().getPeriod()));
            // Period types other than 1, 2 and 4 leave the unit text unchanged.
            if(entity.getData().getPeriodType()==1){
                dateTitleTextView.setText("天");
            }else if(entity.getData().getPeriodType()==2){
                dateTitleTextView.setText("月");
            }else if(entity.getData().getPeriodType()==4){
                dateTitleTextView.setText("年");
            }
            double progressPercent = 0;
            double quantity = Double.valueOf(entity.getData().getQuantity());
            double castQuantity = Double.valueOf(entity.getData().getCastQuantity());
            // This equals cast/quantity times 100. Example: quantity 200 with cast 50 gives (1 -
            // 150/200) * 100 = 25.
            progressPercent=(1-(quantity - castQuantity) / quantity)*100;

            int lastMoneyInt;
            if(entity.getData().getCastQuantity()<0){
                lastMoneyInt = entity.getData().getQuantity()+entity.getData().getCastQuantity();
            }else {
                lastMoneyInt = entity.getData().getQuantity()-entity.getData().getCastQuantity();
            }
            //剩余金额 = 剩余份数 × 单价
            int totalAmount = lastMoneyInt* entity.getData().getUnitPrice();

            //限时活动按限定额度计算进度和剩余金额
            if (isSecKill && sec_quantity != 0)
            {
                ViseLog.d("quantity = %d,cast_quantity = %d",sec_quantity,sec_cast_quantity);
                // Example: sec_quantity 100, sec_cast_quantity 40 and unit price 100 give 40% and
                // a remaining amount of 100 - 40 = 60 shares times 100 = 6000.
                double seckillPercent = sec_cast_quantity * 1.0 / sec_quantity * 100;
                int secKillAmount =(sec_quantity - sec_cast_quantity) * entity.getData().getUnitPrice();
                progressBar.setProgress((int)seckillPercent);
                lastMoney.setText(MoneyFormat.formatAddZero(secKillAmount));
                percent.setText(String.format("%.2f",seckillPercent) + "%");
                // A fully sold flash quota shows 100% without decimals.
                if (sec_cast_quantity == sec_quantity)
                {
                    percent.setText("100%");
                }
            }else {
                // Statuses 60, 90 and 100 show a full bar and 100%, whatever the counted progress
                // is.
                if (entity.getData().getStatus() == 60 || entity.getData().getStatus() == 90 || entity.getData().getStatus() ==100){
                    progressBar.setProgress(100);
                    percent.setText("100%");
                }else {
                    // The bar takes only the integer part, so a progress of 25.7 sets the bar to
                    // 25 while the text reads 25.70%.
                    progressBar.setProgress((int)progressPercent);
                    percent.setText(String.format("%.2f", progressPercent) + "%");
                }

                //状态100时进度条显示0
                if(entity.getData().getStatus() == 100)
                {
                    percent.setTextColor(getResources().getColor(R.color.complete));
                    progressBar.setProgress(0);
                }


                lastMoney.setText(MoneyFormat.formatAddZero(totalAmount));
            }

            startMoney.setText(MoneyFormat.formatAddZero(entity.getData().getMinTenderQuantity()* entity.getData().getUnitPrice())+"元");
            totlaMoney.setText(MoneyFormat.formatAddZero(entity.getData().getAmount()));
            if(entity.getData().getFullScaleTime() == 0){
                endDate.setText(DateUtils.dateToStringNoMil(entity.getData().getTenderEnd()));
            }else{
                endDate.setText(DateUtils.dateToStringNoMil(entity.getData().getTenderEnd()));
            }

            // Repay methods outside 1 to 4 leave the previous text in place.
            switch (entity.getData().getRepayMethod()){
                case 1:
                    repayType.setText("到期还本付息");
                    break;
                case 2:
                    repayType.setText("按月付息到期还本");
                    break;
                case 3:
                    repayType.setText("按季付息到期还本");
                    break;
                case 4:
                    repayType.setText("等额本息");
                    break;
            }
            // Statuses 30 and 32 show the countdown row, the upper line and blue styling. All
            // other statuses hide the countdown and show the slogan with green styling.
            if (entity.getData().getStatus() == 32 || entity.getData().getStatus() == 30 )
            {
                percent.setTextColor(getResources().getColor(R.color.primaryBlue));
                leftTimeLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);

                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.infomation_progress_bar_blue));
                slogan.setVisibility(View.GONE);
            }
            else
            {
                line.setVisibility(View.GONE);
                slogan.setVisibility(View.VISIBLE);
                leftTimeLayout.setVisibility(View.GONE);

                percent.setTextColor(getResources().getColor(R.color.money_green));

                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.infomation_progress_bar));
            }

            maxMoney.setText(MoneyFormat.formatAddZero(entity.getData().getMaxTenderQuantity()* entity.getData().getUnitPrice())+"元");

            // Both callbacks start the timer, so the countdown runs even when the server time
            // cannot be fetched; in that case the device clock is used.
            DateUtil.getServiceTime(new DateUtil.ServiceTimeListener() {
                @Override
                public void getTimeSuccess(long time)
                {
                    serviceCurrentTime = time;
                    startTimer(entity);
                }

                @Override
                public void getTimeFailed(String msg)
                {
                    serviceCurrentTime =System.currentTimeMillis();
                    startTimer(entity);
                }
            });
    }

    private TextView leftTime;
    private Handler handler;

    /**
     * Only the first call schedules the task. Later calls, such as after a pull-to-refresh, only
     * log, so the running task keeps the entity it was first given while still reading the updated
     * serviceCurrentTime.
     */
    private void startTimer(final InformationDetailEntity entity){
        ViseLog.d("entity = " + entity.getData().getTenderEnd());
        if (isFirstInitTimer)
        {
            isFirstInitTimer = false;
            ViseLog.d("serviceCurrentTime = " + serviceCurrentTime);

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The clock moves forward by a fixed 1000 per tick from the time set in
                    // setData; it is not read again.
                    InformationTopFragment.this.serviceCurrentTime += 1000;
                    Message message= Message.obtain();
                    Bundle bundleData = new Bundle();
                    bundleData.putLong("currentTime",serviceCurrentTime);
                    // Past the tender end the status is ended. Before the tender start it counts
                    // down to the start. Otherwise it counts down to the end.
                    if(entity.getData().getTenderEnd()<serviceCurrentTime){
                        bundleData.putInt("timeType",2);
                    }else if(entity.getData().getTenderStart()>serviceCurrentTime){
                        bundleData.putInt("timeType",0);
                        bundleData.putLong("endTime",entity.getData().getTenderStart());
                    }else {
                        bundleData.putInt("timeType",1);
                        bundleData.putLong("endTime",entity.getData().getTenderEnd());
                    }
                    message.setData(bundleData);
                    // Uptime 0 is already past, so the message is queued to run as soon as the
                    // Handler's thread is free.
                    handler.sendMessageAtTime(message,0);

                    //倒计时在投资开始前半个小时开启
                    long timeTemp = entity.getData().getTenderStart() - 1000 * 60 * 30;

                    //开始投资前半小时内，通知外面，给用户一个tip
                    if (InformationTopFragment.this.serviceCurrentTime < entity.getData().getTenderStart()
                            &&
                            InformationTopFragment.this.serviceCurrentTime > timeTemp)
                    {
                        // Inside the window, which runs from the tender start minus 1,800,000 ms
                        // up to the start with both ends excluded, the listener fires on every
                        // one-second tick, not just once.
                        if(timeCountListener!=null){
                            if(!isCount)
                                isCount=true;
                            timeCountListener.onTimeStatusChanged();
                        }

                    }
                    else
                    {
                        // Leaving the window, whether before it opens or after the start passes,
                        // clears the flag.
                        if(isCount)
                            isCount=false;
                    }
                }
            },0,1000);
        }
        else
        {
            LogUtils.logHugh("startTimer second time");
        }
    }

    @Override
    public void getDataSuccess(InformationDetailEntity entity) {
        // Loading is hidden and the pull-to-refresh header is closed before the views are filled.
        hideLoadingView();
        refreshLayout.refreshComplete();
        setData(entity);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick task so that it no longer posts to the Handler once the fragment is
        // destroyed.
        timer.cancel();
    }

    private ViewFlipper vfBannerAd;

    /**
     * 联网获取数据
     */
    private void getDataFromServer() {
        HashMap<String,String> params=new HashMap<>();
        // The product id comes from the host activity's intent extra id.
        params.put("pid", getActivity().getIntent().getStringExtra("id"));
        mPresenter.getData(params);

        HashMap<String,String> titleParams=new HashMap<>();
        // Ads are requested from a fixed channel code alongside the product data; the loading view
        // shows until getDataSuccess or getDataFail hides it.
        titleParams.put("channelCode","4304");
        mPresenter.getAD(titleParams);

        showLoadingView();
    }

    @Override
    public void getDataFail() {
        // A failure only ends the loading state and closes the refresh header; any data already
        // shown stays.
        hideLoadingView();
        refreshLayout.refreshComplete();
    }

    @Override
    public void getBannerSuccess(final BannerEntity entity) {
        // Views are replaced, so a second successful banner load replaces the previous items.
        if(entity==null||entity.getData()==null|| entity.getData().size()==0){
            vfBannerAd.setVisibility(View.GONE);
        }else{
            vfBannerAd.setVisibility(View.VISIBLE);
            initflipper(entity);
        }
    }

    private void initflipper(final BannerEntity entity) {
        // Clearing first keeps repeated loads from stacking items.
        vfBannerAd.removeAllViews();
        for(int i=0; i<entity.getData().size(); i++){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.infomation_fragment_top_ad, vfBannerAd, false);
            MarqueeTextView t = (MarqueeTextView) view.findViewById(R.id.text);
            t.setText(entity.getData().get(i).getContent());
            // Copied into a final local so that each click listener keeps its own item index.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADDetailActivity.startADDetailActivity(getContext(),entity.getData().get(finalI));
                }
            });
            vfBannerAd.addView(view);
        }
        vfBannerAd.setInAnimation(getContext(), R.anim.anim_marquee_in);
        vfBannerAd.setOutAnimation(getContext(), R.anim.anim_marquee_out);

        // A single item stays still; flipping starts only with two or more items.
        if(entity.getData().size()>1){
            vfBannerAd.startFlipping();
        }
    }

}
