/*
 * Success and detail-less failure callbacks for an InformationDetailEntity, plus a separate banner
 * callback that has no failure counterpart.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;

public interface InformationDetailView {
    void getDataSuccess(InformationDetailEntity entity);

    void getDataFail();

    void getBannerSuccess(BannerEntity data);
}
