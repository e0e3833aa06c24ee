/*
 * Holds one public boolean, isNew, which stays false until a caller sets it.
 */
package com.lanterio.zgclcapp.bean.Event;

public class IsNewEvent {
    public boolean isNew;
}
