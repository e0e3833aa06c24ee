/*
 * Paged payback records arrive through setData and setMore. The payback and password steps each
 * report success, or a failure carrying a message.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.PaybackListEntity;

import java.util.List;

public interface MyPaybackView {
    void setData(List<PaybackListEntity.DataEntity.RecordsEntity> records, int page);

    void setMore(List<PaybackListEntity.DataEntity.RecordsEntity> records, int page);

    void paybackSuccess();

    void paybackFailed(String msg);


    void pwdSuccess();

    void pwdFailed(String msg);
}
