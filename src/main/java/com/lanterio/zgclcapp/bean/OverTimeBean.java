/*
 * Holds the login time-out reply; a reply without data reads as false, which means not timed out.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply telling whether the login has timed out (data true).
 */
public class OverTimeBean {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
