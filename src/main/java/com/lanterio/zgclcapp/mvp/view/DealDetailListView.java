/*
 * setData and setLoadMore both take deal records and an int page, and they differ only by method
 * name.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.DealDetailEntity;

import java.util.List;

public interface DealDetailListView {
    void setData(List<DealDetailEntity.DataEntity.RecordsEntity> records, int page);

    void setLoadMore(List<DealDetailEntity.DataEntity.RecordsEntity> records, int page);
}
