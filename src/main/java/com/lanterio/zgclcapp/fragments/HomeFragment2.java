/*
 * Builds the home screen: a pull-to-refresh list whose header holds a banner carousel, a wave
 * animation and shortcut buttons, followed by recommended product rows. A refresh first asks
 * DateUtil for the server time, then asks the presenter for products. Each product callback
 * rebuilds or appends rows in the adapter's list and then requests the banner, whose callback in
 * turn requests notices. Scroll position decides the status bar style, and lifecycle and
 * visibility changes start or stop the wave animation. A weakly referenced Handler advances the ad
 * pagers every five seconds until stopped. On first launch a three-step overlay tour is shown over
 * tabs of the host activity.
 */
package com.lanterio.zgclcapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.CreditMoneyActivity;
import com.lanterio.zgclcapp.activity.HotEventActivity;
import com.lanterio.zgclcapp.activity.LearnAboutLCActivity;
import com.lanterio.zgclcapp.activity.LoginActivity;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.MyFriendActivity;
import com.lanterio.zgclcapp.activity.SecurityGuaranteeActivity;
import com.lanterio.zgclcapp.adapters.HomeRecommendAdapter;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.CompanyBorrowMoneyEntity;
import com.lanterio.zgclcapp.bean.HomeRecommendBean;
import com.lanterio.zgclcapp.bean.HotNewsEntity;
import com.lanterio.zgclcapp.bean.MFEntity.BannerAdsEntity;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.bean.RecommondProductBean;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.HomeFragmentPresenter;
import com.lanterio.zgclcapp.mvp.view.HomeFragmentView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.utils.DensityUtil;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.utils.Vphandler;
import com.lanterio.zgclcapp.utils.WaveHelper;
import com.lanterio.zgclcapp.views.BannerADView.AutoGuideView;
import com.lanterio.zgclcapp.views.BannerADView.AutoGuideViewData;
import com.lanterio.zgclcapp.views.GuideView;
import com.lanterio.zgclcapp.views.ViewpagerIndicator;
import com.lanterio.zgclcapp.views.WaveView;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Presenter callbacks arrive through the HomeFragmentView methods below. Header button taps arrive
 * through onClick.
 */
public class HomeFragment2 extends MvpFragment<HomeFragmentView,HomeFragmentPresenter> implements HomeFragmentView, View.OnClickListener {
    private PullToRefreshRecyclerView ptrrvHome;
    private HomeRecommendAdapter homeRecommendAdapter;
    private LinearLayout llHomeHeaderContainer;//headerView
    private AutoGuideView agvBannerAD;//banner
    private WaveView mWaveView;//水波view
    private WaveHelper mWaveHelper;
    private FrameLayout frameLayout;
    private TextView llCompanyBorrow;//企业借款或安全保障
    /**
     * Pages for the product ad pager. AdAdapter keeps this same list rather than a copy, so
     * clearing it also empties the adapter's data.
     */
    private List<ImageView> adImages = new ArrayList<>();
    private ViewPager vpPl;
    private ViewPager credit_ad_vp;
    private ViewpagerIndicator viIndicator, credit_indicator;
    /**
     * The "what" code for the self-reposting carousel message, used by startTimer and
     * BannerHandler.
     */
    private static final int TOAST_MSG_TIMER = 0x111;
    /**
     * Pages for the credit ad pager. It is shared with its AdAdapter in the same way as adImages.
     */
    private List<ImageView> creditAds = new ArrayList<>();
    private GuideView guideView,guideView2,guideView3;
    public Vphandler handler;
    private TextView konwMore;
    private boolean hasCompany = false;//是否有企业借款标的
    /**
     * Holds the fragment only through a WeakReference, so pending delayed messages do not keep a
     * destroyed fragment reachable.
     */
    private Handler mHandler = new BannerHandler(this);



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        View rootview = inflater.inflate(R.layout.fragment_main, container, false);
        initView(rootview);
        // The guide flag is cleared inside setGuideView before anything is shown, so the tour
        // appears on at most one creation of the view.
        if (SPUtils.getInstance(getContext()).getShouldShowGuide()) {
            setGuideView();
        }
        return rootview;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected HomeFragmentPresenter createPresenter() {
        return new HomeFragmentPresenter();
    }

