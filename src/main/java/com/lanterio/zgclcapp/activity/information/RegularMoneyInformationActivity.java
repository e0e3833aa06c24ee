/*
 * Shows one regular-money product's detail page and routes the user toward investing in it or
 * registering. initView builds the views, places the two fragments inside a DragLayout and asks
 * the presenter for the product whose id came in the launch Intent. getDataSuccess stores the
 * returned entity in a field, and the calculator, invest and share actions all read that field
 * later. The login state then decides whether the layout can be dragged, what the invest bar says
 * and whether the balance is shown. The balance arrives as a UserFundEntity event, after the
 * activity has registered with EventBus and called LoginUtils.getUserFund.
 */
package com.lanterio.zgclcapp.activity.information;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.media.UMImage;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CalclateActivity;
import com.lanterio.zgclcapp.activity.MFActivity.InvestForRegularMoneyActivity;
import com.lanterio.zgclcapp.activity.RegisterCompany;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.fragments.infomationFragment.RegularMoneyInformationTopFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.InformationBottomFragment;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.RegularMoneyInformationPresenter;
import com.lanterio.zgclcapp.mvp.view.RegularMoneyInformationView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.CustomShareBoard;
import com.lanterio.zgclcapp.views.DragView.DragLayout;
import com.lanterio.zgclcapp.views.PasswordInputDialog;
import com.lanterio.zgclcapp.views.RegisterDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegularMoneyInformationActivity extends BaseActionBarActivity<RegularMoneyInformationView, RegularMoneyInformationPresenter> implements RegularMoneyInformationView {
    private static final String ID = "id";
    private ImageView calculateIcon;
    private TextView balance, investTitle;
    private String testImageUrl = "http://avatars.example/thumbnail/90x90/quality/100";
    private RegularMoneyInformationTopFragment topFragment;
    private InformationBottomFragment bottomFragment;
    private DragLayout draglayout;
    private LinearLayout investLayout;
    private String title;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context such as the application
     * context. Without it, startActivity from such a context throws. The id extra is what initView
     * and the invest flow later read back.
     */
    public static void startActivityWithId(Context context, String id) {
        Intent intent = new Intent();
        intent.putExtra(ID, id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, RegularMoneyInformationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Receives the fund event only while registered, and registration happens only in the first
     * two branches of getDataSuccess. It also hides the loading view, so a late fund event can
     * clear a loader shown by a retry.
     */
    @Subscribe
    public void getFund(UserFundEntity entity) {
        double balanceValue = entity.getData().getBalance();
        balance.setText("可用余额" + MoneyFormat.formatAddZero(balanceValue) + "元");
        hideLoadingView();
    }

    @Override
    protected RegularMoneyInformationPresenter createPresenter() {
        return new RegularMoneyInformationPresenter();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.regular_money_information_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyImageViewRight(R.drawable.share_icon);
        investLayout = (LinearLayout) findViewById(R.id.invest);
        balance = (TextView) findViewById(R.id.balance);
        // Hides the balance before any data is loaded. getDataSuccess can later turn it back on
        // once the login state is known.
        if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
            balance.setVisibility(View.GONE);
        }
        topFragment = new RegularMoneyInformationTopFragment();
        topFragment.setNextPageListener(new RegularMoneyInformationTopFragment.NextPageListener() {
            @Override
            public void onNextPageClicked(int position) {
                // The listener is built before draglayout is looked up. The null check keeps a
                // very early click from dereferencing an unbound field.
                if (draglayout != null && bottomFragment != null) {
                    // Animates the DragLayout's second child with the argument 150, then moves the
                    // bottom fragment to the same position that was clicked on top.
                    draglayout.animTopOrBottom(draglayout.getChildAt(1), 150);
                    bottomFragment.setPageByPosition(position);
                }
            }
        });
        bottomFragment = new InformationBottomFragment();
        // Sets the bottom fragment's type to 1.
        bottomFragment.setIrType(1);
        // Both fragments go in one transaction into the containers first and second, so they are
        // attached together.
        getSupportFragmentManager().beginTransaction().add(R.id.first, topFragment).add(R.id.second, bottomFragment).commit();
        calculateIcon = (ImageView) findViewById(R.id.calculate_icon);
        investTitle = (TextView) findViewById(R.id.invest_title);
        draglayout = (DragLayout) findViewById(R.id.drag_layout);
        calculateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity field is read when the click happens, not when the listener is
                // created. The calculator therefore gets whatever the latest successful load
                // stored, or null if no load has succeeded yet.
                CalclateActivity.startActivityWithData(RegularMoneyInformationActivity.this, entity);
            }
        });
        // Sends the id exactly as received. If the activity was launched without the extra, it is
        // null.
        getDataFromServer(getIntent().getStringExtra(ID));
    }

    /**
     * 用户的认证状态   0-可以查看和购买产品  1-可以查看,不能购买产品  3-未登录,不能查看产品详情不能购买
     */

    private int getUserCheckStatus() {
        // Any login strategy other than the two tested below keeps the value 0. The second check
        // overrides the first if both instanceof tests matched.
        int userCheckStatus = 0;
        if (LoginUtils.getLoginState() instanceof PersonalLoggedIn) {
            userCheckStatus = 1;
        }
        if (LoginUtils.getLoginState() instanceof UnLoggedIn) {
            userCheckStatus = 3;
        }
        return userCheckStatus;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no fund event is delivered to a finishing
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getDataFromServer(String id) {
        HashMap<String, String> params = new HashMap<>();
        // The server expects the product id under the key pid.
        params.put("pid", id);
        showLoadingView();
        // The presenter answers through getDataSuccess or getDataFail, and both hide the loading
        // view shown just above.
        mPresenter.getData(params);
    }

    private InformationDetailEntity entity;

    /**
     * The entity and title are stored first, because every branch below, the invest click and the
     * share action all depend on them.
     */
    @Override
    public void getDataSuccess(InformationDetailEntity entity) {
        hideLoadingView();
        this.entity = entity;
        title = entity.getData().getProductNm();
        setMyActionBarTitle(title);
        topFragment.setData(entity);
        // Status 0, and any other unmatched value, falls to default: the user can drag to the
        // bottom page and gets the status-based invest bar. Status 1 sees the balance but no drag
        // and no invest listener from here. Status 3 gets a bar that only opens the register
        // dialog.
        switch (getUserCheckStatus()) {
            default:
                draglayout.setDragable(true);
                balance.setVisibility(View.VISIBLE);
                // Must register before getUserFund so the resulting UserFundEntity event has a
                // subscriber.
                EventBus.getDefault().register(this);
                LoginUtils.getUserFund();
                setInvestEnable(entity);
                break;
            case 1:
                draglayout.setDragable(false);
                investTitle.setText("企业专享");
                balance.setVisibility(View.VISIBLE);
                EventBus.getDefault().register(this);
                LoginUtils.getUserFund();
                break;
            case 3:
                draglayout.setDragable(false);
                investTitle.setText("登录查看详情");
                balance.setVisibility(View.GONE);
                investLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RegisterDialog.Builder builder = new RegisterDialog.Builder(RegularMoneyInformationActivity.this);
                        builder.create(RegularMoneyInformationActivity.this).show();
                    }
                });
                break;
        }
    }

    private void setInvestEnable(InformationDetailEntity entity) {
        // Only status 30 leaves the bar enabled and the calculator visible. The other listed
        // statuses disable it and set its label, and most of them also recolour it. A status not
        // listed here leaves the views as they were.
        switch (entity.getData().getStatus()) {
            case 30:
                calculateIcon.setVisibility(View.VISIBLE);
                investTitle.setText("立即出借");
                investLayout.setEnabled(true);
                break;
            case 32:
                calculateIcon.setVisibility(View.GONE);
                investTitle.setText("预热中");
                balance.setVisibility(View.GONE);
                investLayout.setEnabled(false);
                investTitle.setTextSize(16);
                break;
            case 60:
                calculateIcon.setVisibility(View.GONE);
                investTitle.setText("满标审核中");
                investLayout.setBackgroundColor(getResources().getColor(R.color.money_green));
                balance.setVisibility(View.GONE);
                investLayout.setEnabled(false);
                investTitle.setTextSize(16);
                break;
            case 80:
                calculateIcon.setVisibility(View.GONE);
                investTitle.setText("满标审核中");
                investLayout.setBackgroundColor(getResources().getColor(R.color.money_green));
                balance.setVisibility(View.GONE);
                investLayout.setEnabled(false);
                investTitle.setTextSize(16);
                break;
            case 90:
                calculateIcon.setVisibility(View.GONE);
                investTitle.setText("还款中");
                balance.setVisibility(View.GONE);
                investLayout.setBackgroundColor(getResources().getColor(R.color.money_green));
                investLayout.setEnabled(false);
                investTitle.setTextSize(16);
                break;
            case 100:
                calculateIcon.setVisibility(View.GONE);
                investTitle.setText("已还完");
                balance.setVisibility(View.GONE);
                investLayout.setBackgroundColor(getResources().getColor(R.color.divider));
                investLayout.setEnabled(false);
                investTitle.setTextSize(16);
                break;

        }

        // Attached for every status after the switch runs.
        investLayout.setOnClickListener(investClick);
    }

    private View.OnClickListener investClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Checks are ordered: not logged in, then personal account, then identity
            // verification, then bank-card binding. Only a user who passes all of them reaches the
            // password check.
            if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                RegisterDialog.Builder builder = new RegisterDialog.Builder(RegularMoneyInformationActivity.this);
                builder.create(RegularMoneyInformationActivity.this).show();
            } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                // The positive button opens company registration, and the negative button only
                // closes the dialog.
                DialogUtils.showWarmingDialog(RegularMoneyInformationActivity.this, "亲，本标仅面向企业用户", "我知道了", "注册企业用户", new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        Intent intent = new Intent();
                        intent.setClass(RegularMoneyInformationActivity.this, RegisterCompany.class);
                        startActivity(intent);
                    }
                });
            } else if (!App.getUserState().isIdVerify()) {
                DialogUtils.showWarmingDialog(RegularMoneyInformationActivity.this, "亲，您的账户尚未完成实名认证", "我知道了", null, new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {

                    }
                });
            } else if (!App.getUserState().isBind()) {
                DialogUtils.showWarmingDialog(RegularMoneyInformationActivity.this, "您尚未绑卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {

                    }
                });
            } else {
                // All the remaining logic sits in notSet, so investing continues only through that
                // callback.
                HttpHelper.isSetPassword(RegularMoneyInformationActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                    @Override
                    public void notSet() {
                        // An empty direct password means the product is open, and the user goes
                        // straight to the invest screen. Otherwise the dialog checks the typed
                        // password against the entity's value, and only validSuccess continues.
                        if (StringUtil.isStrNull(entity.getData().getDirectPassword())) {
                            // Passes the stored title and the original launch id, not values taken
                            // from the entity.
                            InvestForRegularMoneyActivity.startActivityWithId(getBaseContext(), title, getIntent().getStringExtra(ID));
                        } else {
                            DialogUtils.showPswInputDialog(RegularMoneyInformationActivity.this, entity.getData().getDirectPassword(), new PasswordInputDialog.PasswordListner() {
                                @Override
                                public void validSuccess() {
                                    InvestForRegularMoneyActivity.startActivityWithId(getBaseContext(), title, getIntent().getStringExtra(ID));
                                }
                            });
                        }

                    }
                });
            }
        }
    };

    @Override
    public void getDataFail() {
        hideLoadingView();
        // The loading view is hidden first so the error view is not covered. clickButtonRetry is
        // how the user restarts the request.
        showErrorView();

    }

    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        // getDataSuccess registers again after a reload, and EventBus rejects a second
        // registration of the same subscriber. Unregistering here clears the earlier one first.
        EventBus.getDefault().unregister(this);
        getDataFromServer(getIntent().getStringExtra(ID));
    }

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        // entity stays null until a load succeeds, so sharing is refused before that.
        if (entity == null) {
            ToastUtils.showToast(this, "获取产品信息失败", Toast.LENGTH_SHORT);
        } else {
            // Period type 1 maps to days, 2 to months and 4 to years. Any other value keeps the
            // default months label.
            String periodType = "月";
            if (entity.getData().getPeriodType() == 1) {
                periodType = "天";
            } else if (entity.getData().getPeriodType() == 2) {
                periodType = "月";
            } else if (entity.getData().getPeriodType() == 4) {
                periodType = "年";
            }
            String title = entity.getData().getProductNm();
            // The rate is stored as a fraction: a rate of 0.085 prints as 8.50%. The minimum
            // amount is the minimum tender count times the unit price, so 10 units at 100 each
            // give 1000 before formatting.
            String content = "预期年化利率：" +
                    String.format("%.2f", (entity.getData().getRate() * 100)) + "%；" +
                    "投资期限：" + entity.getData().getPeriod() + periodType + "；" +
                    "借款金额：" + MoneyFormat.formatAddZero(entity.getData().getAmount()) +
                    "元；" +
                    "起投金额：" + MoneyFormat.formatAddZero(entity.getData().getMinTenderQuantity() * entity.getData().getUnitPrice()) + "元；";

            // The share link ends with the product id, and the card uses the app icon as its
            // image.
            CustomShareBoard customShareBoard = new CustomShareBoard(this,
                    title, content,
                    new UMImage(this, R.mipmap.app_icon),
                    "https://mobile.lending.example/product/bid/detail/show.html?pid=" + entity.getData().getProductId());
            // The share board is shown without its QR code bar, anchored at the bottom of the
            // window.
            customShareBoard.setIsShowQRCodeBar(false);
            customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
