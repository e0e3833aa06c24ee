/*
 * Delivers one PaybackDetailEntiy.DataBean, plus payback and password outcomes whose failures
 * carry messages.
 */
package com.lanterio.zgclcapp.mvp.view;

import com.lanterio.zgclcapp.bean.PaybackDetailEntiy;

public interface PaybackDetailView {
    void setData(PaybackDetailEntiy.DataBean bean);


    void paybackSuccess();

    void paybackFailed(String msg);


    void pwdSuccess();

    void pwdFailed(String msg);
}
