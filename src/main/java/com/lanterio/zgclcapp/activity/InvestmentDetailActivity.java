/*
 * Shows the details of one lending order: a header with the project, rate, periods and amounts,
 * and below it a paged list of expected repayments. onResume reloads page 1 of the list and the
 * order detail through the presenter, which answers through setData, setMore, setDetail or
 * setDetailFail. setDetail stores the detail entity that the contract button depends on. Scrolling
 * to the bottom asks for the next page while canLoadmore is true. The contract button fetches a
 * contract link from the server, downloads the PDF unless it is already stored, and hands it to an
 * outside viewer app.
 */
package com.lanterio.zgclcapp.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.ContractBean;
import com.lanterio.zgclcapp.bean.InvestDetailEntity;
import com.lanterio.zgclcapp.bean.InvestListEntity;
import com.lanterio.zgclcapp.mvp.presenter.InvestmentPresenter;
import com.lanterio.zgclcapp.mvp.view.InvestmentView;
import com.lanterio.zgclcapp.utils.FileUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 出借详情页
 */
public class InvestmentDetailActivity extends BaseActionBarActivity<InvestmentView, InvestmentPresenter> implements InvestmentView {

    /**
     * One-based page index, reset to 1 on every resume and advanced by the scroll listener before
     * each load-more request.
     */
    private int currentPage = 1;
    private int pageSize = 10;//默认为10
    private String orderId;
    /**
     * Guards load-more: set true only when fewer rows than the server total are held, and cleared
     * before a request is sent so repeated scroll events cannot send a second one.
     */
    private boolean canLoadmore = false;
    /**
     * Loading footer added below the list; it is removed once every record is present.
     */
    private View footView;

    private Context mContext;
    private ListView mListView;
    private View mHeaderview;

    /**
     * Rows for the adapter; setData replaces them and setMore appends to them.
     */
    private List<InvestListEntity.DataEntity.RecordsEntity> mEntities = new ArrayList<>();

    private Adapter adapter;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_nianhuashouyi;
    private TextView tv_huankuan;
    private TextView tv_touzi;
    private TextView tv_shengyutianshu;
    private TextView tv_yuqi;
    private TextView tv_yishou;

    private Button btn_contract;
    private Button btn_transfer;

    private LinearLayout ll_bottom;

    /**
     * Taken from the detail only when the order can be transferred, and passed on to
     * TransferActivity.
     */
    private String creditRightId;
    /**
     * Null until setDetail runs, so the contract button must check it before use.
     */
    private InvestDetailEntity.DataEntity mEntity;

