/*
 * Two callbacks take the same BorrowAppliedEntity.DataEntity type, so only the method called tells
 * them apart.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.BorrowAppliedEntity;

public interface BorrowAppliedView {
    void setData(BorrowAppliedEntity.DataEntity object);

    void setMore(BorrowAppliedEntity.DataEntity data);

}
