/*
 * Shows an operations-data screen whose obtainData handler sends three form POSTs through
 * ClientUtils.okPost: the edit platform data, a named platform data set, and deal totals by term.
 * The presenter is an anonymous BasePresenter with an empty getData, so these requests go straight
 * to ClientUtils rather than through a presenter. obtainData takes a View, which is the form a
 * layout onClick attribute can name.
 */
package com.lanterio.zgclcapp.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.ClientUtils;

import java.util.HashMap;
import java.util.Map;

public class OperationalDataActivity extends BaseActionBarActivity {
    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.operation_data_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("运营数据");
    }

    /**
     * Sends the three requests one after another without waiting for any of them. Each request
     * reports through its own OnHandleNetwork callbacks.
     */
    public void obtainData(View view) {
        getEditPlatFormData();
        getPlatFormData("项目期限及交易额分布", "w", 3);
        getDealTotalByTerm("w");
    }

    private void getEditPlatFormData() {
        // Posts with an empty parameter map.
        Map<String, String> param = new HashMap<>();

        ClientUtils.okPost("https://app.lending.example/proxy/android/dataCollect/getEditPlatFormData.html", param, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onDataError(String msg) {
            }

            @Override
            public void onFailed() {
            }

        });
    }

    private void getPlatFormData(String dataName, String timeCd, int limitNum) {
        Map<String, String> param = new HashMap<>();
        param.put("dataName", dataName);
        param.put("timeCd", timeCd);
        // limitNum is sent as text, so 3 becomes "3".
        param.put("limitNum", limitNum + "");
        ClientUtils.okPost("https://app.lending.example/proxy/android/dataCollect/getPlatFormData.html", param, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onDataError(String msg) {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    private void getDealTotalByTerm(String timeCd) {
        Map<String, String> param = new HashMap<>();
        // Sends only timeCd, the same code that obtainData passes to getPlatFormData.
        param.put("timeCd", timeCd);
        ClientUtils.okPost("https://app.lending.example/proxy/android/dataCollect/getDealTotalByTerm.html", param, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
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
