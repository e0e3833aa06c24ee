/*
 * setData and setLoadmore take the same borrow record list together with an int page.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MyborrowEntity;

import java.util.List;

public interface Myborrowiew {
    void setData(List<MyborrowEntity.DataEntity.RecordsEntity> records, int page);

    void setLoadmore(List<MyborrowEntity.DataEntity.RecordsEntity> records, int page);

}
