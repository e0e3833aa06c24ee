/*
 * Shows the summary of one transferable product with a banner strip above it. initView binds the
 * views, installs the pull-to-refresh handler and calls getDataFromServer, which asks the
 * presenter for the banner list and for the product detail by the id from setId; a pull-to-refresh
 * repeats the same two requests. getDataSuccess passes the detail to setData, which fills the
 * progress bar, amounts, rates and dates. setData also keeps the entity for the click that opens
 * the product's information page. getBannerSuccess rebuilds the ViewFlipper with one clickable
 * marquee row per banner.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.ADDetailActivity;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;
import com.lanterio.zgclcapp.mvp.presenter.ProductDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.ProductDetailView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.InformationTopPtr;
import com.lanterio.zgclcapp.views.MarqueeTextView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Locale;

/**
 * 产品详情中的产品简介界面
 * <p>
 * 通过 setId 这个方法传进来产品 id
 *
 */
public class ProductDetailActivityTopFragment extends BaseUIFragment<ProductDetailView, ProductDetailPresenter> implements ProductDetailView {
    private InformationTopPtr refreshLayout;
    private String productId;
    private TextView discount;
    private TextView month;
    private TextView bid_rate;
    private TextView rate;
    private TextView percent;
    private TextView interest;
    private TextView usableMoney;
    private TextView totalMoney;
    private TextView startMoney;
    private TextView repayMethod;
    private TextView dateTitle;
    /**
     * Latest detail response; null until the first success, which the original-product click
     * checks before use.
     */
    private ProductDetailEntity entity;
    private LinearLayout originalProduct;
    private TextView lastTime;
    private ProgressBar progressBar;
    private ViewFlipper vfBannerAd;
    private TextView oldName;
    private FrameLayout next_tip;

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.assignment_page_one, null);
        return view;
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (InformationTopPtr) findViewThroughId(R.id.refresh_layout);
        discount = (TextView) findViewThroughId(R.id.discount);
        rate = (TextView) findViewThroughId(R.id.rate);
        bid_rate = (TextView) findViewThroughId(R.id.bid_rate);
        month = (TextView) findViewThroughId(R.id.date);
        dateTitle = (TextView) findViewThroughId(R.id.date_title);
        progressBar = (ProgressBar) findViewThroughId(R.id.progressBar);
        percent = (TextView) findViewThroughId(R.id.percent);
        interest = (TextView) findViewThroughId(R.id.interest);
        usableMoney = (TextView) findViewThroughId(R.id.usable_money);
        startMoney = (TextView) findViewThroughId(R.id.start_money);
        totalMoney = (TextView) findViewThroughId(R.id.total_money);
        repayMethod = (TextView) findViewThroughId(R.id.repay_method);
        originalProduct = (LinearLayout) findViewThroughId(R.id.original_product_layout);
        lastTime = (TextView) findViewThroughId(R.id.left_time);
        vfBannerAd = (ViewFlipper) findViewThroughId(R.id.vf_banner_ad);
        oldName = (TextView) findViewThroughId(R.id.original_product_name);
        next_tip = (FrameLayout) findViewThroughId(R.id.next_tip);
        originalProduct.setOnClickListener(originalProductOnclick);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when PtrDefaultHandler finds the content scrolled to its
                // top, so pulling inside a scrolled page scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getDataFromServer();
            }
        });
        // 初次进入这个界面，就开始请求网络数据
        getDataFromServer();
    }

    /**
     * 外面的界面创建的时候调用这个方法设置产品 id
     *
     * @param id 产品id
     */
    public void setId(String id) {
        this.productId = id;
    }

    /**
     * Needs initView to have run, because next_tip is looked up there; before that the field is
     * null.
     */
    public void setShowUpIndicate(boolean isShow) {
        next_tip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener originalProductOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (entity == null) return;
            // The isPerson flag is read from the host activity's intent and defaults to true when
            // absent; the opened page gets the product id of the loaded detail.
            InformationDetailActivity.startActivityWithId(getContext(), getActivity().getIntent().getBooleanExtra("isPerson", true), entity.getData().getProductId());
        }
    };

    private void getDataFromServer() {

        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("channelCode", "4306");
        // The banner request and the detail request are sent independently; only the detail
        // callbacks end the loading view and the refresh indicator.
        mPresenter.getAD(parmas);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", productId);
        mPresenter.getData(params);
        showLoadingView();
    }

    /**
     * 设置数据
     *
     * @param entity
     */
    public void setData(ProductDetailEntity entity) {
        hideLoadingView();
        this.entity = entity;
        // 百分比
        double progressBarNumber = 100.0 * (entity.getData().getTransferQuantity() - entity.getData().getNowStock()) / entity.getData().getTransferQuantity();
        if (progressBarNumber < 1) {
            progressBarNumber = 0;
        }
        // Period unit for the remaining term: codes 1, 2 and 4 pick day, month and year; any other
        // code leaves the unit text as it was.
        if (entity.getData().getPeriodType() == 1) dateTitle.setText("天");
        else if (entity.getData().getPeriodType() == 2) dateTitle.setText("月");
        else if (entity.getData().getPeriodType() == 4) dateTitle.setText("年");

        // 按转让状态设置进度条
        switch (entity.getData().getTransferStatus()) {
            // Status 0 draws the blue bar at the sold percentage and status 2 a full green bar;
            // other statuses keep the bar's earlier drawable and progress.
            case 0: {
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_blue));
                progressBar.setProgress((int) progressBarNumber);
                percent.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryBlue));
            }
            break;
            case 2: {
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_green));
                progressBar.setProgress(100);
                percent.setTextColor(ContextCompat.getColor(getContext(), R.color.green_1));
            }
            break;
            default:
                break;
        }
        // The label shows the computed percentage in every status, even when status 2 has forced
        // the bar to 100.
        percent.setText(String.format("%.2f", progressBarNumber)
                + "%");
        // 剩余可投
        usableMoney.setText(MoneyFormat.formatAddZero(entity.getData().getNowStock() * entity.getData().getUnitPrice()));
        // 总金额
        totalMoney.setText(MoneyFormat.formatAddZero(entity.getData().getTransferQuantity() * entity.getData().getUnitPrice()));
        // 本月利息
        if (entity.getData().getUnReceiveInterest() == 0) {
            // A zero interest is written as fixed text rather than going through MoneyFormat.
            interest.setText("本月利息:0.0元");
        } else {
            interest.setText("本月利息:" + MoneyFormat.formatAddZero(entity.getData().getUnReceiveInterest()));
        }
        // 转让折扣
        discount.setText(" + 转让折扣:" + MoneyFormat.format(entity.getData().getDiscountAmount()) + "元");

        // 起投金额
        startMoney.setText(MoneyFormat.formatAddZero(entity.getData().getMinTenderQuantity() * entity.getData().getUnitPrice()).concat("元"));
        // 还款方式
        switch (entity.getData().getRepayMethod()) {
            // Only codes 1 to 4 have a label; other codes leave the previous text.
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
        }
        // 预期收益率
        rate.setText(String.valueOf(String.format("%.2f", (entity.getData().getRate() - entity.getData().getAwardRate()) * 100)));
        // 投标奖励
        if (entity.getData().getAwardRate() > 0) bid_rate.setText("+" + String.format(Locale.CHINA,"%.2f", entity.getData().getAwardRate() * 100) + "%");
        else bid_rate.setText("");
        // 剩余期限
        month.setText(String.valueOf(entity.getData().getResidueTime()));
        // 转让截止时间
        lastTime.setText(DateUtils.dateToStringNoMil(entity.getData().getTransferEndTime()));
        oldName.setText(entity.getData().getProductNm());
    }

    @Override
    public void getDataSuccess(ProductDetailEntity entity) {
        hideLoadingView();
        // The refresh indicator is finished here and in getDataFail.
        refreshLayout.refreshComplete();
        setData(entity);
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
        refreshLayout.refreshComplete();
    }

    @Override
    public void getBannerSuccess(BannerEntity entity) {
        // A null response, a null list or an empty list hides the strip.
        if (entity == null || entity.getData() == null || entity.getData().size() == 0) {
            //列表为空，不显示
            vfBannerAd.setVisibility(View.GONE);
        } else {
            vfBannerAd.setVisibility(View.VISIBLE);
            initflipper(entity);
        }
    }

    private void initflipper(BannerEntity entity) {
        // 刷新时先清掉旧的广告条
        vfBannerAd.removeAllViews();
        // One inflated row per banner, each opening that banner's detail page when clicked.
        for (int i = 0; i < entity.getData().size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.infomation_fragment_top_ad, vfBannerAd, false);
            MarqueeTextView t = (MarqueeTextView) view.findViewById(R.id.text);
            t.setText(entity.getData().get(i).getContent());
            // A final copy of the index is captured so each click listener opens its own banner.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADDetailActivity.startADDetailActivity(getContext(), entity.getData().get(finalI));
                }
            });
            vfBannerAd.addView(view);
        }
        vfBannerAd.setInAnimation(getContext(), R.anim.anim_marquee_in);
        vfBannerAd.setOutAnimation(getContext(), R.anim.anim_marquee_out);
        // Flipping starts only with two or more banners; a single banner stays still.
        if (entity.getData().size() > 1)
            vfBannerAd.startFlipping();
    }
}
