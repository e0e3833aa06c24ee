/*
 * Loads the trade detail list page by page. getData and loadMore send the same GET request with
 * the caller's map and parse the reply into a DealDetailEntity. getData replaces the view's list
 * through setData, and loadMore appends through setLoadMore. Both pass the total record count
 * along with the records.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.DealDetailEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.DealDetailListView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class DealDetailListPresenter extends BasePresenter<DealDetailListView> {
    @Override
    public void getData(Map<String, String> map) {
        String url="https://app.backend.example/proxy/android//mobile/member/tradeDetailList";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson=new Gson();
                DealDetailEntity dealDetailEntity=gson.fromJson(json,DealDetailEntity.class);
                if(isViewAttached()){
                    // getData() on the reply is dereferenced with no check, so the reply must
                    // carry a data object; if it does not, a NullPointerException is thrown here
                    // before the view is called.
                    getView().setData(dealDetailEntity.getData().getRecords(),dealDetailEntity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }
    /**
     * Identical request to getData; only the view method differs. The caller's map must therefore
     * ask for the following page, because no paging keys are set here.
     */
    public void loadMore(Map map){
        String url="https://app.backend.example/proxy/android//mobile/member/tradeDetailList";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson=new Gson();
                DealDetailEntity dealDetailEntity=gson.fromJson(json,DealDetailEntity.class);
                if(isViewAttached()){
                    getView().setLoadMore(dealDetailEntity.getData().getRecords(),dealDetailEntity.getData().getTotalCount());
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {

            }
        });
    }
}
