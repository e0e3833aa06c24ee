/*
 * setData and setLoadMore both take a list of RecordsBean items, with no page count.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.ForPaymentListEntity;

import java.util.List;

public interface ForPaymentListView {

    void setData(List<ForPaymentListEntity.DataBean.RecordsBean> records);

    void setLoadMore(List<ForPaymentListEntity.DataBean.RecordsBean> records);
}
