package com.lanterio.zgclcapp.bean;

/**
 * Reply telling whether the login has timed out (data true).
 */
public class OverTimeBean {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
