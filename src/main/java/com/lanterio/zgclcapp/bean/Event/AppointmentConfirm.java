/*
 * Holds one public flag, hasNew, which starts false until set.
 */
package com.lanterio.zgclcapp.bean.Event;

public class AppointmentConfirm {
    public boolean hasNew= false;
}
