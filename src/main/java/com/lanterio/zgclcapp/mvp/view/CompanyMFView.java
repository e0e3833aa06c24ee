/*
 * Three success callbacks receive the same ProductNotifyEntity type, so the method called is the
 * only thing that distinguishes them. The single failure callback, getDataFail, takes no
 * arguments. Banner and debt-assignment data arrive through methods of their own.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.bean.ProductNotifyEntity;

public interface CompanyMFView {
    void getProductDataSuccess(ProductNotifyEntity entity);
    void getShortDataSuccess(ProductNotifyEntity entity);
    void getDingDataSuccess(ProductNotifyEntity entity);
    void getDataFail();

    void getBanner(BannerEntity data);

    void getAssignmentOfDebtsSuccess(PersonalAssignmentOfDebtsEntity entity);
}
