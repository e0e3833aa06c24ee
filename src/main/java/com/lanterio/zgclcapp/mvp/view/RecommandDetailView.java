/*
 * Delivers one RecommandDetailEntity's data and lists of product-page records. setlist and setmore
 * take the same record type and total, so only the method called tells an implementer which case
 * applies.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.RecommandDetailEntity;
import com.lanterio.zgclcapp.bean.RecommandDetailListEntity;

import java.util.List;

public interface RecommandDetailView {
    void setdata(RecommandDetailEntity.DataEntity data);
    void setlist(List<RecommandDetailListEntity.DataEntity.ProductPageEntity.RecordsEntity> records, int total);
    void setmore(List<RecommandDetailListEntity.DataEntity.ProductPageEntity.RecordsEntity> records, int total);
}
