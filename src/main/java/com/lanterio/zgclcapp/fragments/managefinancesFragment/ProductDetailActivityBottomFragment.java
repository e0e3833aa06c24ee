/*
 * Lists the transfer records of one credit, fetching them in two rounds through the presenter.
 * initView builds the adapter over dataList and sends the first request. getDataSuccess uses the
 * first response only to learn the total count, then sends a second request whose page size is
 * that count, and fills dataList from that second response. The id given to setId is sent as
 * creditId, so setId has to run before initView.
 */
package com.lanterio.zgclcapp.fragments.managefinancesFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.base.listview.CommonAdapter;
import com.lanterio.zgclcapp.base.listview.ViewHolder;
import com.lanterio.zgclcapp.bean.MFEntity.TransferRecordListEntity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.ProductDetailActivityBottomPresenter;
import com.lanterio.zgclcapp.mvp.view.ProductDetailActivityBottomView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品详情底部的三个小详情的中交易记录界面
 *
 */
public class ProductDetailActivityBottomFragment extends BaseUIFragment<ProductDetailActivityBottomView, ProductDetailActivityBottomPresenter> implements ProductDetailActivityBottomView {
    private ListView listView;
    /**
     * Starts at 10 for the sizing request and is then replaced by the server's total count; e.g. a
     * totalCount of 37 makes the second request send pageSize 37 with currentPage 1.
     */
    private int pageSize = 10;
    private ArrayList<TransferRecordListEntity.DataBean.RecordsBean> dataList;
    private CommonAdapter adapter;
    /**
     * True only until the first successful response; nothing sets it back, so every later success
     * goes to the list-filling branch.
     */
    private boolean isFirstRequest = true;
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_activity_bottom, null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        listView = (ListView) findViewThroughId(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<TransferRecordListEntity.DataBean.RecordsBean>(getContext(), R.layout.repay_item, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, TransferRecordListEntity.DataBean.RecordsBean item, int position) {
                // The buyer code is masked with '*' by StringUtil.hideStrByPosition before it is
                // shown.
                viewHolder.setText(R.id.repay_number, StringUtil.hideStrByPosition(item.getBuyerRealCd(), "*", 2, 0));
                viewHolder.setText(R.id.repay_date, DateUtils.unixTimestampToDate(item.getTransferDate()));
                // The amount is quantity times unit price, e.g. 3 units at 100.0 give 300,
                // formatted by MoneyFormat.formatAddZero.
                viewHolder.setText(R.id.repay_money, MoneyFormat.formatAddZero(item.getBuyQuantity() * item.getUnitPrice()));
            }
        };
        listView.setAdapter(adapter);
        // 第一次请求中的请求页数是1
        showLoadingView();
        getDataFromServer();
    }

    private void getDataFromServer() {
        // 第二次请求的条数是第一次返回的总条数
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageSize", "" + pageSize);
        // Null if setId was not called before initView.
        params.put("creditId", id);
        mPresenter.getData(params);
    }


    @Override
    protected ProductDetailActivityBottomPresenter createPresenter() {
        return new ProductDetailActivityBottomPresenter();
    }

    @Override
    public void getDataSuccess(TransferRecordListEntity entity) {
        // 这个接口要连续请求两次才能全部拿到数据
        // 第一次请求使用的页数是1，pageSize为10，会返回下一次需要请求的总条数
        // 第二次请求的pageSize为第一次返回的总条数，返回的是全部的数据
        if (isFirstRequest) {
            isFirstRequest = false;
            pageSize = entity.getData().getTotalCount();
            getDataFromServer();
        } else {
            hideLoadingView();
            // Clearing first means the list holds only this response's records.
            dataList.clear();
            dataList.addAll(entity.getData().getRecords());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFail() {

    }
}
