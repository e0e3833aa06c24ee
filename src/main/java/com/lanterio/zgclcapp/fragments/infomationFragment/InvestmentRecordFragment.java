/*
 * Shows every investment record for one item in a single unpaged list by asking twice. The first
 * response only supplies totalCount, and then the same request is sent again with that count as
 * pageSize so that page 1 holds all records. setId and setIrType must be called before initView,
 * which sends the first request. irType 1 goes to the presenter's getData1 with positionType 0,
 * and any other value goes to getData.
 */
package com.lanterio.zgclcapp.fragments.infomationFragment;

import android.view.LayoutInflater;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.base.listview.CommonAdapter;
import com.lanterio.zgclcapp.base.listview.ViewHolder;
import com.lanterio.zgclcapp.bean.MFEntity.InvestListEntity;
import com.lanterio.zgclcapp.mvp.presenter.InvestmentRecordPresenter;
import com.lanterio.zgclcapp.mvp.view.InvestmentRecordView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.views.DragView.CustListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投资记录
 *
 */

public class InvestmentRecordFragment extends BaseUIFragment<InvestmentRecordView, InvestmentRecordPresenter> implements InvestmentRecordView {

    private String id;
    /**
     * Starts at 10 for the count request and then holds totalCount; for example, 37 records give a
     * second request with pageSize 37.
     */
    private int pageSize = 10;
    private ArrayList<InvestListEntity.DataBean.RecordsBean> dataList;
    private CommonAdapter adapter;
    private int irType;

    public void setId(String id) {
        this.id = id;
    }

    public void setIrType(int irType) {
        this.irType = irType;
    }

    /**
     * True only until the first response arrives. It is never reset, so every later response takes
     * the list-filling branch.
     */
    private boolean isFirstRequest = true;

    @Override
    public void getDataSuccess(InvestListEntity entity) {
        // The loading view stays up through the count request and is hidden only when the full
        // list arrives or a request fails.
        if (isFirstRequest) {
            isFirstRequest = false;
            pageSize = entity.getData().getTotalCount();
            getDataFromServer();
        } else {
            hideLoadingView();
            dataList.clear();
            dataList.addAll(entity.getData().getRecords());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_investment_record, null);
        return view;
    }

    @Override
    protected InvestmentRecordPresenter createPresenter() {
        return new InvestmentRecordPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        CustListView listView = findViewThroughId(R.id.list_view);
        dataList = new ArrayList<>();
        // Each row shows the shortened and masked code, the creation time and the formatted
        // amount.
        adapter = new CommonAdapter<InvestListEntity.DataBean.RecordsBean>(getContext(), R.layout.repay_item, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, InvestListEntity.DataBean.RecordsBean item, int position) {
                String realCd = item.getRealCd() ;

                //数字截取
                if (realCd != null && realCd.length() > 4) {
                    // Keeps the first four characters, so "abcdefg" becomes "abcd". Null or
                    // shorter codes pass unchanged to the masking call.
                    realCd = realCd.substring(0, 4);
                }
                viewHolder.setText(R.id.repay_number, StringUtil.hideStrByPosition(realCd, "*", 2, 0));
                viewHolder.setText(R.id.repay_date, DateUtils.unixTimestampToDate(item.getCreateTime()));
                viewHolder.setText(R.id.repay_money, MoneyFormat.formatAddZero(item.getAmount()));
            }
        };
        listView.setAdapter(adapter);

        showLoadingView();
        getDataFromServer();
    }

    private void getDataFromServer() {
        HashMap<String, String> params = new HashMap<>();
        if (irType == 1) {
            params.put("pid", id);
            params.put("currentPage", "1");
            params.put("pageSize", pageSize + "");
            params.put("positionType", "0");
            mPresenter.getData1(params);
        } else {
            params.put("pid", id);
            params.put("currentPage", "1");
            params.put("pageSize", pageSize + "");
            mPresenter.getData(params);
        }

    }

}
