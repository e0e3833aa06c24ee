/*
 * Getters-only holder for the recall check's reply; status stays 0 and msg stays null until
 * something outside this class fills them.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

/**
 * Reply of the check before a bid is recalled: status 0 lets the recall go on, otherwise msg says why
 * not.
 */
public class CheckResultEntity {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
