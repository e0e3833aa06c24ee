/*
 * Callbacks deliver notices, two debt-assignment lists, company products, banners and four
 * recommended products. The argument-less loadFailed is the only failure callback, so it does not
 * say which load failed.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.CompanyBorrowMoneyEntity;
import com.lanterio.zgclcapp.bean.HotNewsEntity;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.PersonalAssignmentOfDebtsEntity;
import com.lanterio.zgclcapp.bean.RecommondProductBean;

public interface HomeFragmentView {
    void getNoticeSuccess(HotNewsEntity entity);

    /**
     * Shares its entity type with getAssignmentOfDebtsSuccess, so only the method name tells the
     * implementer which list arrived.
     */
    void getPersonAssignmentOfDebtsSuccess(PersonalAssignmentOfDebtsEntity entity);

    void getCompanyProductListSuccess(CompanyBorrowMoneyEntity entity);

    void getAssignmentOfDebtsSuccess(PersonalAssignmentOfDebtsEntity entity);

    void getBanner(BannerEntity data);

    void loadFailed();

    /**
     * The four set methods below share one RecommondProductBean signature, and the method chosen
     * is the only marker of which slot the product fills.
     */
    void setPersonDing(RecommondProductBean product);

    void setPersonShort(RecommondProductBean product);

    void setCompanyDing(RecommondProductBean product);

    void setCompanyShort(RecommondProductBean product);

}
