/*
 * Two success/failure pairs, one for an InvitedInformatinEntity and one for a FriendListEntity,
 * and neither failure carries detail.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.FriendListEntity;
import com.lanterio.zgclcapp.bean.InvitedInformatinEntity;

public interface MyFriendView {

    void getDataSuccess(InvitedInformatinEntity entity);

    void getDataFail();

    void getFriendListSuccess(FriendListEntity entity);

    void getFriendListFail();
}
