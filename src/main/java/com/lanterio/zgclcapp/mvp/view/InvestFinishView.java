/*
 * Two independent success/failure pairs, one for an AuctionInvestSuccessEntity and one for a
 * TransOrderBean, and neither failure carries detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.AuctionInvestSuccessEntity;
import com.lanterio.zgclcapp.bean.TransOrderBean;

public interface InvestFinishView {
    void getDataSuccess(AuctionInvestSuccessEntity entity);

    void getDataFail();

    void getTransDataSuccess(TransOrderBean order);

    void getTransDataFail();
}