    /**
     * Puts the order id under "data", the key initView reads it back from.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, InvestmentDetailActivity.class);
        intent.putExtra("data", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected InvestmentPresenter createPresenter() {
        return new InvestmentPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_investment_detail, null);
    }


    /**
     * 下载合同
     */
    private void downloadContract() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mEntity.getOrderId());
        // Logs the request, then shows a loading view that stays up through both this call and the
        // file download that may follow.
        LogUtils.logInterfaceByGet("https://app.lending.example/proxy/android//mobile/common/contractDownload.html", params);
        showLoadingView();
        OkHttpUtils
                .get()
                .url("https://app.lending.example/proxy/android//mobile/common/contractDownload.html")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logHugh(response);
                        ContractBean contractBean = new Gson().fromJson(response, ContractBean.class);
                        // A status of 0 means the data field holds the contract file URL, which
                        // goes on to the download step with the loading view still shown. Any
                        // other status hides the loading view and shows the server message.
                        if (contractBean.getStatus() == 0) {
                            String data = contractBean.getData();
                            downloadContractFile(data);
                        } else {
                            hideLoadingView();
                            ToastUtils.showToast(InvestmentDetailActivity.this, contractBean.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * 下载转让合同
     */
    private void downloadTransContract() {
        // The transfer contract is found by the transfer application id and the transferred credit
        // right id, not by the order id.
        Map<String, String> params = new HashMap<>();
        params.put("transferAppliId", mEntity.getTransApplyId());
        params.put("creditId", mEntity.getTransCredditRightId());
        LogUtils.logInterfaceByGet("https://app.lending.example/proxy/android//mobile/common/transContractDownload.html", params);
        showLoadingView();
        OkHttpUtils
                .get()
                .url("https://app.lending.example/proxy/android//mobile/common/transContractDownload.html")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logHugh(response);
                        ContractBean contractBean = new Gson().fromJson(response, ContractBean.class);
                        if (contractBean.getStatus() == 0) {
                            String data = contractBean.getData();
                            downloadContractFile(data);
                        } else {
                            hideLoadingView();
                            ToastUtils.showToast(InvestmentDetailActivity.this, contractBean.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 如果文件不存在就下载文件
     */
    private void downloadContractFile(String url) {
        String fileDir = FileUtils.getAppFileRootDir();
        String fileName = FileUtils.getFileNameFromURL(url);
        if (StringUtil.isStrNull(fileDir)) {
            hideLoadingView();
            ToastUtils.showToast(this, "文件下载失败！", Toast.LENGTH_SHORT);
        } else {
            if (FileUtils.isFileExist(fileDir, fileName)) {
                hideLoadingView();
                // The path is built by plain concatenation, so it is only correct if the folder
                // path ends with a separator.
                File file = new File(fileDir + fileName);
                openPDFWithThirdApp(file);
            } else {
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(new FileCallBack(fileDir, fileName) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideLoadingView();
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                hideLoadingView();
                                openPDFWithThirdApp(response);
                            }
                        });
            }
        }
    }


    //用第三方应用打开pdf文件
    private void openPDFWithThirdApp(File file) {
        Uri path = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(InvestmentDetailActivity.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        orderId = getIntent().getStringExtra("data");
        mContext = this;
        mListView = (ListView) findViewById(R.id.listview);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btn_contract = (Button) findViewById(R.id.btn_contract);
        btn_transfer = (Button) findViewById(R.id.btn_transfer);
        btn_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail may not have arrived yet or may have failed to load. Without this
                // check the getters below would throw.
                if (mEntity == null) {
                    ToastUtils.showToast(InvestmentDetailActivity.this, "项目信息不完整，请求失败！", Toast.LENGTH_SHORT);
                    return;
                }
                // If either transfer id is missing the order is treated as a plain loan and its
                // own contract is fetched. Only when both are present is the transfer contract
                // fetched.
                if (StringUtil.isStrNull(mEntity.getTransApplyId()) || StringUtil.isStrNull(mEntity.getTransCredditRightId())) {
                    downloadContract();
                } else {
                    downloadTransContract();
                }
            }
        });
        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvestmentDetailActivity.this, TransferActivity.class);
                intent.putExtra("creditRightId", creditRightId);
                startActivity(intent);
            }
        });
        adapter = new Adapter();
        // Header and footer are inflated without a parent because the ListView adds them itself.
        // They must be added before setAdapter.
        mHeaderview = LayoutInflater.from(this).inflate(R.layout.invest_detail_header, null);
        footView = LayoutInflater.from(this).inflate(R.layout.loading_footivew, null);

        initHeaderView();

        setMyActionBarTitle("出借详情");

        mListView.addHeaderView(mHeaderview);
        mListView.addFooterView(footView);
        mListView.setAdapter(adapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (canLoadmore) {
                        canLoadmore = false;
                        currentPage = currentPage + 1;
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("orderId", orderId);
                        map.put("pageSize", "" + pageSize);
                        map.put("currentPage", "" + currentPage);
                        mPresenter.loadmore(map);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends two requests at once: the first page of repayment rows and the order detail. Each
        // callback hides the loading view.
        showLoadingView();
        currentPage = 1;
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        mPresenter.getData(map);
        mPresenter.getDetail(orderId);
    }

    private void initHeaderView() {
        tv_name = (TextView) mHeaderview.findViewById(R.id.tv_name);
        tv_time = (TextView) mHeaderview.findViewById(R.id.tv_time);
        tv_nianhuashouyi = (TextView) mHeaderview.findViewById(R.id.tv_nianhuashouyi);
        tv_huankuan = (TextView) mHeaderview.findViewById(R.id.tv_huankuan);
        tv_touzi = (TextView) mHeaderview.findViewById(R.id.tv_touzi);
        tv_shengyutianshu = (TextView) mHeaderview.findViewById(R.id.tv_shengyutianshu);
        tv_yuqi = (TextView) mHeaderview.findViewById(R.id.tv_yuqi);
        tv_yishou = (TextView) mHeaderview.findViewById(R.id.tv_yishou);

    }

    @Override
    public void setData(List<InvestListEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        hideLoadingView();
        mEntities.clear();
        mEntities.addAll(entities);
        // When the rows held equal the server total, paging stops and the footer is removed. For
        // example, 7 rows with a total of 7 means there is no next page.
        if (mEntities.size() == totalcount) {
            canLoadmore = false;
            mListView.removeFooterView(footView);
        } else {
            canLoadmore = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setMore(List<InvestListEntity.DataEntity.RecordsEntity> entities, int totalcount) {
        hideLoadingView();
        mEntities.addAll(entities);
        if (mEntities.size() == totalcount) {
            canLoadmore = false;
            mListView.removeFooterView(footView);
        } else {
            canLoadmore = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDetail(final InvestDetailEntity.DataEntity mEntity) {
        hideLoadingView();
        this.mEntity = mEntity;
        tv_name.setText(mEntity.getProjectName());
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read at click time, so the product page receives whether a
                // personal user is logged in when tapped.
                if (LoginUtils.getLoginState() instanceof PersonalLoggedIn) {
                    InformationDetailActivity.startActivityWithId(InvestmentDetailActivity.this, true, mEntity.getProductId());
                } else {
                    InformationDetailActivity.startActivityWithId(InvestmentDetailActivity.this, false, mEntity.getProductId());
                }
            }
        });
        // interestStartTime is used as epoch milliseconds and shown as year-month-day.
        tv_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mEntity.getInterestStartTime())));
        tv_huankuan.setText(mEntity.getRepayMethodName());
        // yearsRate is a fraction. For example, 0.085 times 100 gives "8.50%".
        tv_nianhuashouyi.setText(String.format(Locale.CHINA, "%1$.2f", mEntity.getYearsRate() * 100) + "%");
        // Shows remaining over total periods plus the period unit. For example, 3, 12 and a unit
        // name give "3/12" followed by that name.
        tv_shengyutianshu.setText(mEntity.getSurplusPeriod() + "/" + mEntity.getTotalPeriod() + mEntity.getPeriodTypeName());
        tv_touzi.setText(MoneyFormat.formatTwoDecimalPlaces(mEntity.getInvestAmount()) + "元");
        tv_yuqi.setText(MoneyFormat.format(mEntity.getExpectedIncome()) + "元");
        tv_yishou.setText(MoneyFormat.format(mEntity.getRepossessedInterest()) + "元");
        // A repaid product that can be transferred gets a white contract button and a visible blue
        // transfer button. A repaid product that cannot be transferred gets a blue contract button
        // and a hidden transfer button.
        if (mEntity.getProductStatusName().equals("已还完")) {
            if (mEntity.getIsCanTrans() == 1) {
                btn_contract.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                btn_contract.setTextColor(ContextCompat.getColor(this, R.color.gray));
                btn_transfer.setVisibility(View.VISIBLE);
                btn_transfer.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryBlue));
                btn_transfer.setClickable(true);
                creditRightId = mEntity.getCreditRightId();
            } else {
                btn_contract.setBackgroundColor(ContextCompat.getColor(this, R.color.propertyBlue));
                btn_contract.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_transfer.setVisibility(View.GONE);
                btn_transfer.setBackgroundColor(ContextCompat.getColor(this, R.color.light_text_color));
                btn_transfer.setClickable(false);
            }
        } else {
            // If the product is not yet repaid, only the transfer button's colour and clickability
            // change. The contract button keeps its layout style.
            if (mEntity.getIsCanTrans() == 1) {
                btn_transfer.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryBlue));
                btn_transfer.setClickable(true);
                creditRightId = mEntity.getCreditRightId();
            } else {
                btn_transfer.setBackgroundColor(ContextCompat.getColor(this, R.color.light_text_color));
                btn_transfer.setClickable(false);
            }
        }
    }

    @Override
    public void setDetailFail(String msg) {
        hideLoadingView();
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
        // On failure the transfer button is greyed and disabled, since no creditRightId is known.
        btn_transfer.setBackgroundColor(ContextCompat.getColor(this, R.color.light_text_color));
        btn_transfer.setClickable(false);
    }

    /**
     * Shows one repayment row per record and reuses row views through the VH holder stored in each
     * view's tag.
     */
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return mEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VH vh;
            if (convertView == null) {
                // Inflates with the parent and attachToRoot false, so the row keeps its layout
                // params and is not attached twice.
                convertView = LayoutInflater.from(InvestmentDetailActivity.this.mContext).inflate(R.layout.invest_detail_item, parent, false);
                vh = new VH(convertView);
                convertView.setTag(vh);
            } else {
                vh = (VH) convertView.getTag();
            }
            // Drops the first two characters of the expected date. For a yyyy-MM-dd value this
            // leaves yy-MM-dd. A string shorter than two characters would throw.
            vh.tv_date.setText(mEntities.get(position).getExpectDate().substring(2));
            vh.tv_desp.setText(mEntities.get(position).getStatusName());
            vh.tv_money.setText(MoneyFormat.formatAddZero(mEntities.get(position).getExpectAmount()) + "元");
            return convertView;
        }
    }


    /**
     * Holds the three text views of a row, found once when the row is inflated.
     */
    static class VH {

        public VH(View rootView) {
            this.rootView = rootView;
            tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            tv_desp = (TextView) rootView.findViewById(R.id.tv_desp);
        }

        private View rootView;
        private TextView tv_date;
        private TextView tv_money;
        private TextView tv_desp;

    }
}
