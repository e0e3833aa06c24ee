/*
 * Both callbacks take WithdrawalsBean records plus an int total, and the signatures are identical,
 * so only the method called tells an implementer which case applies.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.WithdrawalsBean;

import java.util.List;

public interface WithDrawalsHistoryView {
    void setData(List<WithdrawalsBean.DataEntity.RecordsEntity> recordsEntity, int total);
    void setLoadmore(List<WithdrawalsBean.DataEntity.RecordsEntity> recordsEntity, int total);

}
