/*
 * setData and setMore share one signature: a list of message records and an int page count.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MessageListEntity;

import java.util.List;

public interface MessageListView {
    void setData(List<MessageListEntity.DataEntity.RecordsEntity> records, int pageCount);

    void setMore(List<MessageListEntity.DataEntity.RecordsEntity> records, int pageCount);

}
