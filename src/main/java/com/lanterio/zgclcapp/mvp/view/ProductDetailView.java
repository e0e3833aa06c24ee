/*
 * Delivers a ProductDetailEntity and a BannerEntity; the single failure callback takes no argument
 * and isn't tied to either one by its type.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;

public interface ProductDetailView {
    void getDataSuccess(ProductDetailEntity t);
    void getDataFail();
    void getBannerSuccess(BannerEntity t);
}
