/*
 * Read-only fields of one appointment record, filled from a server reply through its private
 * fields.
 */
package com.lanterio.zgclcapp.bean;

/**
 * One appointment of the user, as listed in the appointment history.
 */
public class AppointmentHistoryBean {

    /**
     * Held as a plain long, not a date object; any formatting is left to the caller.
     */
    private long createTime;
    private String productNm;
    private String statusName;
    private String productCd;
    /**
     * The amount is a double and the rate a float, so shown values can carry floating-point
     * rounding.
     */
    private double appointmentAmount;
    private float rate;
    private int period;
    private int periodType;
    private String repayMethodName;
    private String comment;
    /**
     * The numeric code and the statusName text arrive separately; neither is derived from the
     * other here.
     */
    private int status;

    public long getCreateTime() {
        return createTime;
    }

    public String getProductNm() {
        return productNm;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getProductCd() {
        return productCd;
    }

    public double getAppointmentAmount() {
        return appointmentAmount;
    }

    public float getRate() {
        return rate;
    }

    public int getPeriod() {
        return period;
    }

    public int getPeriodType() {
        return periodType;
    }

    public String getRepayMethodName() {
        return repayMethodName;
    }

    public String getComment() {
        return comment;
    }

    public int getStatus() {
        return status;
    }
}
