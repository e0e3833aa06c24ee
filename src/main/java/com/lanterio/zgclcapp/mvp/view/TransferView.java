/*
 * Delivers a TransferApplyEntity's data and reports a transfer, either as success without data or
 * as failure with a message.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.TransferApplyEntity;

public interface TransferView {
    void setData(TransferApplyEntity.DataEntity data);
    void transferSuccess();
    void transferFailed(String msg);
}
