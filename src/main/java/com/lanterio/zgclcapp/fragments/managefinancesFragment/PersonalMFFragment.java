/*
 * Shows a single-column pull-to-refresh list of investment products for personal users, with a
 * banner header on top. Taps on a row go to a detail screen, and taps on an invest button first
 * pass a chain of login, verification and card checks. initView requests the banner and the server
 * clock, and firstLoad asks the presenter for products only once the clock answers or fails. The
 * presenter's callbacks then fill one shared list of PersonMainEntity rows: getDingDataSuccess
 * clears it and adds the header row, getShortDataSuccess appends, and
 * getAssignmentOfDebtsDataSuccess appends and finally refreshes the view. Each row's
 * dividerStatus, and for product rows its status, picks the view type and holder in Adapter.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.PersonProductNotifyActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonalAssignmentOfDebtsInvestActivity;
import com.lanterio.zgclcapp.activity.PersonAuctionInvestActivity;
import com.lanterio.zgclcapp.activity.RegisterPersonal;
import com.lanterio.zgclcapp.activity.VerifyPersonalNewActivity;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.activity.information.TransferProductDetailActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonMainEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;
import com.lanterio.zgclcapp.mvp.presenter.PersonalMFPresenter;
import com.lanterio.zgclcapp.mvp.view.PersonalMFView;
import com.lanterio.zgclcapp.utils.DateUtil;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.BannerPageAdapter;
import com.lanterio.zgclcapp.views.BannerView;
import com.lanterio.zgclcapp.views.PasswordInputDialog;
import com.lanterio.zgclcapp.views.RegisterDialog;
import com.lanterio.zgclcapp.views.TimerTextView;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.HashMap;

/**
 * Acts both as the fragment and as the PersonalMFView the presenter reports to. Every ...Success
 * method and getDataFail here is a callback for the data requested in firstLoad and getBanner.
 */
public class PersonalMFFragment extends BaseUIFragment<PersonalMFView, PersonalMFPresenter> implements PersonalMFView {
  /**
   * Makes firstLoad show the loading view only for the very first request; later calls, such as
   * from pull-down refresh, rely on the pull indicator instead.
   */
  private boolean isFirstLoad = true;

  private PullToRefreshRecyclerView pullToRefreshRecyclerView;

  /**
   * Row adapter whose list is rebuilt in place by the data callbacks; every holder reads its entry
   * from this list.
   */
  private Adapter adapter;

  /**
   * Header layout holding the banner and the auction header. It is passed to the adapter and also
   * wrapped directly by HeaderHolder, so the header row always uses this one view.
   */
  private LinearLayout headView;

  private BannerView bannerView;

  /**
   * Server clock in milliseconds, set only in initView's time callbacks. ViewHolderPreheat
   * compares tender start times against this value, which is never advanced afterwards.
   */
  private long serviceCurrentTime = 0;

  /**
   * Starts a fresh list: clears every row, adds a row with dividerStatus 2 that Adapter turns into
   * the banner header, then copies each record into a row with dividerStatus 1. It does not notify
   * the adapter. Because it clears the list, it has to arrive before the other two callbacks, or
   * their rows would be wiped.
   */
  @Override
  public void getDingDataSuccess(ProductNotifyEntity entity) {
    adapter.getList().clear();
    PersonMainEntity header = new PersonMainEntity();
    header.setDividerStatus(2);
    adapter.getList().add(header);
    // With no records only the header row remains, which getAssignmentOfDebtsDataSuccess treats as
    // empty unless other rows are appended.
    if (entity.getData().getRecords().size() > 0) {
      for (ProductNotifyEntity.DataBean.RecordsBean item : entity.getData().getRecords()) {
        PersonMainEntity result = new PersonMainEntity();
        result.setRate(item.getRate());
        result.setAmount(item.getAmount());
        result.setBidRate(item.getBidRate());
        result.setAwardRate(item.getAwardRate());
        result.setCastQuantity(item.getCastQuantity());
        result.setIsNovice(item.getIsNovice());
        result.setProductId(item.getProductId());
        result.setProductNm(item.getProductNm());
        result.setPeriod(item.getPeriod());
        result.setPeriodType(item.getPeriodType());
        result.setTenderKind(item.getTenderKind());
        result.setQuantity(item.getQuantity());
        result.setUnitPrice(item.getUnitPrice());
        result.setMinTenderQuantity(item.getMinTenderQuantity());
        result.setTenderEnd(item.getTenderEnd());
        result.setTenderStart(item.getTenderStart());
        result.setRepayMethod(item.getRepayMethod());
        result.setStatus(item.getStatus());
        // dividerStatus 1 marks a personal product row; getItemViewType picks its holder from its
        // status, falling back to the FULL layout for unknown statuses.
        result.setDividerStatus(1);
        result.setDirectPassword(item.getDirectPassword());
        result.setIsForApp(item.getIsForApp());
        adapter.getList().add(result);
      }
    }
  }

  /**
   * Appends the regular-product section: a section header row (dividerStatus 4), whose tap opens
   * the short product list, then one row per record with dividerStatus 3. With no records nothing
   * is added, not even the section header. The adapter is not notified here.
   */
  @Override
  public void getShortDataSuccess(ProductNotifyEntity entity) {
    if (entity.getData().getRecords().size() > 0) {
      PersonMainEntity headerEntity = new PersonMainEntity();
      headerEntity.setDividerStatus(4);
      adapter.getList().add(headerEntity);
      for (ProductNotifyEntity.DataBean.RecordsBean item : entity.getData().getRecords()) {
        PersonMainEntity result = new PersonMainEntity();
        // dividerStatus 3 rows are typed like dividerStatus 1 rows, except that an unknown status
        // falls back to the section header layout instead of the FULL layout.
        result.setDividerStatus(3);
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
        result.setBidRate(item.getBidRate());
        result.setAwardRate(item.getAwardRate());
        result.setTenderStart(item.getTenderStart());
        result.setTenderKind(item.getTenderKind());
        result.setDirectPassword(item.getDirectPassword());
        result.setIsForApp(item.getIsForApp());
        adapter.getList().add(result);
      }
    }
  }


