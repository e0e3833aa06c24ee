/*
 * Declares five independent requests, each with a success callback and a failure callback that
 * takes a message: bank site, province, card-bin bank lookup, city and a bank check. Only the bank
 * check returns a message instead of an entity on success.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.BankSiteEntity;
import com.lanterio.zgclcapp.bean.CardBinEntity;
import com.lanterio.zgclcapp.bean.CityEntity;
import com.lanterio.zgclcapp.bean.ProvinceEntity;

public interface VerifyPersonalBankView {
    void getBankSiteSuccess(BankSiteEntity data);

    void getBankSiteFailed(String msg);
    
    void getProvinceSuccess(ProvinceEntity data);

    void getProvinceFailed(String msg);
    
    void getBankFromCardBin(CardBinEntity data);

    void getBankFromCardFailed(String msg);
    
    void getCitySuccess(CityEntity data);

    void getCityFailed(String msg);

    void checkBankSuccess(String msg);

    void checkBankFailed(String msg);
}