    /**
     * Order matters here. The header must be inflated before initHeadView looks up its children,
     * and both must exist before initRecyclerView hands the header to the adapter. Only then does
     * getData fill the list.
     */
    private void initView(View rootview) {
        ptrrvHome = (PullToRefreshRecyclerView) rootview.findViewById(R.id.ptrrv_home_container);
        // Inflated without a parent, so it can be passed to the adapter as a header view instead
        // of becoming part of this layout.
        llHomeHeaderContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_item_header, null);
        initHeadView();
        initRecyclerView();
        ptrrvHome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Only pull-down triggers a reload. Pull-up is disabled in initRecyclerView, so
                // the empty pull-up callback is never needed.
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        ptrrvHome.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fills topAdLoc with the wave view's on-screen x and y on every scroll event.
                // setStatusBar then uses the y value to choose a style.
                mWaveView.getLocationOnScreen(topAdLoc);
                setStatusBar();
            }
        });
        //初始化数据
        getData();
    }

    /**
     * Scratch buffer for getLocationOnScreen. Index 0 is x and index 1 is y, and it is reused to
     * avoid allocating on each scroll.
     */
    int[] topAdLoc = new int[2];

    /**
     * When the wave view's top has reached or passed the top of the screen (y <= 0), the status
     * bar gets a translucent overlay with alpha 128. Otherwise it is fully transparent, so the
     * header image shows under it. For example, y = 240 gives transparent, and y = -30 gives
     * translucent.
     */
    private void setStatusBar() {
        if (topAdLoc[1] <= 0) {
            StatusBarUtil.setTranslucentForImageView(getActivity(), 128, null);
        } else {
            StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
        }
    }

    private void initHeadView() {
        frameLayout = (FrameLayout) llHomeHeaderContainer.findViewById(R.id.banner_layout);
        agvBannerAD = (AutoGuideView) llHomeHeaderContainer.findViewById(R.id.agv_banner_ad);
        mWaveView = (WaveView) llHomeHeaderContainer.findViewById(R.id.waveview);
        llCompanyBorrow = (TextView) llHomeHeaderContainer.findViewById(R.id.ll_company_borrow);
        TextView llHotActivity = (TextView) llHomeHeaderContainer.findViewById(R.id.ll_hot_activity);
        TextView ll_anquan = (TextView) llHomeHeaderContainer.findViewById(R.id.ll_anquan);
        TextView ll_guanyu = (TextView) llHomeHeaderContainer.findViewById(R.id.ll_guanyu);
        // All four shortcuts share onClick, which switches on the view id.
        llCompanyBorrow.setOnClickListener(this);
        ll_guanyu.setOnClickListener(this);
        llHotActivity.setOnClickListener(this);
        ll_anquan.setOnClickListener(this);
        initWaveView();//水波

    }

    private void initBottomView() {

    }


    private void initRecyclerView() {
        homeRecommendAdapter = new HomeRecommendAdapter(getContext());
        ptrrvHome.setPullRefreshEnabled(true);
        ptrrvHome.setPullLoadEnabled(false);
        // ARGB value: fully opaque light grey behind the list.
        ptrrvHome.setBackgroundColor(0xfff2f2f2);

        RecyclerView recyclerView = ptrrvHome.getRefreshableView();
        // A staggered grid with a single span lays items out as a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(homeRecommendAdapter);

        // The header LinearLayout becomes the adapter's header row, so banner, wave view and
        // shortcuts scroll with the products.
        homeRecommendAdapter.setHeaderView(llHomeHeaderContainer);//添加头部


    }

    private void getBannerInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The banner channel code is sent as-is. The response comes back through getBanner.
        params.put("channelCode", "4301");
        mPresenter.getBannerData(params);
    }

    private void getNoticeServer() {
        HashMap<String, String> params = new HashMap<>();
        // Requests page 1 with three entries. The result arrives in getNoticeSuccess.
        params.put("currentPage", "1");
        params.put("pageSize", "3");
        params.put("channelCode", "5022");//最新公告
        mPresenter.getNotice(params);
    }

    /**
     * The product request waits for the server clock, so the adapter computes countdowns against
     * server time. If the time lookup fails, the same page-1, six-item request still goes out, but
     * with the device clock and a toast of the failure message. Either way the presenter's
     * callbacks, starting with setPersonDing, drive the rest of the refresh.
     */
    private void getData() {
        DateUtil.getServiceTime(new DateUtil.ServiceTimeListener() {
            @Override
            public void getTimeSuccess(long time) {
                Map<String, String> params = new Hashtable<>();
                params.put("currentPage", "1");
                params.put("pageSize", "6");
                mPresenter.getData(params);
                // Set right after the request is issued, and before its callbacks call
                // notifyDataSetChanged.
                homeRecommendAdapter.setServiceCurrentTime(time);
            }

            @Override
            public void getTimeFailed(String msg) {
                Map<String, String> params = new Hashtable<>();
                params.put("currentPage", "1");
                params.put("pageSize", "6");
                mPresenter.getData(params);
                homeRecommendAdapter.setServiceCurrentTime(System.currentTimeMillis());
                ToastUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
            }
        });

    }

    private void initWaveView() {
        mWaveView.setBorder(0, 0);
        // WaveHelper drives the wave animation. It is started in onResume and cancelled in onPause
        // or when the fragment is hidden.
        mWaveHelper = new WaveHelper(mWaveView);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the wave animation while the fragment is not in the foreground.
        mWaveHelper.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        mWaveHelper.start();
    }

    /**
     * A hide or show through a fragment transaction does not call onPause or onResume, so the
     * animation and status bar are handled here too. When shown again, setStatusBar reuses the
     * last recorded scroll position.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // While hidden, the status bar is reset to transparent so the next visible fragment
            // does not inherit the translucent overlay.
            StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
            if (mWaveView != null)
                mWaveHelper.cancel();
        } else {
            setStatusBar();
            if (mWaveView != null)
                mWaveHelper.start();
        }
    }

    private void switchFlipper(boolean flip) {

    }

    @Override
    public void getBanner(BannerEntity entity) {
        if (entity.getData() != null && entity.getData().size() > 0)
            initBanner(entity.getData());
        getNoticeServer();

    }

    @Override
    public void getNoticeSuccess(HotNewsEntity entity) {
    }

    @Override
    public void getCompanyProductListSuccess(CompanyBorrowMoneyEntity entity) {
    }

    @Override
    public void setCompanyDing(RecommondProductBean dataBean) {

    }

    @Override
    public void setPersonDing(RecommondProductBean dataBean) {
        // Rebuilds the whole list from scratch. This callback is the one that resets rows on every
        // refresh, and the later callbacks append to what it leaves.
        homeRecommendAdapter.getList().clear();
        HomeRecommendBean homeHeader = new HomeRecommendBean();
        // A marker row is always added first, even with no records. An empty response therefore
        // leaves a single row with divider status 0.
        homeHeader.setDividerStatus(0);
        homeRecommendAdapter.getList().add(homeHeader);
        if (dataBean.getData().getRecords().size() > 0) {
            HomeRecommendBean header = new HomeRecommendBean();
            // Divider status values tell the adapter which kind of row to draw. With records, the
            // order is 8, then one status-1 row per product, then 2, 4 and 6.
            header.setDividerStatus(8);
            homeRecommendAdapter.getList().add(header);
            for (RecommondProductBean.DataBean.RecordsBean item : dataBean.getData().getRecords()) {
                HomeRecommendBean result = new HomeRecommendBean();
                result.setDividerStatus(1);
                result.setPersonProduct(true);
                result.setRate(item.getRate());
                result.setAmount(item.getAmount());
                result.setBidRate(item.getBidRate());
                result.setIsNovice(item.getIsNovice());
                // Records without a product id are identified by their transfer application id
                // instead, so every row still carries an id for the adapter.
                if (StringUtil.isNull(item.getProductId())){
                    result.setProductId(item.getTransferAppliId());
                }else{
                    result.setProductId(item.getProductId());
                }
                result.setProductNm(item.getProductNm());
                result.setQuantity(item.getQuantity());
                result.setCastQuantity(item.getCastQuantity());
                result.setAwardRate(item.getAwardRate());
                result.setPeriod(item.getPeriod());
                result.setPeriodType(item.getPeriodType());
                result.setFinancialType(item.getFinancialType());
                result.setTenderKind(item.getTenderKind());
                result.setQuantity(item.getQuantity());
                // A per-unit price is derived when both numbers are non-zero. For example, amount
                // 10000 and quantity 100 give 100. If either is 0, the record's own unit price is
                // used, which avoids dividing by zero.
                if (item.getAmount() == 0 || item.getQuantity() == 0)
                    result.setUnitPrice(item.getUnitPrice());
                else
                    result.setUnitPrice(item.getAmount() / item.getQuantity());
                result.setMinTenderQuantity(item.getMinTenderQuantity());
                result.setTenderEnd(item.getTenderEnd());
                result.setTenderStart(item.getTenderStartTime());
                result.setRepayMethod(item.getRepayMethod());
                result.setStatus(item.getStatus());
                result.setDirectPassword(item.getDirectPassword());
                result.setIsForApp(item.getIsForApp());
                result.setNowStock(item.getStock());
                result.setTransferQuantity(item.getQuantity());
                result.setResidueTime(item.getResidueTime());
                result.setTransferId(item.getTransferAppliId());
                result.setSurplusAmount(item.getSurplusAmount());
                homeRecommendAdapter.getList().add(result);
            }
            HomeRecommendBean dingHeader = new HomeRecommendBean();
            dingHeader.setDividerStatus(2);
            homeRecommendAdapter.getList().add(dingHeader);
            HomeRecommendBean shortHeader = new HomeRecommendBean();
            shortHeader.setDividerStatus(4);
            homeRecommendAdapter.getList().add(shortHeader);
            HomeRecommendBean debtHeader = new HomeRecommendBean();
            debtHeader.setDividerStatus(6);
            homeRecommendAdapter.getList().add(debtHeader);
        }
        homeRecommendAdapter.notifyDataSetChanged();
        // Stops the pull-to-refresh indicator, and then the banner request starts the banner and
        // notice chain.
        ptrrvHome.onPullDownRefreshComplete();
        getBannerInfo();


    }

    @Override
    public void setCompanyShort(RecommondProductBean dataBean) {
    }

    /**
     * Appends product rows (status 1) after whatever is already in the list without clearing it.
     * It adds no marker rows of its own, and with no records it only triggers a redraw.
     */
    @Override
    public void setPersonShort(RecommondProductBean dataBean) {
        if (dataBean.getData().getRecords().size() > 0) {
            for (RecommondProductBean.DataBean.RecordsBean item : dataBean.getData().getRecords()) {
                HomeRecommendBean result = new HomeRecommendBean();
                result.setDividerStatus(1);
                result.setPersonProduct(true);
                result.setProductNm(item.getProductNm());
                result.setProductId(item.getProductId());
                result.setIsNovice(item.getIsNovice());
                result.setAmount(item.getAmount());
                result.setQuantity(item.getQuantity());
                result.setCastQuantity(item.getCastQuantity());
                result.setUnitPrice(item.getUnitPrice());
                result.setPeriod(item.getPeriod());
                result.setPeriodType(item.getPeriodType());
                result.setStatus(item.getStatus());
                result.setRate(item.getRate());
                result.setFinancialType(item.getFinancialType());
                result.setBidRate(item.getBidRate());
                result.setAwardRate(item.getAwardRate());
                result.setTenderKind(item.getTenderKind());
                result.setIsForApp(item.getIsForApp());
                result.setDirectPassword(item.getDirectPassword());
                result.setResidueTime(item.getResidueTime());
                homeRecommendAdapter.getList().add(result);
            }
        }
        homeRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAssignmentOfDebtsSuccess(PersonalAssignmentOfDebtsEntity entity) {
    }

    @Override
    public void getPersonAssignmentOfDebtsSuccess(PersonalAssignmentOfDebtsEntity entity) {
        // Null or empty records add nothing and leave the refresh indicator as it is, but the
        // banner request below is still made.
        if (entity.getData().getRecords() != null && entity.getData().getRecords().size() > 0) {
            for (PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean item : entity.getData().getRecords()) {
                HomeRecommendBean result = new HomeRecommendBean();
                // Status 5 marks these rows as debt-transfer entries for the adapter. They are
                // appended after the existing rows.
                result.setDividerStatus(5);
                result.setProductNm(item.getProductNm());
                result.setAmount(item.getAmount());
                result.setQuantity(item.getQuantity());
                result.setUnitPrice(item.getUnitPrice());
                result.setPersonProduct(true);
                result.setTenderKind(item.getTenderKind());
                result.setTransferDiscount(item.getTransferDiscount());
                result.setSurplusAmount(item.getSurplusAmount());
                result.setUnReceiveInterest(item.getUnReceiveInterest());
                result.setRate(item.getRate());
                result.setDiscountAmount(item.getDiscountAmount());
                result.setResidueTime(item.getResidueTime());
                result.setPeriod(item.getPeriod());
                result.setPeriodType(item.getPeriodType());
                result.setTransferStatus(item.getTransferStatus());
                result.setTransferId(item.getTransferId());
                result.setNowStock(item.getNowStock());
                result.setTransferQuantity(item.getTransferQuantity());
                result.setIsForApp(item.getIsForApp());
                homeRecommendAdapter.getList().add(result);
            }
            // Another set of status 2, 4 and 6 rows is appended after the transfer rows, following
            // the same pattern setPersonDing uses at the end of its products.
            HomeRecommendBean dingHeader = new HomeRecommendBean();
            dingHeader.setDividerStatus(2);
            homeRecommendAdapter.getList().add(dingHeader);
            HomeRecommendBean shortHeader = new HomeRecommendBean();
            shortHeader.setDividerStatus(4);
            homeRecommendAdapter.getList().add(shortHeader);
            HomeRecommendBean debtHeader = new HomeRecommendBean();
            debtHeader.setDividerStatus(6);
            homeRecommendAdapter.getList().add(debtHeader);
            homeRecommendAdapter.notifyDataSetChanged();
            ptrrvHome.onPullDownRefreshComplete();
        }

        // Requests the banner on every call of this callback, independent of the record check
        // above.
        getBannerInfo();

    }

    @Override
    public void loadFailed() {
        setEmptyView();
        ptrrvHome.onPullDownRefreshComplete();
        ToastUtils.showToast(getActivity(), "网络连接失败", Toast.LENGTH_SHORT);
    }

    private void setEmptyView() {
    }


    /**
     * Converts each server banner into the view's data type, copying image URL, title and click
     * target in list order. The AutoGuideView then receives the whole list at once.
     */
    private void initBanner(List<BannerEntity.DataBean> adDatas) {
        ArrayList<AutoGuideViewData> datas = new ArrayList<AutoGuideViewData>();
        for (BannerEntity.DataBean adData : adDatas) {
            AutoGuideViewData data = new AutoGuideViewData();
            data.setmBmpUrl(adData.getImgUrl());
            data.setTitle(adData.getTitle());
            data.setClickUrl(adData.getTargetUrl());
            datas.add(data);
        }
        agvBannerAD.setData(datas);
    }

    /**
     * 获取信用借款广告页列表（更多特权）
     */
    private void initCreditAds() {
        // The channel code selects which ad list the server returns. The response is parsed
        // through the TypeToken into a list of BannerAdsEntity.
        Map<String, String> map = new HashMap<>();
        map.put("channelCode", "4402");
        ClientUtils.useGet("mobile/member/help/advertisement.html", map,
                new ParseResponse<List<BannerAdsEntity>>() {

                    @Override
                    public void onSuccess(List<BannerAdsEntity> data) {
                        // Cleared only on success, so an error or failure leaves the previous
                        // pages in place.
                        creditAds.clear();
                        if (data != null && data.size() > 0) {
                            for (BannerAdsEntity entity : data) {
                                // One full-size, stretched ImageView is made per ad. Every page
                                // opens CreditMoneyActivity, whatever ad it shows, and its image
                                // is loaded asynchronously by Glide.
                                ImageView imageView = new ImageView(getActivity());
                                imageView.setScaleType(ScaleType.FIT_XY);
                                imageView.setLayoutParams(new LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getActivity(),
                                                CreditMoneyActivity.class));
                                    }
                                });
                                ToolUtils.setImageWithGlide(getActivity(), imageView,
                                        entity.getImgUrl());
                                creditAds.add(imageView);
                            }
                            AdAdapter adAdapter = new AdAdapter();
                            // The adapter is attached before setData, and setData then calls
                            // notifyDataSetChanged with the filled list.
                            credit_ad_vp.setAdapter(adAdapter);
                            adAdapter.setData(creditAds);
                            // With one page there is nothing to rotate, so the timer and indicator
                            // stay off. With two or more, the tab count matches the page count,
                            // because one page is made per entry.
                            if (creditAds.size() > 1) {
                                startTimer();
                                credit_indicator.setVisibility(View.VISIBLE);
                                credit_indicator.setTabCount(data.size());
                                credit_indicator.setViewPager(credit_ad_vp);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                }, new TypeToken<List<BannerAdsEntity>>() {
                });
    }


    /**
     * 获取产品列表广告页
     */
    private void initProductList() {
        Map<String, String> map = new HashMap<>();
        map.put("channelCode", "4401");
        // The ad list is fetched as raw JSON and parsed with Gson into a BannerEntity.
        ClientUtils.okGetWithMap("https://app.finance-portal.example/proxy/android//" + "mobile/member/help/advertisement.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(final String json) {
                adImages.clear();
                // This callback runs off the UI thread, as the logged thread name shows. Parsing
                // happens here, and view work is posted to the UI thread below.
                ViseLog.d("当前线程：" + Thread.currentThread().getName());
                ViseLog.json(json);
                final BannerEntity entity = new Gson().fromJson(json, BannerEntity.class);
                // ImageViews and pager adapters must be created and changed on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            for (final BannerEntity.DataBean product : entity.getData()) {
                                ImageView imageView = new ImageView(getActivity());
                                imageView.setScaleType(ScaleType.FIT_XY);
                                imageView.setLayoutParams(new LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                // Every product ad page opens LearnAboutLCActivity, whatever its
                                // image.
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), LearnAboutLCActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                ToolUtils.setImageWithGlide(getActivity(), imageView, product.getImgUrl());
                                adImages.add(imageView);
                            }
                            AdAdapter adAdapter = new AdAdapter();
                            vpPl.setAdapter(adAdapter);
                            adAdapter.setData(adImages);
                            // Same rule as the credit ads: rotation and the indicator only start
                            // when there are at least two pages.
                            if (adImages.size() > 1) {
                                startTimer();
                                viIndicator.setVisibility(View.VISIBLE);
                                viIndicator.setTabCount(entity.getData().size());
                                viIndicator.setViewPager(vpPl);
                            }
                        }
                    }
                });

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
        Intent intent = new Intent();
        // One listener serves several views, so the view id decides where to navigate.
        switch (v.getId()) {
            case R.id.know_more:
                intent.setClass(getActivity(), CreditMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_anquan:
                intent.setClass(getActivity(), SecurityGuaranteeActivity.class);
                startActivity(intent);
                break;
            // The cast requires the host to be MainActivity2. The borrow shortcut switches the
            // host's page instead of starting an activity.
            case R.id.ll_company_borrow:
                ((MainActivity2) getActivity()).showSecond();
                break;
            case R.id.ll_guanyu:
                // When the user is logged out, this opens LoginActivity instead of the friends
                // screen.
                if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn){
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{

                intent.setClass(getActivity(), MyFriendActivity.class);
                startActivity(intent);
                }
                break;
            case R.id.ll_hib_borrow:
                intent.setClass(getActivity(), LearnAboutLCActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_hot_activity:
                intent.setClass(getActivity(), HotEventActivity.class);
                startActivity(intent);
                break;
            case R.id.root_layout:
                intent.setClass(getActivity(), CreditMoneyActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 设置引导图
     */
    private void setGuideView() {
        // The flag is cleared before the tour is built, so leaving part-way through still counts
        // as having been shown.
        SPUtils.getInstance(getContext()).setShouldShowGuide(false);
        final MainActivity2 activity = (MainActivity2) getActivity();
        // One ImageView is reused by all three steps. Each click handler swaps its drawable before
        // showing the next step, so the image always matches the visible step.
        final ImageView iv = new ImageView(getActivity());
        iv.setImageResource(R.drawable.guide_view_step_one);
        // Step one highlights the host's rb_four tab, which requires the host to be MainActivity2.
        // Its click hides this step and shows step two. guideView2 is only read when the click
        // happens, after it has been built below.
        guideView = GuideView.Builder.newInstance(getActivity())
                .setTargetView(activity.rb_four)//设置目标
                .setCustomGuideView(iv)
                .setRadius(DensityUtil.dip2px(getContext(), 25))//设置半径
                .setStepTag(1)
                .setOffset(100, 100)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)// 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        iv.setImageResource(R.drawable.guide_view_step_two);
                        guideView2.show();
                    }
                })
                .build();
        // Step two highlights the rb_two tab with a 25 dp circle, and its click moves on to step
        // three.
        guideView2 = GuideView.Builder.newInstance(getActivity())
                .setTargetView(activity.rb_two)//设置目标
                .setOffset(0, 100)
                .setStepTag(2)
                .setCustomGuideView(iv)
                .setRadius(DensityUtil.dip2px(getContext(), 25))//设置半径
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)// 设置圆形显示区域，
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView2.hide();
                        iv.setImageResource(R.drawable.guide_view_step_three);
                        guideView3.show();
                    }
                })
                .build();
        // Step three targets the borrow shortcut in the list header with a larger 40 dp circle.
        // Its click only hides the overlay, which ends the tour.
        guideView3 = GuideView.Builder.newInstance(getActivity())
                .setTargetView(llCompanyBorrow)//设置目标
                .setStepTag(3)
                .setCustomGuideView(iv)
                .setDirction(GuideView.Direction.RIGHT)
                .setShape(GuideView.MyShape.CIRCULAR)// 设置圆形显示区域，
                .setOffset(-190, -200)
                .setRadius(DensityUtil.dip2px(getContext(), 40))//设置半径
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView3.hide();
                    }
                })
                .build();
        // Showing starts only after all three steps exist, so every click handler finds its next
        // step built.
        guideView.show();

    }

    @Override
    public void onDestroy() {
        // Removes pending carousel messages, so no delayed message reaches the handler after the
        // fragment is destroyed.
        stopTimer();
        super.onDestroy();
    }

    /**
     * 关闭定时器
     */
    private void stopTimer() {
        // The null token removes every callback and message queued on this handler, not just the
        // timer message.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startTimer() {
        // Clearing first keeps a single timer message queued. Two ad loads that both call
        // startTimer would otherwise double the rotation speed.
        stopTimer();
        mHandler.sendEmptyMessageDelayed(TOAST_MSG_TIMER, 5000);
    }

    /**
     * 设置自动处理Handler
     */
    private static class BannerHandler extends Handler {

        private WeakReference<HomeFragment2> weakReference;

        public BannerHandler(HomeFragment2 activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been garbage collected the message is dropped. The loop then
            // ends because nothing is reposted.
            HomeFragment2 activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case TOAST_MSG_TIMER:
                        // Both pagers advance together, and each index wraps past its own last
                        // page. For example, with 3 product pages and current index 2, the next
                        // index is 0. With 4 credit pages and current index 1, the next index is
                        // 2.
                        int cur = activity.vpPl.getCurrentItem();
                        int creditCur = activity.credit_ad_vp.getCurrentItem();
                        if (cur < activity.adImages.size() - 1) {
                            cur++;
                        } else {
                            cur = 0;
                        }
                        if (creditCur < activity.creditAds.size() - 1) {
                            creditCur++;
                        } else {
                            creditCur = 0;
                        }
                        activity.vpPl.setCurrentItem(cur, true);
                        activity.credit_ad_vp.setCurrentItem(creditCur, true);
                        // Reposts itself every 5000 ms, so rotation continues until stopTimer
                        // removes the pending message.
                        activity.mHandler.sendEmptyMessageDelayed(TOAST_MSG_TIMER, 5000);
                        break;
                }
            }
        }
    }

    /**
     * viewPager适配器
     */
    private class AdAdapter extends PagerAdapter {
        /**
         * Starts empty so getCount returns 0 before setData is called.
         */
        private List<ImageView> imageViews = new ArrayList<>();

        /**
         * A null list is ignored and the previous pages stay. Otherwise the given list itself is
         * kept and the pager is told to refresh.
         */
        public void setData(List<ImageView> datas) {
            if (datas != null) {
                imageViews = datas;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough to match a view to its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position owns exactly one pre-built ImageView, which is added on demand and
            // removed in destroyItem. Views are never recreated.
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }
    }


}
