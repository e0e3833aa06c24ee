/*
 * Delivers four results: an InformationDetailEntity, a BannerEntity, a CountEntity and a
 * RegularMoneyListEntity. Only the detail and the count have failure callbacks, and neither of
 * those takes an argument.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.CountEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.MFEntity.RegularMoneyListEntity;

public interface RegularMoneyInformationTopView {
    void getDataSuccess(InformationDetailEntity t);
    void getDataFail();
    void getBannerSuccess(BannerEntity t);
    void getCountSuccess(CountEntity t);
    void getCountFail();
    void getListDataSuccess(RegularMoneyListEntity t);
}
