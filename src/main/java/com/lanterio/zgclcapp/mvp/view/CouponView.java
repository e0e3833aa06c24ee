/*
 * setData and setMore share one signature: a list of coupon records plus an int page count.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.CouponEntity;

import java.util.List;

public interface CouponView {

    void setData(List<CouponEntity.DataEntity.RecordsEntity> records, int pageCount);
    void setMore(List<CouponEntity.DataEntity.RecordsEntity> records, int pageCount);
}
