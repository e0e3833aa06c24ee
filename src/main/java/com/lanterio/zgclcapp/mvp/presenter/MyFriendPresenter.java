/*
 * Loads two parts of the invite screen with separate GETs: the member's invitation summary and the
 * friend list. Each success is parsed with Gson directly inside the view call. Network failures
 * reach the view through a dedicated fail method, while data errors produce no view call.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.FriendListEntity;
import com.lanterio.zgclcapp.bean.InvitedInformatinEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.MyFriendView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class MyFriendPresenter extends BasePresenter<MyFriendView> {
    @Override
    public void getData(Map params) {
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/myInviteInfo", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    // Parsing sits inside the attachment check here, so nothing is parsed when the
                    // view is not attached.
                    getView().getDataSuccess(new Gson().fromJson(json, InvitedInformatinEntity.class));
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {
                // Only transport failures trigger getDataFail; a server-reported error makes no
                // view call.
                if (isViewAttached()) {
                    getView().getDataFail();
                }
            }
        });
    }
    public void getFriendList(Map params){
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/member/friendList", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    getView().getFriendListSuccess(new Gson().fromJson(json, FriendListEntity.class));
                }
            }

            @Override
            public void onDataError(String msg) {

            }

            @Override
            public void onFailed() {
                if (isViewAttached()) {
                    getView().getFriendListFail();
                }
            }
        });
    }
}
