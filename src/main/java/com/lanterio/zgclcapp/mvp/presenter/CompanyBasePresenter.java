/*
 * Loads and saves a company's basic profile for CompanyBaseView. getData fetches the logged-in
 * member's enterprise record, getQualification and getIndustry fetch two option lists from the
 * same common-data request that differ only in the code parameter, and updateData sends edits
 * back. Every response is parsed with Gson and forwarded only while the view is attached, and only
 * updateData reports errors.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.CommonDataEntity;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.CompanyBaseView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class CompanyBasePresenter extends BasePresenter<CompanyBaseView> {
    @Override
    public void getData(Map<String, String> map) {
        // The map argument is not used. The request is rebuilt from LoginUtils.getMemberId, so the
        // record always belongs to the logged-in member.
        Map request=new HashMap();
        request.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/member/enterpriseInfo", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                UserInfoEntity entity = new Gson().fromJson(response,UserInfoEntity.class);
                if (isViewAttached()){
                    getView().setData(entity.getData());
                }
            }

            @Override
            public void onDataError(String Message) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public  void getQualification(){
        Map request=new HashMap();
        // The code value selects which option list the server returns; getIndustry sends the same
        // request with a different code.
        request.put("code","qualification");
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/common/getData", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                CommonDataEntity entity= new Gson().fromJson(response,CommonDataEntity.class);
                if (isViewAttached()){
                    getView().setQualification(entity.getData());
                }
            }

            @Override
            public void onDataError(String Message) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public  void getIndustry(){
        Map request=new HashMap();
        request.put("code","industry");
        ClientUtils.okGetWithMap("https://app.example/proxy/android//mobile/common/getData", request, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                CommonDataEntity entity= new Gson().fromJson(response,CommonDataEntity.class);
                if (isViewAttached()){
                    getView().setIndustry(entity.getData());
                }
            }

            @Override
            public void onDataError(String Message) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Sends the caller's map as query parameters. The view gets updateSuccess without the response
     * being parsed, or updateFailed with either the server's message or a fixed text when the
     * request itself failed.
     */
    public void updateData(Map map){
        ClientUtils.okGetWithMap("https://app.example/proxy/android//companyupdate", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String response) {
                if (isViewAttached()){
                    getView().updateSuccess();
                }
            }

            @Override
            public void onDataError(String Message) {
                if (isViewAttached()){
                    getView().updateFailed(Message);
                }
            }

            @Override
            public void onFailed() {
                if (isViewAttached()){
                    getView().updateFailed("服务器出错");
                }
            }
        });
    }
}
