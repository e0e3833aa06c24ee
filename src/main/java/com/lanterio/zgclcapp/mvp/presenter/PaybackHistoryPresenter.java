/*
 * Serves three history lists, each from its own endpoint, and each with a first-load method and a
 * load-more method: repaid details (getRepay and loadmore), receivables (getBack and loadmore2),
 * and repayment details (getPayback and loadmore3). Each pair shares one URL and one bean type.
 * The number on the view method tells which list a result belongs to: setData and setMore,
 * setData2 and setMore2, setData3 and setMore3. Every callback passes records and total count, and
 * skips the view when isViewAttached() is false.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.BackHistoryEntity;
import com.lanterio.zgclcapp.bean.PaybackDetailBean;
import com.lanterio.zgclcapp.bean.PaybackHistoryEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.PaybackHistoryView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class PaybackHistoryPresenter extends BasePresenter<PaybackHistoryView> {
    /**
     * Sends no request; the lists load only through the named methods below.
     */
    @Override
    public void getData(Map<String, String> params) {

    }

    /**
     * Loads the repaid-detail list; it pairs with loadmore, which calls the same endpoint and
     * parses the same PaybackHistoryEntity.
     */
    public void getRepay(Map map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/repay/repayedDetialList", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                PaybackHistoryEntity entity = new Gson().fromJson(json, PaybackHistoryEntity.class);
                if (isViewAttached()) {
                    getView().setData(entity.getData().getRecords(), entity.getData().getTotalCount());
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
     * Loads the receivables list, parsed as BackHistoryEntity and delivered to setData2; loadmore2
     * is its paging partner.
     */
    public void getBack(Map map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/receivables", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                BackHistoryEntity entity = new Gson().fromJson(json, BackHistoryEntity.class);
                if (isViewAttached()) {
                    // The numbered setter keeps receivables apart from the other two lists that
                    // share this view.
                    getView().setData2(entity.getData().getRecords(), entity.getData().getTotalCount());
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
     * Loads the repayment-detail list, parsed as PaybackDetailBean and sent to setData3; loadmore3
     * continues it.
     */
    public void getPayback(Map map) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/repay/repayDetailList", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                PaybackDetailBean entity = new Gson().fromJson(json, PaybackDetailBean.class);
                if (isViewAttached()) {
                    getView().setData3(entity.getData().getRecords(), entity.getData().getTotalCount());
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
     * The caller's map decides which page comes back; this method only routes the result to
     * setMore instead of setData.
     */
    public void loadmore(Map params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/repay/repayedDetialList", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                PaybackHistoryEntity entity = new Gson().fromJson(json, PaybackHistoryEntity.class);
                if (isViewAttached()) {
                    getView().setMore(entity.getData().getRecords(), entity.getData().getTotalCount());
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
     * Works the same way as loadmore, but for receivables, so the result goes to setMore2.
     */
    public void loadmore2(Map params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/receivables", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                BackHistoryEntity entity = new Gson().fromJson(json, BackHistoryEntity.class);
                if (isViewAttached()) {
                    getView().setMore2(entity.getData().getRecords(), entity.getData().getTotalCount());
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
     * Continues the repayment-detail list, routing its records and total count to setMore3.
     */
    public void loadmore3(Map params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/repay/repayDetailList", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                PaybackDetailBean entity = new Gson().fromJson(json, PaybackDetailBean.class);
                if (isViewAttached()) {
                    getView().setMore3(entity.getData().getRecords(), entity.getData().getTotalCount());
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
