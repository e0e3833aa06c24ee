/*
 * Holds a single boolean; with no setter, an unset value reads false.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply telling whether the user is a broker (data true).
 */
public class IsBrokerEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
