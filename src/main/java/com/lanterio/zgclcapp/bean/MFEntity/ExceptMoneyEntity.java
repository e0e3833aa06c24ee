package com.lanterio.zgclcapp.bean.MFEntity;

/**
 * Reply holding the expected income as an amount text.
 */
public class ExceptMoneyEntity {

    private String data;

    public String getData() {
        return data;
    }
}
