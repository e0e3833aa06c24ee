/*
 * setData and setLoadmore share one signature: MyInvestmentEntity records plus an int page.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MyInvestmentEntity;

import java.util.List;

public interface MyinvestView {
    void setData(List<MyInvestmentEntity.DataEntity.RecordsEntity> records, int page);

    void setLoadmore(List<MyInvestmentEntity.DataEntity.RecordsEntity> records, int page);

}
