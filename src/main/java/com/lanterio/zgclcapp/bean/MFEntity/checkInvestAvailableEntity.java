/*
 * Holds the reply of the check run before an investment.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

/**
 * Reply of the check before an investment: status 0 lets it go on, otherwise msg says why not.
 */
public class checkInvestAvailableEntity {

    /**
     * A missing status reads as 0, the value that lets the investment go on.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
