/*
 * Immutable holder for one row of a trade record list. The time, type and amount are kept as
 * display strings, set once in the constructor and only read afterwards.
 */
package com.lanterio.zgclcapp.bean;

/**
 * A line of a trade record list: time, type and amount texts.
 */
public class TransRecord {

    private String time;
    private String type;
    private String amount;

    public TransRecord(String time, String type, String amount) {
        this.time = time;
        this.type = type;
        this.amount = amount;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
