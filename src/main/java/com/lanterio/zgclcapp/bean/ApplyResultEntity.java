/*
 * Keeps only the message string; no status field is parsed into this type.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply of a credit money application; msg is shown to the user.
 */
public class ApplyResultEntity {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
