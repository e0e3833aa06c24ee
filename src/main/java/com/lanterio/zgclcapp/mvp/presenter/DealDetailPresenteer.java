/*
 * Presenter for the deal detail view; getData is empty, so it sends no request and never calls the
 * view.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.mvp.view.DealDetailView;

import java.util.Map;

public class DealDetailPresenteer extends BasePresenter<DealDetailView> {
    @Override
    public void getData(Map<String, String> map) {
    }
}
