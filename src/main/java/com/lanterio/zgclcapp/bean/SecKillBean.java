/*
 * Holds one reserved product of the flash sale list, at the top level with no data wrapper, with
 * its rate, term, repay method name, unit price and reservation counts.
 */
package com.lanterio.zgclcapp.bean;

/**
 * A reserved product of the flash sale list.
 */
public class SecKillBean {

    private String productId;
    private String productNm;
    /**
     * A float, unlike the double rates of the other classes, so it holds only about seven
     * significant digits.
     */
    private float rate;
    private int period;
    /**
     * period has a unit only together with periodType.
     */
    private int periodType;
    private String repayMethodName;
    private double unitPrice;
    /**
     * reservationQuantity and reservationCastQuantity are separate ints; nothing here keeps one
     * below the other.
     */
    private int reservationQuantity;
    private int reservationCastQuantity;

    public String getProductId() {
        return productId;
    }

    public String getProductNm() {
        return productNm;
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

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getReservationQuantity() {
        return reservationQuantity;
    }

    public int getReservationCastQuantity() {
        return reservationCastQuantity;
    }
}
