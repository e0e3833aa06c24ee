/*
 * Mutable single boolean flag holder; reads false until setChecking(true) is called.
 */
package com.lanterio.zgclcapp.bean;

public class Checking {
    private boolean checking;

    public boolean isChecking() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

}
