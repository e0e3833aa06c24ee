/*
 * Carries two int positions, a fragment position and a sub position, set through the two-argument
 * constructor or the setters; the no-argument constructor leaves both at 0.
 */
package com.lanterio.zgclcapp.bean.Event;

public class BannerToInfoEvent {

    private int fragmentPosition;

    public int getFragmentPosition() {
        return fragmentPosition;
    }

    public void setFragmentPosition(int fragmentPosition) {
        this.fragmentPosition = fragmentPosition;
    }

    public int getSubPosition() {
        return subPosition;
    }

    public void setSubPosition(int subPosition) {
        this.subPosition = subPosition;
    }

    private int subPosition;

    /**
     * Argument order matters: the fragment position comes first, the sub position second.
     */
    public BannerToInfoEvent(int fragmentPosition, int subPosition) {
        this.fragmentPosition = fragmentPosition;
        this.subPosition = subPosition;
    }

    public BannerToInfoEvent() {
    }
}