  /**
   * Appends the debt-transfer section and then closes the whole load: it chooses between the empty
   * placeholder and a list refresh, and ends the pull-to-refresh animation. It is the only success
   * callback that notifies the adapter, so rows added by the earlier callbacks appear on screen
   * only once this runs.
   */
  @Override
  public void getAssignmentOfDebtsDataSuccess(PersonalAssignmentOfDebtsEntity entity) {
    hideLoadingView();
    if (entity.getData().getRecords().size() > 0) {
      // This section header row (dividerStatus 6) carries the total transfer count. It becomes the
      // FooterHolder row, which opens the transfer preview list when tapped.
      PersonMainEntity footer = new PersonMainEntity();
      footer.setDividerStatus(6);
      footer.setAssigmentCount(entity.getData().getTotalCount());
      adapter.getList().add(footer);
      for (PersonalAssignmentOfDebtsEntity.DataBean.RecordsBean item : entity.getData().getRecords()) {
        PersonMainEntity result = new PersonMainEntity();
        result.setAmount(item.getAmount());
        result.setBidRate(item.getBidRate());
        result.setAwardRate(item.getAwardRate());
        result.setProductId(item.getProductId());
        result.setProductNm(item.getProductNm());
        result.setQuantity(item.getQuantity());
        result.setUnitPrice(item.getUnitPrice());
        result.setMinTenderQuantity(item.getMinTenderQuantity());
        result.setRepayMethod(item.getRepayMethod());
        result.setStatus(item.getStatus());
        result.setTenderKind(item.getTenderKind());
        result.setRate(item.getRate());
        result.setUnReceiveInterest(item.getUnReceiveInterest());
        result.setDiscountAmount(item.getDiscountAmount());
        result.setPeriod(item.getPeriod());
        result.setPeriodType(item.getPeriodType());
        result.setTenderKind(item.getTenderKind());
        result.setTransferId(item.getTransferId());
        result.setTransferStatus(item.getTransferStatus());
        result.setSurplusAmount(item.getSurplusAmount());
        result.setNowStock(item.getNowStock());
        result.setTransferQuantity(item.getTransferQuantity());
        // dividerStatus 5 always maps to ViewHolderOne, which draws the row from the transfer
        // fields copied above rather than from status.
        result.setDividerStatus(5);
        result.setResidueTime(item.getResidueTime());
        result.setIsForApp(item.getIsForApp());
        adapter.getList().add(result);
      }
    }

    hideLoadingView();
    // A size of 1 means only the header row from getDingDataSuccess is present. For example, when
    // all three sources returned no records, the placeholder row replaces it.
    if (adapter.getList().size() <= 1) {
      setEmptyView();
    } else {
      adapter.notifyDataSetChanged();
    }
    // The pull indicator is ended only here, after all three sections have been added.
    pullToRefreshRecyclerView.onPullDownRefreshComplete();
  }

  /**
   * Handles a failed request by stopping both the loading view and the pull indicator and
   * replacing the list with the placeholder row. A failed refresh therefore never leaves old rows
   * or a spinning indicator. The toast says the network connection failed.
   */
  @Override
  public void getDataFail() {
    hideLoadingView();
    pullToRefreshRecyclerView.onPullDownRefreshComplete();
    setEmptyView();
    ToastUtils.showToast(getActivity(), "网络连接失败", Toast.LENGTH_SHORT);
  }

  public boolean isFirst = true;

  @Override
  public void getProductNum(int productNum) {

  }

  /**
   * Builds the banner pager from the banner list and starts it scrolling. Inside this method the
   * local BannerPageAdapter shadows the list adapter field, so adapter means the banner pager. An
   * empty list hides the banner view, but a zero-size pager is still attached and auto-scroll is
   * still started.
   */
  @Override
  public void getBanner(final BannerEntity entity) {
    if (entity.getData().size() == 0) {
      bannerView.setVisibility(View.GONE);
    }
    BannerPageAdapter adapter = new BannerPageAdapter(getContext(), entity.getData().size());
    adapter.addImagePageAdapterListener(new BannerPageAdapter.ImagePageAdapterListener() {

      @Override
      public void displayImage(ImageView imageView, int realPosition) {
        // FIT_XY stretches each image to fill the page regardless of its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // realPosition indexes the banner list directly, which works because the pager was created
        // with that list's size.
        Picasso.with(getContext())
            .load(entity.getData().get(realPosition)
                .getImgUrl()).into(imageView);
      }

      @Override
      public void onClickBanner(int realPosition) {
        // The tapped banner's target URL goes to ToolUtils.dispatchUrl, which decides where the
        // tap leads.
        String targetUrl = entity.getData().get(realPosition).getTargetUrl();
        ToolUtils.dispatchUrl(getActivity(), targetUrl);
      }
    });

    bannerView.setBannerAdapter(adapter);

    bannerView.startAutoScroll();
  }


  @Override
  protected View setMyActionBarView() {
    return null;
  }

  /**
   * Inflated with no parent, so the layout root's own layout params are not applied at this point.
   */
  @Override
  protected View setMyContentView() {
    return LayoutInflater.from(getContext()).inflate(R.layout.fragment_personal_mf, null);
  }

  @Override
  protected PersonalMFPresenter createPresenter() {
    return new PersonalMFPresenter();
  }


