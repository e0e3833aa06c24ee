/*
 * Drives the loan-application form in BorrowAskView. It submits the application, validates a
 * company name and organization code, and loads the lookup lists and member record that fill the
 * form. Each method starts its own request through ClientUtils.okGetWithMap and reports back only
 * while a view is attached. No method shares state with another, so they can be called in any
 * order. Submission and validation forward server data errors to the view, while the lookup loads
 * report success only.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.BorrowAskView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class BorrowAskPresenter extends BasePresenter<BorrowAskView> {
    public BorrowAskPresenter() {
    }

    @Override
    public void getData(Map<String, String> map) {
        // The caller's map goes through ToolUtils.spaceFilter before it is sent. The success body
        // is not parsed; only the outcome reaches the view.
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/member/borrowApply", ToolUtils.spaceFilter(map), new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                if (isViewAttached())
                    getView().applySuccess();
            }

            @Override
            public void onDataError(String res) {
                // The raw response body is handed to applyFailed as-is, so the view receives
                // whatever text the server returned.
                if (isViewAttached())
                    getView().applyFailed(res);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void getQualification() {
        Map map = new HashMap();
        map.put("code", "qualification");
        // Qualification and industry lists come from the same common/getData endpoint and differ
        // only in the code parameter: qualification here, industry in getIndustry. Both are parsed
        // into CommonDataEntity.
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/common/getData", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                CommonDataEntity entity = new Gson().fromJson(res, CommonDataEntity.class);
                if (isViewAttached())
                    getView().setQualification(entity.getData());
            }

            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void getCompanyData() {
        Map map = new HashMap();
        map.put("memberId", LoginUtils.getMemberId());
        // Reads the member record from the findMemberInfoByMId endpoint, the same one
        // AccountPresenter.getUserStatus uses, rather than enterpriseInfo. Its data is what
        // setCompanyData receives.
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/findMemberInfoByMId.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                UserInfoEntity infoEntity = new Gson().fromJson(res, UserInfoEntity.class);
                if (isViewAttached())
                    getView().setCompanyData(infoEntity.getData());
            }

            @Override
            public void onDataError(String res) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void check(String nm, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("companyNm", nm);
        map.put("organizationCd", code);
        // The name is sent as companyNm and the code as organizationCd. Success maps to
        // validSuccess without parsing; a data error passes the raw body to validFailed.
        ClientUtils.okGetWithMap("https://service.example/proxy/android//checkCompanyNmOrCd.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                if (isViewAttached())
                    getView().validSuccess();
            }

            @Override
            public void onDataError(String res) {
                if (isViewAttached())
                    getView().validFailed(res);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void getIndustry() {
        Map map = new HashMap();
        map.put("code", "industry");
        // This is the same request as getQualification with code set to industry, and the list
        // goes to setIndustry.
        ClientUtils.okGetWithMap("https://service.example/proxy/android//mobile/common/getData", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                CommonDataEntity entity = new Gson().fromJson(res, CommonDataEntity.class);
                if (isViewAttached())
                    getView().setIndustry(entity.getData());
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
