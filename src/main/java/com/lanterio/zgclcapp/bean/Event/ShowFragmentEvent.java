/*
 * Holds a public int position; the no-argument constructor leaves it at 0.
 */
package com.lanterio.zgclcapp.bean.Event;

public class ShowFragmentEvent {
    public int position;
    public ShowFragmentEvent() {
    }

    public ShowFragmentEvent(int position) {
        this.position = position;

    }
}
