/*
 * Binds ProductNotifyView to a presenter whose getData is empty, so no data is loaded through it.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import com.lanterio.zgclcapp.mvp.view.ProductNotifyView;

import java.util.Map;

public class ProductNotifyPresenter extends BasePresenter<ProductNotifyView> {

    @Override
    public void getData(Map<String,String> map) {
    }

}
