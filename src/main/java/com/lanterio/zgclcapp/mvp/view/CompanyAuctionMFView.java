/*
 * Success callback carries a ProductNotifyEntity, while getDataFail reports failure with no
 * detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.ProductNotifyEntity;

public interface CompanyAuctionMFView {
    void getDataSuccess(ProductNotifyEntity entity);

    void getDataFail();
}
