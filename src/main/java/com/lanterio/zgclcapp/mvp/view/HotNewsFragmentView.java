/*
 * getDataSuccess delivers a HotNewsEntity, while getDataFail signals failure without detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.HotNewsEntity;

public interface HotNewsFragmentView {
    void getDataSuccess(HotNewsEntity data);

    void getDataFail();
}
