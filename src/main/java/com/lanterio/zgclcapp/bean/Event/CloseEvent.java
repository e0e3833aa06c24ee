/*
 * Wraps one public boolean, isClose, set by its only constructor.
 */
package com.lanterio.zgclcapp.bean.Event;

public class CloseEvent {
    public boolean isClose;
    public CloseEvent(boolean isClose) {
        this.isClose = isClose;
    }
}
