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

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
