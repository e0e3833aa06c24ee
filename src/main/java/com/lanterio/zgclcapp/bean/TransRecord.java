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

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
