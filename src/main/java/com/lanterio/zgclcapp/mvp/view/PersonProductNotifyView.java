/*
 * Reports one load: a ProductNotifyEntity on success, and no detail on failure.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.ProductNotifyEntity;

public interface PersonProductNotifyView {
    void getDataSuccess(ProductNotifyEntity t);
    void getDataFail();
}
