/*
 * Loads a recommendation's detail and the paged list of products attached to it. getData parses
 * the detail and passes its data to setdata. getList and getMore call the same product-list
 * endpoint and read records and totalCount from data.productPage. The two differ only in whether
 * the result goes to setlist or setmore. Paging keys are whatever the caller puts in the map. All
 * failures are ignored, so the view receives callbacks only on success.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.RecommandDetailEntity;
import com.lanterio.zgclcapp.bean.RecommandDetailListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.RecommandDetailView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class RecommandDetailPresenter extends BasePresenter<RecommandDetailView>{
    @Override
    public void getData(Map<String, String> map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/recommandApplyDetail",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                RecommandDetailEntity entity=new Gson().fromJson(responseStr,RecommandDetailEntity.class);
                if (isViewAttached()) {
                    getView().setdata(entity.getData());
                }
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }

    public void getList(Map map){
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/recommandProductList",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                RecommandDetailListEntity entity=new Gson().fromJson(responseStr,RecommandDetailListEntity.class);
                if (isViewAttached()) {
                    // Both values come from the productPage of a single reply, so the records and
                    // the total count always describe the same response.
                    getView().setlist(entity.getData().getProductPage().getRecords(), entity.getData().getProductPage().getTotalCount());
                }
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }

    public void getMore(Map map){
        // Sends the same request as getList, so any change of page has to come from the map the
        // caller passes.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/recommandProductList",map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String responseStr) {
                RecommandDetailListEntity entity=new Gson().fromJson(responseStr,RecommandDetailListEntity.class);
                if (isViewAttached()) {
                    getView().setmore(entity.getData().getProductPage().getRecords(), entity.getData().getProductPage().getTotalCount());
                }
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onDataError(String errorCode) {

            }
        });
    }

}
