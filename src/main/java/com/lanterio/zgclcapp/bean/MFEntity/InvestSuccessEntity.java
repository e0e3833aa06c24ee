/*
 * Holds one data string; there is no status or msg field.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

/**
 * Reply of an investment; data is the order id passed on to the view.
 */
public class InvestSuccessEntity {

    private String data;

    public String getData() {
        return data;
    }
}
