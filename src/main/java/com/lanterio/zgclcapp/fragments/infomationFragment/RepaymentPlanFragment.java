/*
 * Shows a product's repayment schedule as a list of period, date and total amount. initView builds
 * the adapter over dataList, shows the loading view and requests page 1 with pageSize 10. The
 * first response is used only for its total count, which becomes pageSize for a second request, so
 * all records arrive in one page. The id is read into "pid" each time a request is built, so setId
 * should be called before the view is created.
 */
package com.lanterio.zgclcapp.fragments.infomationFragment;

import android.view.LayoutInflater;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.base.listview.CommonAdapter;
import com.lanterio.zgclcapp.base.listview.ViewHolder;
import com.lanterio.zgclcapp.bean.MFEntity.RepayEntity;
import com.lanterio.zgclcapp.mvp.presenter.RepaymentPlanPresenter;
import com.lanterio.zgclcapp.mvp.view.RepaymentPlanView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.DragView.CustListView;

import java.util.ArrayList;
import java.util.HashMap;

public class RepaymentPlanFragment extends BaseUIFragment<RepaymentPlanView,RepaymentPlanPresenter> implements RepaymentPlanView {
    private CommonAdapter adapter;
    private ArrayList<RepayEntity.DataBean.RecordsBean> dataList;
    private String id;
    /**
     * Starts at 10 for the counting request; after that it holds the total count returned by the
     * first response.
     */
    private int pageSize = 10;
    private boolean isFirstRequest = true;
    public void setId(String id){
        this.id = id;
    }
    /**
     * Example: if the first response reports 23 records, a second request asks for page 1 with
     * size 23, and its 23 records replace dataList. The loading view stays up until that second
     * response.
     */
    @Override
    public void getDataSuccess(RepayEntity entity) {
        // the first request only learns the total count, then everything is fetched in one page
        if(isFirstRequest){
            isFirstRequest = false;
            pageSize = entity.getData().getTotalCount();
            getDataFromserver();
        }else{
            hideLoadingView();
            // The list is cleared before adding so a repeat response does not duplicate rows; the
            // adapter keeps the same list object.
            dataList.clear();
            dataList.addAll(entity.getData().getRecords());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fires for either stage; after a failed first request isFirstRequest stays true.
     */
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
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_repayment_plan,null);
    }

    @Override
    protected void initView() {
        super.initView();
        CustListView listView = (CustListView)findViewThroughId(R.id.list_view);
        dataList = new ArrayList<>();
        // Each row shows the period number, the repay date formatted by DateUtils and the total
        // money.
        adapter = new CommonAdapter<RepayEntity.DataBean.RecordsBean>(getContext(),R.layout.repay_item,dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, RepayEntity.DataBean.RecordsBean item, int position) {
                viewHolder.setText(R.id.repay_number,String.valueOf(item.getPeriod()));
                viewHolder.setText(R.id.repay_date, DateUtils.getDateSimple(item.getRepayDate()));
                viewHolder.setText(R.id.repay_money, MoneyFormat.formatAddZero(item.getTotalMoney()));
            }
        };
        listView.setAdapter(adapter);
        showLoadingView();
        getDataFromserver();
    }
    private void getDataFromserver(){
        HashMap<String,String> params = new HashMap<>();
        params.put("pid",id);
        params.put("currentPage","1");
        params.put("pageSize",pageSize+"");
        mPresenter.getData(params);
    }
    @Override
    protected RepaymentPlanPresenter createPresenter() {
        return new RepaymentPlanPresenter();
    }

}
