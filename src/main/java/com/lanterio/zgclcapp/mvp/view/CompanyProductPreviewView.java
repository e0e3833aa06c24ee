/*
 * getDataSuccess delivers a ProductNotifyEntity, while getDataFail signals failure without detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.ProductNotifyEntity;

public interface CompanyProductPreviewView {
    void getDataSuccess(ProductNotifyEntity entity);

    void getDataFail();
}
