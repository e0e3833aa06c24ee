/*
 * Fetches account state for the AccountView through two independent requests, each keyed by the
 * logged-in member id from LoginUtils. getUserStatus reads the member record, derives a bound flag
 * from its audit type, and hands the same parsed entity to setIsBind and setRiskType.
 * getCompanyData reads enterprise info and passes its data to setCompanyData. getData is an empty
 * override, so callers invoke the two named methods directly. The two methods share no state, so
 * they can run in any order.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.Event.UserInfoEvent;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.AccountView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends BasePresenter<AccountView>{
    public AccountPresenter() {
    }

    @Override
    public void getData(Map<String, String> map) {
    }

    /**
     * memberId is the only request parameter, and the reply is parsed as UserInfoEntity.
     */
    public void getUserStatus(){
        Map map = new HashMap();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/findMemberInfoByMId.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                UserInfoEntity info = new Gson().fromJson(res,UserInfoEntity.class);
                // Worked case: auditType 6 gives 6 & 2 = 2, so isBind is true; auditType 5 gives 5
                // & 2 = 0, so it is false; no other bit affects the flag. The event object here
                // only carries that flag to the view call below.
                UserInfoEvent infoEvent = new UserInfoEvent();
                // bit 2 of the audit type marks a bound account
                infoEvent.isBind = (info.getData().getAuditType() & 2) == 2;
                // setIsBind is called before setRiskType, and both receive the same parsed entity.
                if (isViewAttached()){
                    getView().setIsBind(infoEvent.isBind,info);
                    getView().setRiskType(info);
                }

            }

            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void getCompanyData(){
        Map map = new HashMap();
        map.put("memberId", LoginUtils.getMemberId());
        // The enterpriseInfo reply is parsed into the same UserInfoEntity type used for the member
        // record; only its data part reaches the view.
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/member/enterpriseInfo", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                UserInfoEntity info = new Gson().fromJson(res,UserInfoEntity.class);
                if (isViewAttached()){
                    getView().setCompanyData(info.getData());
                }
            }

            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

}
