/*
 * Presenter for the credit money view whose getData sends no request and never calls the view.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.mvp.view.CreditMoneyView;

import java.util.Map;

public class CreditMoneyPresenter extends BasePresenter<CreditMoneyView> {
    @Override
    public void getData(Map<String, String> map) {
    }
}
