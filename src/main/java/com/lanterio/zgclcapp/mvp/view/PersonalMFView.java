/*
 * Delivers five results: a PersonalAssignmentOfDebtsEntity, two ProductNotifyEntity results, a
 * BannerEntity and an int product count. All of them share a single failure callback that takes no
 * argument and so doesn't say which request failed.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;

public interface PersonalMFView {
    void getAssignmentOfDebtsDataSuccess(PersonalAssignmentOfDebtsEntity t);

    void getShortDataSuccess(ProductNotifyEntity t);

    void getDingDataSuccess(ProductNotifyEntity t);

    void getBanner(BannerEntity t);

    void getProductNum(int t);

    void getDataFail();
}
