/*
 * Holds one public int, level, which is 0 until set.
 */
package com.lanterio.zgclcapp.bean.Event;

public class UserLevelEvent {
    public int level;
}
