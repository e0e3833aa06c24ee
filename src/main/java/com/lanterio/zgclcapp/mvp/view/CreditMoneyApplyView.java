/*
 * Success delivers an ApplyResultEntity and the status callback delivers an ApplyStatusEntity.
 * getDataFail is overloaded with and without a message, so implementers must provide both.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.ApplyResultEntity;
import com.lanterio.zgclcapp.bean.ApplyStatusEntity;

public interface  CreditMoneyApplyView {
    void getDataSuccess(ApplyResultEntity creditMoneyEntity);
    void getDataFail();
    void getDataFail(String msg);
    void getStatusSuccess(ApplyStatusEntity applyStatusEntity);
}
