/*
 * Lists, page by page, the devices the member has logged in on, and lets the user remove a device
 * binding or report a login that was not theirs. A pull-down resets currentPage to 1 and a pull-up
 * increments it; both then call getDataFromService, which asks the presenter for that page of 10
 * records. The presenter answers through setData or the delete callbacks. Tapping a row stores its
 * device code in deviceCode and shows DevicePopuwindow, whose delete action sends that code to
 * delEquipMentBind; a successful delete reloads from page 1.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.DeviceEntity;
import com.lanterio.zgclcapp.bean.DeviceEntity2;
import com.lanterio.zgclcapp.mvp.presenter.DeviceManagePresenter;
import com.lanterio.zgclcapp.mvp.view.DeviceManageView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.DevicePopuwindow;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManageActivity extends BaseActionBarActivity<DeviceManageView, DeviceManagePresenter> implements DeviceManageView {

    private SwitchCompat sw;
    private PullToRefreshListView listview;
    /**
     * This is the 1-based page to request. It is changed before each request, and setData rolls it
     * back when a page comes back empty.
     */
    private int currentPage = 1;
    private Adapter adapter;
    /**
     * The adapter holds this same list object, so it must be changed in place and never replaced.
     */
    private List<DeviceEntity.DataBean.RecordsBean> mEntities = new ArrayList<>();
    private DevicePopuwindow popuwindow;
    /**
     * Holds the code of the most recently tapped row; showPopwindow sets it and the delete action
     * reads it.
     */
    private String deviceCode;

    @Override
    protected DeviceManagePresenter createPresenter() {
        return new DeviceManagePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("设备管理");
        sw = (SwitchCompat) findViewById(R.id.sw);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.doPullRefreshing(true,200);
        listview.setPullLoadEnabled(true);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                getDataFromService();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is incremented before the request is sent; setData undoes it if
                // the page has no records.
                currentPage ++;
                getDataFromService();
            }
        });

        popuwindow = new DevicePopuwindow(this);
        popuwindow.setItemClickListener(new DevicePopuwindow.OnItemClickListener() {
            @Override
            public void onDeleteClicked() {
                Map<String,String> map = new HashMap<>();
                map.put("memberId",LoginUtils.getMemberId());
                map.put("deviceCode",deviceCode);
                mPresenter.delEquipMentBind(map);
                popuwindow.dismiss();
            }

            @Override
            public void onNotMeClicked() {
                Intent intent = new Intent(DeviceManageActivity.this,DeviceNotMeLoginActivity.class);
                startActivity(intent);
                popuwindow.dismiss();
            }
        });

        // This is the first load, requested with currentPage 1.
        getDataFromService();

    }

    /**
     * Sends memberId, the current page number as a string, and a fixed page size of 10.
     */
    private void getDataFromService() {
        Map<String,String> map = new HashMap<>();
        map.put("memberId",LoginUtils.getMemberId());
        map.put("currentPage",""+currentPage);
        map.put("pageSize","10");
        mPresenter.getData(map);
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_device_manage,null);
    }

    @Override
    public void setData(List<DeviceEntity.DataBean.RecordsBean> entities) {
        // An empty or null result undoes the page increment. For example, a pull-up from page 2
        // asks for page 3, gets nothing, and returns to 2.
        // An empty page 1 instead empties the list and keeps currentPage at 1.
        if (entities == null || entities.size() == 0){
            if (currentPage == 1){
                mEntities.clear();
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }else {
                currentPage--;
            }
            // Both refresh indicators are stopped because the empty result may have come from
            // either a pull-up or a pull-down.
            listview.onPullUpRefreshComplete();
            listview.onPullDownRefreshComplete();
            ToastUtils.showToast(this,"暂无更多记录！",Toast.LENGTH_SHORT);
        }else {
            // A non-empty page 1 replaces the list, and later pages are appended. The adapter is
            // created and attached on the first non-empty result and only notified after that.
            if (currentPage == 1){
                listview.onPullDownRefreshComplete();
                mEntities.clear();
                mEntities.addAll(entities);
            }else {
                listview.onPullUpRefreshComplete();
                mEntities.addAll(entities);
            }
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }else {
                adapter = new Adapter(mEntities);
                listview.getRefreshableView().setAdapter(adapter);
            }
        }
    }

    @Override
    public void delEquipmentBindSuccess(DeviceEntity2 entity2) {
        // Only status 0 counts as success; any other status shows nothing. The reload from page 1
        // removes the deleted device from the list.
        if (entity2.getStatus() == 0){
            Toast.makeText(DeviceManageActivity.this,"删除成功！",Toast.LENGTH_LONG).show();
            currentPage = 1;
            getDataFromService();
        }
    }

    @Override
    public void delEquipmentBindFailed(String msg) {
        Toast.makeText(DeviceManageActivity.this,msg,Toast.LENGTH_LONG).show();
    }

    private void showPopwindow(String position) {
        // Despite its name, the parameter holds a device code, not a row index.
        deviceCode = position;
        popuwindow.showAtLocation((View) findViewById(R.id.activity_device_manage), Gravity.BOTTOM, 0, 0);
    }

    private class Adapter extends BaseAdapter{
        List<DeviceEntity.DataBean.RecordsBean> entities;
        public Adapter(List<DeviceEntity.DataBean.RecordsBean> entities){
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are reused through the ViewHolder stored in each view's tag, so all fields
            // are set again on every bind.
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(DeviceManageActivity.this).inflate(R.layout.device_layout, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.v_divider = convertView.findViewById(R.id.v_divider);
                mViewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                mViewHolder.tv_equipment_num = (TextView) convertView.findViewById(R.id.tv_name);
                mViewHolder.tv_login_time = (TextView) convertView.findViewById(R.id.tv_time);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (DeviceManageActivity.Adapter.ViewHolder) convertView.getTag();
            }
            // The divider is shown only above row 0 and hidden on recycled rows.
            if (position == 0) {
                mViewHolder.v_divider.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.v_divider.setVisibility(View.GONE);
            }

            mViewHolder.tv_equipment_num.setText(entities.get(position).getDeviceNm());
            // Login times are formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone.
            mViewHolder.tv_login_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(entities.get(position).getLoginTime()));
            // The listener is replaced on every bind, so a recycled view opens the popup for the
            // device code of its current row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopwindow(entities.get(position).getDeviceCode());
                }
            });

            return convertView;
        }
        class ViewHolder{
            View v_divider;
            ImageView iv_icon;
            TextView tv_equipment_num;
            TextView tv_login_time;
        }
    }
}