  /**
   * Wires the list and its header, then starts loading, and the order matters. The adapter must
   * exist before initRecyclerView attaches it. headView must be inflated before bannerView is
   * looked up in it and before setHeaderView receives it. The banner request goes out at once, but
   * the product request waits for the server-time callbacks so serviceCurrentTime is set before
   * any preheat row is bound.
   */
  @Override
  protected void initView() {
    super.initView();
    adapter = new Adapter();
    pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewThroughId(R.id.recycler_view);
    headView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.person_mf_header, null);
    bannerView = (BannerView) headView.findViewById(R.id.banner_view);
    initRecyclerView(pullToRefreshRecyclerView);
    // Pull-down reloads both the products and the banner. Pull-up does nothing because loading
    // more is disabled in initRecyclerView.
    pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        //此处调用接口请求数据
        firstLoad();
        getBanner();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
      }
    });

    // Tapping the auction header inside the header layout opens the personal auction product list.
    LinearLayout personAuctionMFHeader = (LinearLayout) headView.findViewById(R.id.person_auction_mf_header);
    personAuctionMFHeader.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PersonProductNotifyActivity.startActivityForPersonDingMF(getContext());
      }
    });
    getBanner();
    // Whichever way the time request ends, serviceCurrentTime is set first and firstLoad runs
    // after. The first product load therefore always has a clock to compare tender start times
    // against.
    DateUtil.getServiceTime(new DateUtil.ServiceTimeListener() {
      @Override
      public void getTimeSuccess(long serviceTimeMillis) {
        serviceCurrentTime = serviceTimeMillis;
        firstLoad();
        ViseLog.d("time = " + serviceTimeMillis);
      }

      @Override
      public void getTimeFailed(String msg) {
        // On failure the device clock is used instead, so preheat countdowns then depend on the
        // phone's own time.
        serviceCurrentTime = System.currentTimeMillis();
        ToastUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
        firstLoad();
      }
    });
  }

  /**
   * Requests page 1 with a page size of 3 from the presenter. Every call restarts at page 1
   * because the list is rebuilt rather than extended. isFirstLoad is cleared right after the
   * loading view is shown, so refreshes never show it again.
   */
  private void firstLoad() {
    if (isFirstLoad) {
      showLoadingView();
      isFirstLoad = false;
    }
    HashMap<String, String> params = new HashMap<>();
    params.put("currentPage", String.valueOf(1));
    params.put("pageSize", String.valueOf(3));
    mPresenter.getData(params);
  }


  /**
   * Sets up the pull-to-refresh list for refresh only, with a light gray background, and attaches
   * the adapter and header. A StaggeredGridLayoutManager with one span and orientation 1
   * (VERTICAL) acts as a single-column vertical list.
   */
  private void initRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView) {

    pullToRefreshRecyclerView.setPullRefreshEnabled(true);
    pullToRefreshRecyclerView.setPullLoadEnabled(false);
    pullToRefreshRecyclerView.setBackgroundColor(0xfff2f2f2);

    RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, 1);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    // The header is set after the adapter is attached, and setHeaderView notifies an insertion at
    // position 0.
    adapter.setHeaderView(headView);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Asks the presenter for the banners of channel code 4302; the result arrives in
   * getBanner(BannerEntity).
   */
  private void getBanner() {
    HashMap<String, String> parmas = new HashMap<>();
    parmas.put("channelCode", "4302");
    mPresenter.getBannerData(parmas);
  }

  /**
   * Replaces all rows, including the banner header row, with one entry whose status is 10000. Its
   * dividerStatus is never set here, and Adapter picks the view type from that field.
   */
  private void setEmptyView() {
    adapter.getList().clear();
    PersonMainEntity header = new PersonMainEntity();
    header.setStatus(10000);
    adapter.getList().add(header);
    adapter.notifyDataSetChanged();
  }

  /**
   * Holds the shared headView for the TYPE_HEADER row. It binds nothing, since the banner and the
   * header's click are set up in initView and getBanner.
   */
  private class HeaderHolder extends BaseViewHolder {

    HeaderHolder(View itemView) {
      super(itemView);
    }

  }

  /**
   * Holder for the transfer section header (dividerStatus 6). Its click listener is set once in
   * the constructor because the target screen does not depend on the bound row.
   */
  private class FooterHolder extends BaseViewHolder<PersonMainEntity> {

    FooterHolder(View itemView) {
      super(itemView);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          PersonProductNotifyActivity.startActivityForAssignOfDebtsPreview(getContext());
        }
      });
    }

    @Override
    public void onBind(PersonMainEntity personMainEntity, int position) {
      super.onBind(personMainEntity, position);
    }
  }

  /**
   * Holder for the regular-product section header: dividerStatus 4, or dividerStatus 3 with an
   * unknown status. Tapping it opens the short product list, whatever row is bound.
   */
  private class RegularMoneyHeaderHolder extends BaseViewHolder<PersonMainEntity> {

    RegularMoneyHeaderHolder(View itemView) {
      super(itemView);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          PersonProductNotifyActivity.startActivityForPersonShortMF(getContext());
        }
      });
    }

    @Override
    public void onBind(PersonMainEntity personMainEntity, int position) {
      super.onBind(personMainEntity, position);
    }
  }

  /**
   * Draws a debt-transfer row (dividerStatus 5): remaining amount, base and award rate, unpaid
   * interest, discount and remaining time. Its button runs the account checks before opening the
   * transfer invest screen.
   */
  private class ViewHolderOne extends BaseViewHolder<PersonMainEntity> {
    private TextView title;

    private ImageView icon;

    private TextView money;

    private TextView rate;

    private TextView bidRate;

    private Button button;

    private TextView interest;

    private TextView discount;

    private TextView month;

    private TextView dateTitle;

    private ProgressBar progressBar;

    private TextView label1;

    private TextView label2;

    private LinearLayout llBottom;

    private View ivDivider;


    ViewHolderOne(View itemView) {
      super(itemView);
      title = (TextView) itemView.findViewById(R.id.title);

      icon = (ImageView) itemView.findViewById(R.id.title_icon);

      money = (TextView) itemView.findViewById(R.id.number);

      rate = (TextView) itemView.findViewById(R.id.rate);

      bidRate = (TextView) itemView.findViewById(R.id.bid_rate);

      button = (Button) itemView.findViewById(R.id.btn);

      interest = (TextView) itemView.findViewById(R.id.interest);

      discount = (TextView) itemView.findViewById(R.id.discount);

      month = (TextView) itemView.findViewById(R.id.limit_date);

      dateTitle = (TextView) itemView.findViewById(R.id.date_title);

      progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

      label1 = (TextView) itemView.findViewById(R.id.text1);

      label2 = (TextView) itemView.findViewById(R.id.text2);

      llBottom = (LinearLayout) itemView.findViewById(R.id.detail_layout);

      ivDivider = itemView.findViewById(R.id.divider);

    }

    /**
     * Views are set on every bind because holders are recycled. The detail layout and the divider
     * are always hidden for transfer rows.
     */
    @Override
    public void onBind(final PersonMainEntity recordsBean, int position) {
      super.onBind(recordsBean, position);

      llBottom.setVisibility(View.GONE);

      ivDivider.setVisibility(View.GONE);

      title.setText(recordsBean.getProductNm());

      // tenderKind 1 and 2 get their own icons; every other value shares the third icon.
      if (1 == recordsBean.getTenderKind())
        icon.setImageResource(R.drawable.ic_bao_green);
      else if (2 == recordsBean.getTenderKind())
        icon.setImageResource(R.drawable.diya);
      else
        icon.setImageResource(R.drawable.ic_xin);

      money.setText(MoneyFormat.formatAddZero(recordsBean.getSurplusAmount()));

      // The rate text excludes the award. For rate 0.085 and awardRate 0.01 it shows 7.50, and the
      // award is shown separately as +1.00%.
      rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));

      if (recordsBean.getAwardRate() > 0) {
        bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
      } else {
        bidRate.setText("");
      }

      interest.setText(MoneyFormat.formatAddZero(recordsBean.getUnReceiveInterest()));

      discount.setText(MoneyFormat.formatAddZero(recordsBean.getDiscountAmount()));

      // Shows residueTime with a unit from periodType: 1 day, 2 month, 4 year. Any other value
      // leaves the unit text as it was.
      month.setText(String.valueOf(recordsBean.getResidueTime()));
      if (recordsBean.getPeriodType() == 1) {
        dateTitle.setText("天");
      } else if (recordsBean.getPeriodType() == 2) {
        dateTitle.setText("月");
      } else if (recordsBean.getPeriodType() == 4) {
        dateTitle.setText("年");
      }

      // Tapping the row opens the transfer detail by transferId, whereas the product rows open
      // details by productId.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TransferProductDetailActivity.startActivityWithId(itemView.getContext(), recordsBean.getTransferId(), true);
        }
      });

      // Only transferStatus 0 and 2 change the progress bar, labels and button; other values leave
      // them as last set.
      switch (recordsBean.getTransferStatus()) {
        case 0:
          //未转让
          progressBar.setProgressDrawable(getResources().getDrawable(
              R.drawable.progressbar_blue));

          // Progress is the share already taken. With nowStock 30 of transferQuantity 120 it is
          // 100 - 25 = 75. Values under 1 are shown as 0.
          double progressBarNumber = 100 - recordsBean.getNowStock() * 100 / recordsBean.getTransferQuantity();
          if (progressBarNumber < 1) {
            progressBarNumber = 0;
          }
          progressBar.setProgress((int) progressBarNumber);

          label1.setVisibility(View.VISIBLE);
          money.setVisibility(View.VISIBLE);
          label2.setVisibility(View.VISIBLE);
          button.setText("立即认购");
          button.setBackgroundResource(R.drawable.default_btn_background);
          button.setEnabled(true);
          break;
        // A transferred row hides the amount labels and shows a full green bar with a disabled
        // button.
        case 2:
          //已转让
          label1.setVisibility(View.INVISIBLE);
          money.setVisibility(View.INVISIBLE);
          label2.setVisibility(View.INVISIBLE);
          button.setText("已转让");
          button.setTextColor(getResources().getColor(R.color.white));
          button.setBackgroundResource(R.drawable.default_btn_background_green);
          button.setEnabled(false);
          progressBar.setProgressDrawable(getResources().getDrawable(
              R.drawable.progressbar_green));
          progressBar.setProgress(100);
          break;
      }

      // The checks run in a fixed order and stop at the first one that applies: logged out,
      // company account, identity not verified, card not bound, then the novice rule. Only a
      // personal, verified, card-bound user reaches the invest step.
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //完成身份信息和绑卡信息的确认之后再参与
          if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
            RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
            builder.create(getActivity()).show();
          } else if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
            DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向个人用户", "我知道了", "注册个人用户", new DialogUtils.WarningDialogListener() {
              @Override
              public void onNegativeBtnClick() {

              }

              @Override
              public void onPositiveBtnClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RegisterPersonal.class);
                startActivity(intent);
              }
            });
          } else if (!App.getUserState().isIdVerify()) {
            DialogUtils.showWarmingDialog(getActivity(), "亲，您的账户尚未完成实名认证", "稍后再去", "去实名认证", new DialogUtils.WarningDialogListener() {
              @Override
              public void onNegativeBtnClick() {

              }

              @Override
              public void onPositiveBtnClick() {
                Intent intent = new Intent();
                intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                startActivity(intent);
              }
            });
          } else if (!App.getUserState().isBind()) {
            // The unbound-card prompt opens the same VerifyPersonalNewActivity as the identity
            // prompt.
            DialogUtils.showWarmingDialog(getActivity(), "亲，您的账号尚未绑卡", "稍后再去", "去绑卡", new DialogUtils.WarningDialogListener() {
              @Override
              public void onNegativeBtnClick() {

              }

              @Override
              public void onPositiveBtnClick() {
                Intent intent = new Intent();
                intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                startActivity(intent);
              }
            });
          } else if (App.getUserState().isNew() || recordsBean.getIsNovice() != 1) {
            // Reached when the user is new or the product's isNovice is not 1. An existing user on
            // a product with isNovice 1 gets the novice-only notice instead. The invest screen is
            // opened from the notSet callback of HttpHelper.isSetPassword.
            HttpHelper.isSetPassword(getActivity(), new HttpHelper.OnIsSetPasswordListener() {
              @Override
              public void notSet() {
                PersonalAssignmentOfDebtsInvestActivity.startActivityWithId(itemView.getContext(), recordsBean.getProductNm(),
                    recordsBean.getTransferId());
              }
            });
          } else {
            // The novice-only notice has no positive button text and both handlers are empty, so
            // it only informs.
            DialogUtils.showWarmingDialog(getActivity(), "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
              @Override
              public void onNegativeBtnClick() {

              }

              @Override
              public void onPositiveBtnClick() {
              }
            });
          }
        }
      });
    }
  }

  /**
   * Draws a row typed REPAY_SUCCESS (status 100) in a fixed finished style: a gray disabled button
   * and a full gray bar. It has no invest action; the row tap opens product details.
   */
  private class ViewHolderRepaymentSuccess extends BaseViewHolder<PersonMainEntity> {

    private TextView noob;

    private TextView special;

    private ImageView icon;

    private TextView title;

    private TextView number;

    private TextView rate;

    private TextView bidRate;

    private TextView limitMonth;

    private TextView limitDateTitle;

    private Button btn;

    private ProgressBar progressBar;

    private View divider;

    ViewHolderRepaymentSuccess(View itemView) {
      super(itemView);

      noob = (TextView) itemView.findViewById(R.id.noob_icon);
      special = (TextView) itemView.findViewById(R.id.special_icon);
      icon = (ImageView) itemView.findViewById(R.id.title_icon);
      title = (TextView) itemView.findViewById(R.id.title);
      number = (TextView) itemView.findViewById(R.id.number);
      rate = (TextView) itemView.findViewById(R.id.rate);
      bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
      limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
      limitDateTitle = (TextView) itemView.findViewById(R.id.date_title);
      btn = (Button) itemView.findViewById(R.id.btn);
      progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
      divider = itemView.findViewById(R.id.divider);
    }


    @Override
    public void onBind(final PersonMainEntity entity, int position) {
      super.onBind(entity, position);
      title.setText(entity.getProductNm());
      // Unlike the REPAYMENT and preheat rows, the amount here is formatted with formatAddZero
      // rather than formatToShort.
      number.setText(MoneyFormat.formatAddZero(entity.getAmount()));
      rate.setText(String.format("%.2f", (entity.getRate() - entity.getAwardRate()) * 100));
      if (entity.getAwardRate() > 0) {
        bidRate.setText("+" + String.format("%.2f", entity.getAwardRate() * 100) + "%");
      } else {
        bidRate.setText("");
      }
      limitMonth.setText(String.valueOf(entity.getPeriod()));
      // Here any periodType other than 1 or 2 is labelled as years, whereas ViewHolderOne requires
      // 4.
      if (entity.getPeriodType() == 1) {
        limitDateTitle.setText("天");
      } else if (entity.getPeriodType() == 2) {
        limitDateTitle.setText("月");
      } else {
        limitDateTitle.setText("年");
      }
      btn.setText("已还完");
      btn.setTextColor(getResources().getColor(R.color.dark_text_color_1));
      btn.setBackgroundResource(R.drawable.default_btn_background_gray);
      btn.setEnabled(false);
      progressBar.setProgressDrawable(getResources().getDrawable(
          R.drawable.progressbar_gray));
      progressBar.setProgress(100);

      if (1 == entity.getTenderKind())
        icon.setImageResource(R.drawable.ic_bao_green);
      else if (2 == entity.getTenderKind())
        icon.setImageResource(R.drawable.diya);
      else
        icon.setImageResource(R.drawable.ic_xin);

      if (1 == entity.getIsNovice()) {
        noob.setVisibility(View.VISIBLE);
      } else {
        noob.setVisibility(View.GONE);
      }

      if (entity.getIsForApp() == 1) {
        special.setVisibility(View.VISIBLE);
      } else {
        special.setVisibility(View.GONE);
      }

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          InformationDetailActivity.startActivityWithId(itemView.getContext(), true, entity.getProductId());
        }
      });

      // Changing the height on the existing layout params shows on screen only after
      // requestLayout; the divider becomes 1 pixel tall.
      divider.getLayoutParams().height = 1;
      divider.requestLayout();
    }
  }

  /**
   * Draws a row typed REPAYMENT (status 90): a full bar and a fixed button label meaning repaying.
   * It shares its layout with ViewHolderRepaymentSuccess but never sets the button's colours or
   * enabled state, so those come from the layout.
   */
  private class ViewHolderRepayment extends BaseViewHolder<PersonMainEntity> {

    private TextView noob;

    private TextView special;

    private ImageView icon;

    private TextView title;

    private TextView number;

    private TextView rate;

    private TextView bidRate;

    private TextView limitMonth;

    private TextView limitDateTitle;

    private Button btn;

    private ProgressBar progressBar;

    private View divider;

    ViewHolderRepayment(View itemView) {
      super(itemView);
      noob = (TextView) itemView.findViewById(R.id.noob_icon);
      special = (TextView) itemView.findViewById(R.id.special_icon);
      icon = (ImageView) itemView.findViewById(R.id.title_icon);
      title = (TextView) itemView.findViewById(R.id.title);
      number = (TextView) itemView.findViewById(R.id.number);
      rate = (TextView) itemView.findViewById(R.id.rate);
      bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
      limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
      limitDateTitle = (TextView) itemView.findViewById(R.id.date_title);
      btn = (Button) itemView.findViewById(R.id.btn);
      progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
      divider = itemView.findViewById(R.id.divider);
    }


    @Override
    public void onBind(final PersonMainEntity entity, int position) {
      super.onBind(entity, position);
      title.setText(entity.getProductNm());
      number.setText(MoneyFormat.formatToShort(entity.getAmount()));
      rate.setText(String.format("%.2f", (entity.getRate() - entity.getAwardRate()) * 100));
      if (entity.getAwardRate() > 0) {
        bidRate.setText("+" + String.format("%.2f", entity.getAwardRate() * 100) + "%");
      } else {
        bidRate.setText("");
      }
      limitMonth.setText(String.valueOf(entity.getPeriod()));
      if (entity.getPeriodType() == 1) {
        limitDateTitle.setText("天");
      } else if (entity.getPeriodType() == 2) {
        limitDateTitle.setText("月");
      } else {
        limitDateTitle.setText("年");
      }
      btn.setText("还款中");
      if (1 == entity.getTenderKind())
        icon.setImageResource(R.drawable.ic_bao_green);
      else if (2 == entity.getTenderKind())
        icon.setImageResource(R.drawable.diya);
      else
        icon.setImageResource(R.drawable.ic_xin);

      if (1 == entity.getIsNovice()) {
        noob.setVisibility(View.VISIBLE);
      } else {
        noob.setVisibility(View.GONE);
      }

      if (entity.getIsForApp() == 1) {
        special.setVisibility(View.VISIBLE);
      } else {
        special.setVisibility(View.GONE);
      }

      progressBar.setProgress(100);
      divider.getLayoutParams().height = 1;
      divider.requestLayout();

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          InformationDetailActivity.startActivityWithId(itemView.getContext(), true, entity.getProductId());
        }
      });
    }
  }

  /**
   * Draws rows typed FULL: status 60 or 80, plus dividerStatus 1 rows with an unrecognised status.
   * The bar is always full, and the button keeps the layout's text and has no click handler.
   */
  private class ViewHoldernvitedFull extends BaseViewHolder<PersonMainEntity> {

    private TextView noob;

    private TextView special;

    private ImageView icon;

    private TextView title;

    private TextView number;

    private TextView rate;

    private TextView bidRate;

    private TextView limitMonth;

    private TextView limitDateTitle;

    private Button btn;

    private ProgressBar progressBar;

    private View divider;

    ViewHoldernvitedFull(View itemView) {
      super(itemView);
      noob = (TextView) itemView.findViewById(R.id.noob_icon);
      special = (TextView) itemView.findViewById(R.id.special_icon);
      icon = (ImageView) itemView.findViewById(R.id.title_icon);
      title = (TextView) itemView.findViewById(R.id.title);
      number = (TextView) itemView.findViewById(R.id.number);
      rate = (TextView) itemView.findViewById(R.id.rate);
      bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
      limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
      limitDateTitle = (TextView) itemView.findViewById(R.id.date_title);
      btn = (Button) itemView.findViewById(R.id.btn);
      progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
      divider = itemView.findViewById(R.id.divider);
    }


    @Override
    public void onBind(final PersonMainEntity entity, int position) {
      super.onBind(entity, position);
      title.setText(entity.getProductNm());
      number.setText(MoneyFormat.formatToShort(entity.getAmount()));
      rate.setText(String.format("%.2f", (entity.getRate() - entity.getAwardRate()) * 100));
      if (entity.getAwardRate() > 0) {
        bidRate.setText("+" + String.format("%.2f", entity.getAwardRate() * 100) + "%");
      } else {
        bidRate.setText("");
      }
      limitMonth.setText(String.valueOf(entity.getPeriod()));
      if (entity.getPeriodType() == 1) {
        limitDateTitle.setText("天");
      } else if (entity.getPeriodType() == 2) {
        limitDateTitle.setText("月");
      } else {
        limitDateTitle.setText("年");
      }

      if (1 == entity.getTenderKind())
        icon.setImageResource(R.drawable.ic_bao_green);
      else if (2 == entity.getTenderKind())
        icon.setImageResource(R.drawable.diya);
      else
        icon.setImageResource(R.drawable.ic_xin);

      if (1 == entity.getIsNovice()) {
        noob.setVisibility(View.VISIBLE);
      } else {
        noob.setVisibility(View.GONE);
      }
      if (entity.getIsForApp() == 1) {
        special.setVisibility(View.VISIBLE);
      } else {
        special.setVisibility(View.GONE);
      }

      progressBar.setProgress(100);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          InformationDetailActivity.startActivityWithId(itemView.getContext(), true, entity.getProductId());
        }
      });
      divider.getLayoutParams().height = 1;
      divider.requestLayout();
    }
  }

  /**
   * Draws a product open for bidding (status 30): remaining amount, progress and an invest button.
   * The button is gated by the same account checks as the other invest buttons and also handles an
   * optional direct password.
   */
  private class ViewHolderInvited extends BaseViewHolder<PersonMainEntity> {

    private TextView noob;

    private TextView special;

    private ImageView icon;

    private TextView title;

    private TextView number;

    private TextView rate;

    private TextView bidRate;

    private TextView limitMonth;

    private TextView limitDateTitle;

    private Button btn;

    private ProgressBar progressBar;

    private View divider;

    ViewHolderInvited(View itemView) {
      super(itemView);
      noob = (TextView) itemView.findViewById(R.id.noob_icon);
      special = (TextView) itemView.findViewById(R.id.special_icon);
      icon = (ImageView) itemView.findViewById(R.id.title_icon);
      title = (TextView) itemView.findViewById(R.id.title);
      number = (TextView) itemView.findViewById(R.id.number);
      rate = (TextView) itemView.findViewById(R.id.rate);
      bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
      limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
      limitDateTitle = (TextView) itemView.findViewById(R.id.date_title);
      btn = (Button) itemView.findViewById(R.id.btn);
      progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
      divider = itemView.findViewById(R.id.divider);
    }


    @Override
    public void onBind(final PersonMainEntity entity, int position) {
      super.onBind(entity, position);
      // castNumber is the amount not yet taken: unsold units times unit price. With quantity 100,
      // castQuantity 40, unitPrice 100 and amount 10000, castNumber is 6000 and progress is (1 -
      // 0.6) * 100 = 40.
      double quanty = entity.getQuantity();

      double castQuanty = entity.getCastQuantity();

      double surplus = quanty - castQuanty;

      double castNumber = surplus * entity.getUnitPrice();

      double progressBarNumber = (1 - castNumber / entity.getAmount()) * 100;

      // Progress under 1, such as 0.5, is drawn as an empty bar.
      if (progressBarNumber < 1) {
        progressBarNumber = 0;
      }

      title.setText(entity.getProductNm());
      number.setText(MoneyFormat.formatAddZero(castNumber));
      rate.setText(String.format("%.2f", (entity.getRate() - entity.getAwardRate()) * 100));
      if (entity.getAwardRate() > 0) {
        bidRate.setText("+" + String.format("%.2f", entity.getAwardRate() * 100) + "%");
      } else {
        bidRate.setText("");
      }
      limitMonth.setText(String.valueOf(entity.getPeriod()));
      if (entity.getPeriodType() == 1) {
        limitDateTitle.setText("天");
      } else if (entity.getPeriodType() == 2) {
        limitDateTitle.setText("月");
      } else {
        limitDateTitle.setText("年");
      }

      if (1 == entity.getTenderKind())
        icon.setImageResource(R.drawable.ic_bao_green);
      else if (2 == entity.getTenderKind())
        icon.setImageResource(R.drawable.diya);
      else
        icon.setImageResource(R.drawable.ic_xin);

      if (1 == entity.getIsNovice()) {
        noob.setVisibility(View.VISIBLE);
      } else {
        noob.setVisibility(View.GONE);
      }
      if (entity.getIsForApp() == 1) {
        special.setVisibility(View.VISIBLE);
      } else {
        special.setVisibility(View.GONE);
      }

      progressBar.setProgress((int) progressBarNumber);

      btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          //完成身份信息和绑卡信息的确认之后再参与
          if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
            RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
            builder.create(getActivity()).show();
          } else if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
            DialogUtils.showWarmingDialog(getContext(), "亲，本标仅面向个人用户", "我知道了", "注册个人用户", new DialogUtils.WarningDialogListener() {
              @Override
              public void onNegativeBtnClick() {

              }

              @Override
              public void onPositiveBtnClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RegisterPersonal.class);
                startActivity(intent);
              }
            });
          } else if (!App.getUserState().isIdVerify()) {
            DialogUtils.showWarmingDialog(getContext(), "亲，您的账户尚未完成实名认证", "稍后再去", "去实名认证", new DialogUtils.WarningDialogListener() {
              @Override
              public void onNegativeBtnClick() {

              }

              @Override
              public void onPositiveBtnClick() {
                Intent intent = new Intent();
                intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                startActivity(intent);
              }
            });
          } else if (!App.getUserState().isBind()) {
            DialogUtils.showWarmingDialog(getContext(), "亲，您的账号尚未绑卡", "稍后再去", "去绑卡", new DialogUtils.WarningDialogListener() {
              @Override
              public void onNegativeBtnClick() {

              }

              @Override
              public void onPositiveBtnClick() {
                Intent intent = new Intent();
                intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                startActivity(intent);
              }
            });
          } else if (entity.getDividerStatus() == 5) {
            HttpHelper.isSetPassword(getActivity(), new HttpHelper.OnIsSetPasswordListener() {
              @Override
              public void notSet() {
                PersonalAssignmentOfDebtsInvestActivity.startActivityWithId(getContext(), entity.getProductNm(), entity.getTransferId());
              }
            });
          } else {
            HttpHelper.isSetPassword(getActivity(), new HttpHelper.OnIsSetPasswordListener() {
              @Override
              public void notSet() {
                // A blank direct password goes straight to investing. Otherwise the password
                // dialog receives the expected value, and the invest screen opens only from
                // validSuccess.
                if (StringUtil.isStrNull(entity.getDirectPassword())) {
                  PersonAuctionInvestActivity.startActivityWithId(getContext(), entity.getProductNm(), entity.getProductId());
                } else {
                  DialogUtils.showPswInputDialog(getContext(), entity.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                    @Override
                    public void validSuccess() {
                      PersonAuctionInvestActivity.startActivityWithId(getContext(), entity.getProductNm(), entity.getProductId());
                    }
                  });
                }
              }
            });
          }
        }
      });
      // The row tap opens product details while the button starts investing. Both listeners are
      // replaced on every bind so they always act on the current entity.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          InformationDetailActivity.startActivityWithId(itemView.getContext(), true, entity.getProductId());
        }
      });

      divider.getLayoutParams().height = 1;
      divider.requestLayout();
    }
  }


  /**
   * Draws a product in its warm-up phase (status 32) with a countdown to tenderStart, measured
   * from serviceCurrentTime.
   */
  private class ViewHolderPreheat extends BaseViewHolder<PersonMainEntity> {

    private TextView noob;

    private TextView special;

    private ImageView icon;

    private TextView title;

    private TextView number;

    private TextView rate;

    private TextView bidRate;

    private TextView limitMonth;

    private TextView limitDateTitle;

    private TimerTextView date;

    private ProgressBar progressBar;

    private View divider;

    private TextView prepareTitle;

    /**
     * Thirty minutes in milliseconds (1,800,000). Start times closer than this get the
     * starting-soon title.
     */
    private final static long HALF_HOUR = 1000 * 60 * 30;

    ViewHolderPreheat(View itemView) {
      super(itemView);
      noob = (TextView) itemView.findViewById(R.id.noob_icon);
      special = (TextView) itemView.findViewById(R.id.special_icon);
      icon = (ImageView) itemView.findViewById(R.id.title_icon);
      title = (TextView) itemView.findViewById(R.id.title);
      number = (TextView) itemView.findViewById(R.id.number);
      rate = (TextView) itemView.findViewById(R.id.rate);
      bidRate = (TextView) itemView.findViewById(R.id.bid_rate);
      limitMonth = (TextView) itemView.findViewById(R.id.limit_date);
      limitDateTitle = (TextView) itemView.findViewById(R.id.date_title);
      date = (TimerTextView) itemView.findViewById(R.id.date);
      progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
      divider = itemView.findViewById(R.id.divider);
      prepareTitle = (TextView) itemView.findViewById(R.id.title_3);
    }


    @Override
    public void onBind(final PersonMainEntity recordsBean, int position) {
      super.onBind(recordsBean, position);
      title.setText(recordsBean.getProductNm());
      number.setText(MoneyFormat.formatToShort(recordsBean.getAmount()));
      rate.setText(String.format("%.2f", (recordsBean.getRate() - recordsBean.getAwardRate()) * 100));
      if (recordsBean.getAwardRate() > 0) {
        bidRate.setText("+" + String.format("%.2f", recordsBean.getAwardRate() * 100) + "%");
      } else {
        bidRate.setText("");
      }
      limitMonth.setText(String.valueOf(recordsBean.getPeriod()));
      if (recordsBean.getPeriodType() == 1) {
        limitDateTitle.setText("天");
      } else if (recordsBean.getPeriodType() == 2) {
        limitDateTitle.setText("月");
      } else {
        limitDateTitle.setText("年");
      }

      // A start time still ahead of the server clock gets a countdown. At 20 minutes ahead the gap
      // is 1,200,000 ms, under HALF_HOUR, so the title reads starting soon; two hours ahead it
      // reads warming up.
      if ((recordsBean.getTenderStart() - serviceCurrentTime) > 0) {
        if (recordsBean.getTenderStart() - serviceCurrentTime < HALF_HOUR) {
          prepareTitle.setText("即将开始");
        } else {
          prepareTitle.setText("预热中");
        }
        // TimerTextView receives the server time, the start time and the listener that runs the
        // invest checks. Unlike ViewHolderInvited, this path opens the invest screen without first
        // calling HttpHelper.isSetPassword.
        date.setData(serviceCurrentTime, recordsBean.getTenderStart(), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
              RegisterDialog.Builder builder = new RegisterDialog.Builder(getActivity());
              builder.create(getActivity()).show();
            } else if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
              DialogUtils.showWarmingDialog(getContext(), "亲，本标仅面向个人用户", "我知道了", "注册个人用户", new DialogUtils.WarningDialogListener() {
                @Override
                public void onNegativeBtnClick() {

                }

                @Override
                public void onPositiveBtnClick() {
                  Intent intent = new Intent();
                  intent.setClass(getActivity(), RegisterPersonal.class);
                  startActivity(intent);
                }
              });
            } else if (!App.getUserState().isIdVerify()) {
              DialogUtils.showWarmingDialog(getContext(), "亲，您的账户尚未完成实名认证", "稍后再去", "去实名认证", new DialogUtils.WarningDialogListener() {
                @Override
                public void onNegativeBtnClick() {

                }

                @Override
                public void onPositiveBtnClick() {
                  Intent intent = new Intent();
                  intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                  startActivity(intent);
                }
              });
            } else if (!App.getUserState().isBind()) {
              DialogUtils.showWarmingDialog(getContext(), "亲，您的账号尚未绑卡", "稍后再去", "去绑卡", new DialogUtils.WarningDialogListener() {
                @Override
                public void onNegativeBtnClick() {

                }

                @Override
                public void onPositiveBtnClick() {
                  Intent intent = new Intent();
                  intent.setClass(getContext(), VerifyPersonalNewActivity.class);
                  startActivity(intent);
                }
              });
            } else if (recordsBean.getDividerStatus() == 5) {
              PersonalAssignmentOfDebtsInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getTransferId());
            } else {
              // Same direct-password rule as in ViewHolderInvited: blank opens the invest screen
              // at once, otherwise only after validSuccess.
              if (StringUtil.isStrNull(recordsBean.getDirectPassword())) {
                PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
              } else {
                DialogUtils.showPswInputDialog(getContext(), recordsBean.getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                  @Override
                  public void validSuccess() {
                    PersonAuctionInvestActivity.startActivityWithId(getContext(), recordsBean.getProductNm(), recordsBean.getProductId());
                  }
                });
              }
            }
          }
        });
      } else {
        // A start time at or before the server clock clears the title and shows the ended text.
        // setData is not called in this case.
        prepareTitle.setText("");
        date.setText("已结束");
      }

      if (1 == recordsBean.getTenderKind())
        icon.setImageResource(R.drawable.ic_bao_green);
      else if (2 == recordsBean.getTenderKind())
        icon.setImageResource(R.drawable.diya);
      else
        icon.setImageResource(R.drawable.ic_xin);

      if (1 == recordsBean.getIsNovice()) {
        noob.setVisibility(View.VISIBLE);
      } else {
        noob.setVisibility(View.GONE);
      }

      if (recordsBean.getIsForApp() == 1) {
        special.setVisibility(View.VISIBLE);
      } else {
        special.setVisibility(View.GONE);
      }

      progressBar.setProgress(100);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          InformationDetailActivity.startActivityWithId(itemView.getContext(), true, recordsBean.getProductId());
        }
      });
      divider.getLayoutParams().height = 1;
      divider.requestLayout();
    }
  }


  /**
   * Maps each row's dividerStatus, and for product rows its status, to one of the view type
   * constants below and creates the matching holder. Binding is left to BaseAdapter and each
   * holder's onBind.
   */
  class Adapter extends BaseAdapter<PersonMainEntity> {
    //预热中
    private static final int PREHEART = 255;

    //投标中
    private static final int INVITED = 256;

    private static final int FULL = 257;

    //还款中
    private static final int REPAYMENT = 258;

    private static final int REPAY_SUCCESS = 269;

    private static final int TYPE_FOOTER = 99;

    //常规理财头部
    private static final int REGULAR_MONET_HEADER = 564;

    private static final int OTHERS = 100;


    /**
     * Returned for dividerStatus 2; creates a HeaderHolder around the fragment's headView.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    private View mHeaderView;

    private View mFooterView;

    /**
     * Stores the header and notifies an insertion at position 0. onCreateViewHolder does not read
     * mHeaderView; it wraps the fragment's headView directly.
     */
    public void setHeaderView(View headerView) {
      mHeaderView = headerView;
      notifyItemInserted(0);
    }


    public View getHeaderView() {
      return mHeaderView;
    }


    /**
     * REPAYMENT and REPAY_SUCCESS inflate the same layout and differ only in how their holders
     * bind it. TYPE_HEADER reuses the single headView instead of inflating, and a view can have
     * only one parent at a time.
     */
    @Override
    public BaseViewHolder<PersonMainEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
      BaseViewHolder holder = null;
      switch (viewType) {
        case PREHEART:
          holder = new ViewHolderPreheat(LayoutInflater.from(getContext()).inflate(R.layout.view_holder_preheat, parent, false));
          break;
        case INVITED:
          holder = new ViewHolderInvited(LayoutInflater.from(getContext()).inflate(R.layout.view_holder_invited, parent, false));
          break;
        case FULL:
          holder = new ViewHoldernvitedFull(LayoutInflater.from(getContext()).inflate(R.layout.view_holder_invited_full, parent, false));
          break;
        case REPAYMENT:
          holder = new ViewHolderRepayment(LayoutInflater.from(getContext()).inflate(R.layout.view_holder_repayment, parent, false));
          break;
        case REPAY_SUCCESS:
          holder = new ViewHolderRepaymentSuccess(LayoutInflater.from(getContext()).inflate(R.layout.view_holder_repayment, parent, false));
          break;
        case REGULAR_MONET_HEADER:
          holder = new RegularMoneyHeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.short_product_header, parent, false));
          break;
        case TYPE_FOOTER:
          holder = new FooterHolder(LayoutInflater.from(getContext()).inflate(R.layout.header_personal_assognment_0f_debts, parent, false));
          break;
        case OTHERS:
          holder = new ViewHolderOne(LayoutInflater.from(getContext()).inflate(R.layout.personal_assognment_of_debts_item, parent, false));
          break;
        case TYPE_HEADER:
          holder = new HeaderHolder(headView);
      }
      return holder;
    }

    /**
     * Product rows (dividerStatus 1 and 3) are typed by status: 32 to PREHEART, 30 to INVITED, 60
     * and 80 to FULL, 90 to REPAYMENT, 100 to REPAY_SUCCESS. They differ only in the fallback for
     * other statuses. A dividerStatus outside 1 to 6 is passed to BaseAdapter's own
     * getItemViewType.
     */
    @Override
    public int getItemViewType(int position) {
      int type = OTHERS;

      switch (getList().get(position).getDividerStatus()) {

        //投资item
        case 1:
          switch (getList().get(position).getStatus()) {
            //预热中
            case 32:
              type = PREHEART;
              break;
            //投标中
            case 30:
              type = INVITED;
              break;
            case 60:
            case 80:
              type = FULL;
              break;
            case 90:
              type = REPAYMENT;
              break;
            case 100:
              type = REPAY_SUCCESS;
              break;
            default:
              type = FULL;
              break;
          }
          break;
        case 2:
          type = TYPE_HEADER;
          break;
        case 3:
          switch (getList().get(position).getStatus()) {
            //预热中
            case 32:
              type = PREHEART;
              break;
            //投标中
            case 30:
              type = INVITED;
              break;
            case 60:
            case 80:
              type = FULL;
              break;
            case 90:
              type = REPAYMENT;
              break;
            case 100:
              type = REPAY_SUCCESS;
              break;
            // A dividerStatus 3 row with any other status, for example 50, is shown as the
            // regular-product section header rather than as a product.
            default:
              type = REGULAR_MONET_HEADER;
              break;
          }
          break;
        case 4:
          type = REGULAR_MONET_HEADER;
          break;
        case 5:
          type = OTHERS;
          break;
        case 6:
          type = TYPE_FOOTER;
          break;
        default:
          return super.getItemViewType(position);
      }
      return type;
    }
  }

}
