/*
 * Callback contract through which a view receives a loaded ProductNotifyEntity on success, or a
 * bare failure signal that carries no details.
 */
package com.lanterio.zgclcapp.mvp.view.MyInvestmentView;

import com.lanterio.zgclcapp.bean.ProductNotifyEntity;

/**
 * description: 竞价历史接口
 */

public interface PersonalAuctionView {

    void getDataSuccess(ProductNotifyEntity productEntity);

    void getDataFail();
}
