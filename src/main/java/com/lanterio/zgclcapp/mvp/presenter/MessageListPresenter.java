/*
 * Pages through the member's notice list. getData sends a fresh map holding only the logged-in
 * memberId from LoginUtils, while loadMore sends the map the caller supplies. Both parse the reply
 * into MessageListEntity and pass its records and total count to the view: setData from getData
 * and setMore from loadMore.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MessageListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.MessageListView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageListPresenter extends BasePresenter<MessageListView> {
    @Override
    public void getData(Map<String, String> params) {
        // A new map is built on each call, holding the memberId read from LoginUtils at the moment
        // of the request.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/noticeList", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                MessageListEntity entity = new Gson().fromJson(json, MessageListEntity.class);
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

    public void loadMore(Map params) {
        // The caller must put memberId into params itself, since unlike getData nothing is added
        // here before the request is sent.
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/noticeList", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                MessageListEntity entity = new Gson().fromJson(json, MessageListEntity.class);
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
}
