/*
 * Shows one transferable product: it reads a product id and a person-or-company flag from the
 * launching Intent, hands the id to a top and a bottom fragment, and asks the presenter for the
 * product data. When getDataSuccess arrives, it compares the login type with the product's
 * audience to pick the invest button text, whether the drag layout can be dragged, and whether to
 * fetch the user's balance. The balance comes back through EventBus to the getFund subscribers, so
 * registration happens only in the branches that call LoginUtils.getUserFund. The invest button
 * runs an ordered chain of eligibility checks before opening an investment screen, and the right
 * action-bar icon opens a share board built from the loaded entity.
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
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MFActivity.CalclateActivity;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyAssignmentOfDebtsInvestActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonalAssignmentOfDebtsInvestActivity;
import com.lanterio.zgclcapp.activity.RegisterCompany;
import com.lanterio.zgclcapp.activity.RegisterPersonal;
import com.lanterio.zgclcapp.activity.VerifyPersonalNewActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.ProductDetailActivityBottomFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.ProductDetailActivityTopFragment;
import com.lanterio.zgclcapp.mvp.presenter.ProductDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.ProductDetailView;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.HttpHelper;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.CustomShareBoard;
import com.lanterio.zgclcapp.views.DragView.DragLayout;
import com.lanterio.zgclcapp.views.RegisterDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TransferProductDetailActivity extends BaseActionBarActivity<ProductDetailView, ProductDetailPresenter> implements ProductDetailView {

    /**
     * Intent extra keys; the same ID key is also used as the request parameter name sent to the
     * presenter.
     */
    private static final String ID="id";
    private static final String IS_PERSON="isPerson";
    private LinearLayout investLayout;
    private ProductDetailActivityTopFragment topFragment;
    private ProductDetailActivityBottomFragment bottomFragment;
    private DragLayout draglayout;
    private TextView investTitle;
    /**
     * Assigned from the Intent in initView, but the eligibility logic reads the Intent through
     * isPerson() instead of this field.
     */
    private boolean isPerson;
    private ImageView calclateIcon;
    /**
     * Stays null until getDataSuccess runs, which is why the click handlers check it before
     * reading product fields.
     */
    private ProductDetailEntity entity;
    private TextView balance;
    private String title;
    private String testImageUrl="http://upload.avatars.example/users/upload_avatars/sample?imageMogr/thumbnail/90x90/quality/100";

    public void setPerson(boolean person) {
        isPerson = person;
    }
    /**
     * Callers must pass the product id and whether the product targets personal (true) or company
     * (false) accounts; initView falls back to true if the flag is absent.
     */
    public static void startActivityWithId(Context context,String id,boolean isPerson) {
        Intent intent=new Intent();
        intent.putExtra(ID,id);
        intent.putExtra(IS_PERSON,isPerson);
        intent.setClass(context,TransferProductDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter();
    }

    @Override
    protected View setMyContentView() {
        View view=getLayoutInflater().inflate(R.layout.product_detail_activity,null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        isPerson=getIntent().getBooleanExtra(IS_PERSON,true);
        setMyImageViewRight(R.drawable.share_icon);
        calclateIcon= (ImageView) findViewById(R.id.calculate_icon);
        calclateIcon.setOnClickListener(calclateClick);
        investLayout= (LinearLayout) findViewById(R.id.invest);
        balance= (TextView) findViewById(R.id.balance);
        investTitle= (TextView) findViewById(R.id.invest_title);
        investLayout.setOnClickListener(investClick);
        topFragment=new ProductDetailActivityTopFragment();
        // Both fragments get the id before the transaction commits, so they already have it when
        // they start.
        topFragment.setId(getIntent().getStringExtra(ID));
        bottomFragment=new ProductDetailActivityBottomFragment();
        bottomFragment.setId(getIntent().getStringExtra(ID));
        getSupportFragmentManager().beginTransaction().add(R.id.first, topFragment).add(R.id.second, bottomFragment).commit();
        draglayout= (DragLayout) findViewById(R.id.drag_layout);
        // Loading starts at the end of initView, after the views and fragments it updates on
        // success exist.
        getDataFromServer();
    }

    /**
     * 从服务器获取页面所需数据
     */
    private void getDataFromServer(){
        HashMap<String, String> params=new HashMap<>();
        params.put(ID,getIntent().getStringExtra(ID));
        mPresenter.getData(params);
    }

    /**
     * Called with the result of LoginUtils.getUserFund; it fills the balance line with the
     * formatted amount and the unit suffix.
     */
    @Subscribe
    public void getFund(UserFundEntity entity) {
        double balanceValue = entity.getData().getBalance();
        balance.setText("可用余额 " + MoneyFormat.formatAddZero(balanceValue) + " 元");
        hideLoadingView();
    }

    /**
     * Failure path for the fund request: only the loading view is hidden, and the balance text
     * stays as it was.
     */
    @Subscribe
    public void getFund(String msg) {
        hideLoadingView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters on every destroy, even when no branch of getDataSuccess registered this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void getDataSuccess(ProductDetailEntity entity) {
        this.entity=entity;
        setMyActionBarTitle(entity.getData().getProductNm());
        // Status 1 and 2 mean the account type does not match the product's audience, 3 means not
        // logged in, and 0 means a matching logged-in account, handled by default.
        switch (getUserCheckStatus()){
                        /*1  个人账户看企业专享标  2  企业账户看个人专享标 3  未登录 其他 剩余情况*/
            case 1:
                // A mismatched or logged-out user cannot drag to the lower detail section, and the
                // top fragment hides its up indicator.
                draglayout.setDragable(false);
                topFragment.setShowUpIndicate(false);
                investTitle.setText("企业专享");
                if (LoginUtils.getLoginState() instanceof CompanyLoginedIn) {
                    balance.setVisibility(View.VISIBLE);
                    // Registration comes before getUserFund so the getFund subscriber is in place
                    // when the fund result is posted.
                    EventBus.getDefault().register(this);
                    LoginUtils.getUserFund();
                }
                break;
            case 2:
                draglayout.setDragable(false);
                topFragment.setShowUpIndicate(false);
                investTitle.setText("个人专享");
                if (LoginUtils.getLoginState() instanceof PersonalLoggedIn) {
                    balance.setVisibility(View.VISIBLE);
                    EventBus.getDefault().register(this);
                    LoginUtils.getUserFund();
                }
                break;
            case 3:
                draglayout.setDragable(false);
                topFragment.setShowUpIndicate(false);
                investTitle.setText("登录查看详情");
                balance.setVisibility(View.GONE);
                break;

            default:
                // Only a matching logged-in user can drag to the details; setInvestEnable then
                // adjusts the button using the transfer status.
                draglayout.setDragable(true);
                topFragment.setShowUpIndicate(true);
                balance.setVisibility(View.VISIBLE);
                EventBus.getDefault().register(this);
                LoginUtils.getUserFund();
                setInvestEnable();
                break;
        }
        topFragment.setData(entity);
        // The bottom fragment's id is replaced with the server's product id, which may differ from
        // the transfer id it got from the Intent.
        bottomFragment.setId(entity.getData().getProductId());
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
    }

    @Override
    public void getBannerSuccess(BannerEntity entity) {

    }

    /**
     * Reads the Intent on each call rather than caching; a missing extra counts as a personal
     * product.
     */
    private boolean isPerson(){
        return getIntent().getBooleanExtra(IS_PERSON,true);
    }

    /**
     * Later checks overwrite earlier ones. Example: a personal login viewing a product with
     * isPerson false gives 1; a company login on a personal product gives 2; a logged-out user
     * gives 3 whatever the flag.
     */
    private int getUserCheckStatus(){
        /*1  个人账户看企业专享标  2  企业账户看个人专享标 3  未登录 其他 剩余情况*/
        int status=0;
        if (LoginUtils.getLoginState() instanceof PersonalLoggedIn && !isPerson()) {
            status=1;
        }
        if (LoginUtils.getLoginState() instanceof CompanyLoginedIn && isPerson()) {
            status=2;
        }
        if (LoginUtils.getLoginState() instanceof UnLoggedIn) {
            status=3;
        }
        return status;
    }

    private void setInvestEnable(){
        // Needs entity to be set; it is called only from getDataSuccess after the field is
        // assigned. Statuses other than 0 and 2 leave the button as it is.
        switch (entity.getData().getTransferStatus()){
            case 0:
                calclateIcon.setVisibility(View.VISIBLE);
                investTitle.setText("立即认购");
                investLayout.setEnabled(true);
                break;
            case 2:
                // Status 2 hides the calculator and balance, disables the invest layout and greys
                // its background; it then falls into default, which only breaks.
                calclateIcon.setVisibility(View.GONE);
                investTitle.setText("已转让无法投资");
                balance.setVisibility(View.GONE);
                investLayout.setEnabled(false);
                investLayout.setBackgroundColor(getResources().getColor(R.color.green_enable_false));
            default:
                break;
        }
    }

    private View.OnClickListener calclateClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the current entity, which may still be null if the data request has not
            // succeeded.
            CalclateActivity.startActivityWithData(TransferProductDetailActivity.this,entity);
        }
    };

    private View.OnClickListener investClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks run top to bottom and the first match wins: login, account type, identity
            // verification, bank card binding, loaded data, novice-only rule, then the investment
            // screen that fits the account type.
            if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                RegisterDialog.Builder builder = new RegisterDialog.Builder(TransferProductDetailActivity.this);
                builder.create(TransferProductDetailActivity.this).show();
            } else if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn && isPerson()) {
                // Company account on a personal product: the positive button leads to personal
                // registration.
                DialogUtils.showWarmingDialog(TransferProductDetailActivity.this, "亲，本标仅面向个人用户", "我知道了", "注册个人用户",new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        Intent intent=new Intent();
                        intent.setClass(TransferProductDetailActivity.this,RegisterPersonal.class);
                        startActivity(intent);
                    }
                });

            } else if (App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn && !isPerson()) {
                DialogUtils.showWarmingDialog(TransferProductDetailActivity.this, "亲，本标仅面向企业用户", "我知道了", "注册企业用户",new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        Intent intent=new Intent();
                        intent.setClass(TransferProductDetailActivity.this,RegisterCompany.class);
                        startActivity(intent);
                    }
                });
            } else if (!App.getUserState().isIdVerify() && isPerson()) {
                // Personal products send unverified users to the verification screen; the company
                // branch below shows the message with no second button.
                DialogUtils.showWarmingDialog(TransferProductDetailActivity.this, "亲，您的账户尚未完成实名认证", "我知道了", "去实名认证", new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        Intent intent=new Intent();
                        intent.setClass(TransferProductDetailActivity.this,VerifyPersonalNewActivity.class);
                        startActivity(intent);
                    }
                });
            } else if (!App.getUserState().isIdVerify() && !isPerson()) {
                DialogUtils.showWarmingDialog(TransferProductDetailActivity.this, "亲，您的账户尚未完成实名认证", "我知道了", null, new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {

                    }
                });
            } else if (!App.getUserState().isBind() && isPerson()) {
                // The personal bind-card action opens the same verification screen used for
                // identity verification.
                DialogUtils.showWarmingDialog(TransferProductDetailActivity.this, "亲，您的账号尚未绑卡", "稍后再去", "去绑卡", new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        Intent intent=new Intent();
                        intent.setClass(TransferProductDetailActivity.this,VerifyPersonalNewActivity.class);
                        startActivity(intent);
                    }
                });
            } else if (!App.getUserState().isBind() && !isPerson()) {
                DialogUtils.showWarmingDialog(TransferProductDetailActivity.this, "您尚未绑卡", "我知道了", null, new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {

                    }
                });
            } else if (entity == null) {
                // Reached only after the account checks pass, so an unverified or unbound user
                // never sees this data-loading toast.
                ToastUtils.showToast(TransferProductDetailActivity.this, "获取产品信息失败", Toast.LENGTH_SHORT);
            } else if (!App.getUserState().isNew() && entity.getData().getIsNovice() == 1) {
                // Novice products (isNovice 1) are blocked for users whose state is not new.
                DialogUtils.showWarmingDialog(TransferProductDetailActivity.this, "亲，本标仅面向新手小鲜肉哦", "我知道了", null, new DialogUtils.WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {

                    }
                });
            } else if (isPerson() && App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn) {
                // For personal investors the investment screen is opened from the notSet callback
                // of HttpHelper.isSetPassword, passing the product name and transfer id.
                HttpHelper.isSetPassword(TransferProductDetailActivity.this, new HttpHelper.OnIsSetPasswordListener() {
                    @Override
                    public void notSet() {
                        PersonalAssignmentOfDebtsInvestActivity.startActivityWithId(TransferProductDetailActivity.this,entity.getData().getProductNm(),entity.getData().getTransferId());
                    }
                });
            } else if (!isPerson() && App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
                // Company investors go straight to the company investment screen; if neither this
                // nor the branch above matches, the click does nothing.
                CompanyAssignmentOfDebtsInvestActivity.startActivityWithId(TransferProductDetailActivity.this, entity.getData().getProductNm(), entity.getData().getTransferId());
            }
        }

    };

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        // Sharing needs the loaded entity; before getDataSuccess only a toast is shown.
        if (entity == null) {
            ToastUtils.showToast(TransferProductDetailActivity.this, "获取产品信息失败", Toast.LENGTH_SHORT);
        }else {
            // Period unit: type 1 gives days, 2 months, 4 years, and any other value keeps the
            // month default.
            String per="月";
            if (entity.getData().getPeriodType()==1){
                per="天";
            }else if (entity.getData().getPeriodType()==2){
                per="月";
            }else if (entity.getData().getPeriodType()==4){
                per="年";
            }
            String title=entity.getData().getProductNm();
            // The rate is stored as a fraction and shown as a percentage with two decimals, e.g.
            // 0.085 becomes 8.50; the minimum investment is minTenderQuantity times unitPrice,
            // e.g. 10 units at 100 gives 1000.
            String content="预期年化利率："+String.format("%.2f", entity.getData().getRate()*100)+"%；"+"投资期限："+entity.getData().getPeriod()+per
                    +"；借款金额："+MoneyFormat.formatAddZero(entity.getData().getAmount())+"元；"+"起投金额："+MoneyFormat.formatAddZero(entity.getData().getMinTenderQuantity()*entity.getData().getUnitPrice())+"元；";
            // The shared link identifies the item by its transfer id, not its product id.
            String targetUrl="https://mobile.finance-app.example/credit/detail/show.html?creditId="+entity.getData().getTransferId();
            CustomShareBoard customShareBoard=new CustomShareBoard(TransferProductDetailActivity.this,title,content,new UMImage(TransferProductDetailActivity.this,R.mipmap.app_icon),targetUrl);
            // The QR code bar is turned off before the board is shown anchored to the bottom of
            // the window.
            customShareBoard.setIsShowQRCodeBar(false);
            customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
