/*
 * setdata takes the whole ManagerListEntity while setMore takes only its nested records, and both
 * pass a page count.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.ManagerListEntity;

import java.util.List;

public interface ManagerView {
    void setdata(ManagerListEntity data, int pageCount);

    void setMore(List<ManagerListEntity.DataEntity.ApplyPageEntity.RecordsEntity> data, int pageCount);


}
