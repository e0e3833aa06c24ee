/*
 * Loads the transfer-record list for a credit and hands the parsed TransferRecordListEntity to
 * ProductDetailActivityBottomView. A network failure calls getDataFail instead.
 */
package com.lanterio.zgclcapp.mvp.presenter.MFPresenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.MFEntity.TransferRecordListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.view.ProductDetailActivityBottomView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class ProductDetailActivityBottomPresenter extends BasePresenter<ProductDetailActivityBottomView> {

    @Override
    public void getData(Map<String,String> map){
        ClientUtils.okGetWithMap("https://app.lending.example/proxy/android//mobile/credit/transferRecord/list",map,new OnHandleNetwork(){
            @Override
            public void onSuccess(String result){
                Gson gson = new Gson();
                TransferRecordListEntity transferRecordListEntity = gson.fromJson(result,TransferRecordListEntity.class);
                if(isViewAttached())getView().getDataSuccess(transferRecordListEntity);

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
}
