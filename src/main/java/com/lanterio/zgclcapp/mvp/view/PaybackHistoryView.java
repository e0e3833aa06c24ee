/*
 * Declares callbacks that hand an implementer lists of history records in three pairs, one pair
 * per record type: PaybackHistoryEntity records, BackHistoryEntity records and PaybackDetailBean
 * records.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.BackHistoryEntity;
import com.lanterio.zgclcapp.bean.PaybackDetailBean;
import com.lanterio.zgclcapp.bean.PaybackHistoryEntity;

import java.util.List;

public interface PaybackHistoryView{
    /**
     * In every pair, both methods take the same list type plus an int total, so an implementer can
     * share handling between them.
     */
    void setData(List<PaybackHistoryEntity.DataEntity.RecordsEntity> recordsEntity, int total);
    void setMore(List<PaybackHistoryEntity.DataEntity.RecordsEntity> recordsEntity, int total);
    void setData2(List<BackHistoryEntity.DataEntity.RecordsEntity> recordsEntity, int total);
    void setMore2(List<BackHistoryEntity.DataEntity.RecordsEntity> recordsEntity, int total);
    void setData3(List<PaybackDetailBean.DataBean.RecordsBean> recordsEntity, int total);
    void setMore3(List<PaybackDetailBean.DataBean.RecordsBean> recordsEntity, int total);
}
