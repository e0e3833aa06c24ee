/*
 * Loads the for-payment list one page at a time. It sends a GET built from the caller's map and
 * parses the reply into a ForPaymentListEntity. It then either replaces or extends the view's
 * list, depending on the requested page.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.bean.ForPaymentListEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.view.ForPaymentListView;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.Map;

public class ForPaymentListPresenter  extends BasePresenter<ForPaymentListView> {
    @Override
    public void getData(Map map) {
        String url = "https://app.backend.example/proxy/android//mobile/member/forPayment";
        ClientUtils.okGetWithMap(url, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                Gson gson=new Gson();
                ForPaymentListEntity forPaymentListEntity=gson.fromJson(json,ForPaymentListEntity.class);
                if(isViewAttached()){
                    // The map must contain currentPage, or this line throws. "1" replaces the list
                    // through setData, and any other value, such as "2", appends through
                    // setLoadMore. The map is read when the reply arrives, so it holds whatever
                    // the caller has put in it by then.
                    if(map.get("currentPage").equals("1")) {
                        getView().setData(forPaymentListEntity.getData().getRecords());
                    }else{
                        getView().setLoadMore(forPaymentListEntity.getData().getRecords());
                    }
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
