/*
 * Reports one load: a TransferRecordListEntity on success, and no detail on failure.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.TransferRecordListEntity;

public interface ProductDetailActivityBottomView {
    void getDataSuccess(TransferRecordListEntity t);

    void getDataFail();
}
