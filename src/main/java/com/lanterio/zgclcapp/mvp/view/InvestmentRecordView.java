/*
 * getDataSuccess delivers an InvestListEntity, while getDataFail reports failure with no detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.InvestListEntity;

public interface InvestmentRecordView {
    void getDataSuccess(InvestListEntity data);

    void getDataFail();
}
