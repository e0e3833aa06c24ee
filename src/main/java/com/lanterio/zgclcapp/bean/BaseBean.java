/*
 * One envelope shared by many replies, with T as the payload type, for example
 * BaseBean<AppointmentDataBean>.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Common reply envelope: status 0 is success, msg the server message, data the payload.
 */
public class BaseBean<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
