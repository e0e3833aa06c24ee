/*
 * Holds a status code and a boolean flag; with nothing setting them, an unset flag reads false and
 * status reads 0.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply telling whether this device is bound to the account (data true) or not.
 */
public class DeviceEntity2 {

    private int status;
    private boolean data;

    public int getStatus() {
        return status;
    }

    public boolean isData() {
        return data;
    }
}
