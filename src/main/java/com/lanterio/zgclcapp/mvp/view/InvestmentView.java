/*
 * setData and setMore take investment records with a page number. setDetail delivers an
 * InvestDetailEntity.DataEntity, while setDetailFail carries a message.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.InvestDetailEntity;
import com.lanterio.zgclcapp.bean.InvestListEntity;

import java.util.List;

public interface InvestmentView {
    void setData(List<InvestListEntity.DataEntity.RecordsEntity> records, int page);

    void setMore(List<InvestListEntity.DataEntity.RecordsEntity> records, int page);

    void setDetail(InvestDetailEntity.DataEntity data);

    void setDetailFail(String msg);
}
