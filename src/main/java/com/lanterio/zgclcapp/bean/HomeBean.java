/*
 * A mutable holder for one desc string, set and read through plain accessors.
 */
package com.lanterio.zgclcapp.bean;

/**
 * A line of text of the home list.
 */
public class HomeBean {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
