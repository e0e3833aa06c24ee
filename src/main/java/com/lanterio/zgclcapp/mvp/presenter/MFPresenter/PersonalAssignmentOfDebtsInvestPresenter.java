/*
 * Backs the screen for investing in a transferred credit. getData loads the credit detail,
 * checkCode sends a validation request, getExceptMoney fetches the expected profit and invest
 * submits the purchase. Each method sends one request through ClientUtils with the caller's map,
 * parses any JSON reply with Gson, and reports to PersonalAssignmentOfDebtsInvestView only while a
 * view is attached. The presenter holds no state between calls, so the view sequences them.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.AssignmentOfDebtsInvestSuccessEntity;
import com.lanterio.zgclcapp.bean.MFEntity.ExceptMoneyEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.PersonalAssignmentOfDebtsInvestView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonalAssignmentOfDebtsInvestPresenter extends BasePresenter<PersonalAssignmentOfDebtsInvestView> {
    @Override
    public void getData(Map<String,String> map){
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//mobile/credit/detail",map,new OnHandleNetwork(){
            @Override
            public void onSuccess(String result){
                Gson gson = new Gson();
                ProductDetailEntity detailEntity = gson.fromJson(result,ProductDetailEntity.class);
                if(isViewAttached())getView().getDataSuccess(detailEntity);

            }

            @Override
            public void onDataError(String message){

            }

            @Override
            public void onFailed(){
                if(isViewAttached())getView().getDataFail();
            }
        });
    }

    //校验支付密码
    public void checkCode(HashMap map){
        // This is the only request in the file sent with okPost rather than a GET. The reply body
        // is ignored, so success alone means the check passed, and a network failure is folded
        // into checkCodeError with a fixed message.
        ClientUtils.okPost("https://app.lending.example/proxy/android//validPayPassword.html",map,new OnHandleNetwork(){
            @Override
            public void onSuccess(String result){
                if(isViewAttached())getView().checkCodeSuccess();
            }

            @Override
            public void onDataError(String message){
                if(isViewAttached())getView().checkCodeError(message);
            }

            @Override
            public void onFailed(){
                if(isViewAttached())getView().checkCodeError("服务器异常！");
            }
        });
    }

    //投资
    public void invest(HashMap map){
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//buyCredit.html",map,new OnHandleNetwork(){
            @Override
            public void onSuccess(String result){
                Gson gson = new Gson();
                AssignmentOfDebtsInvestSuccessEntity detailEntity = gson.fromJson(result,AssignmentOfDebtsInvestSuccessEntity.class);
                // Only the data part of the parsed entity reaches investSuccess. Refusals go to
                // investError with the server message, and network failures go to investFail
                // without one.
                if(isViewAttached())getView().investSuccess(detailEntity.getData());

            }

            @Override
            public void onDataError(String message){
                if(isViewAttached())getView().investError(message);
            }

            @Override
            public void onFailed(){
                if(isViewAttached())getView().investFail();
            }
        });
    }

    public void getExceptMoney(HashMap map){
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//expectProfit.html",map,new OnHandleNetwork(){
            @Override
            public void onSuccess(String result){
                Gson gson = new Gson();
                ExceptMoneyEntity exceptMoneyEntity = gson.fromJson(result,ExceptMoneyEntity.class);
                // Passes the whole ExceptMoneyEntity, not just its data part, and reports server
                // refusals with their message through getExceptMoneyFail.
                if(isViewAttached())getView().getExceptMoneySuccess(exceptMoneyEntity);

            }

            @Override
            public void onDataError(String message){
                if(isViewAttached())getView().getExceptMoneyFail(message);
            }

            @Override
            public void onFailed(){

            }
        });
    }

}
