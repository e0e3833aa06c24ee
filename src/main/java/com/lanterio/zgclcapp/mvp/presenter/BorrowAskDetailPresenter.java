/*
 * Presenter bound to BorrowAskDetailView whose getData is empty, so it issues no request.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.mvp.view.BorrowAskDetailView;

import java.util.Map;

public class BorrowAskDetailPresenter extends BasePresenter<BorrowAskDetailView>{
    public BorrowAskDetailPresenter() {
    }

    @Override
    public void getData(Map<String,String> map) {

    }
}
