package com.lanterio.zgclcapp.bean;

/**
 * A reserved product of the flash sale list.
 */
public class SecKillBean {

    private String productId;
    private String productNm;
    private float rate;
    private int period;
    private int periodType;
    private String repayMethodName;
    private double unitPrice;
    private int reservationQuantity;
    private int reservationCastQuantity;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductNm() {
        return productNm;
    }

    public void setProductNm(String productNm) {
        this.productNm = productNm;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public String getRepayMethodName() {
        return repayMethodName;
    }

    public void setRepayMethodName(String repayMethodName) {
        this.repayMethodName = repayMethodName;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getReservationQuantity() {
        return reservationQuantity;
    }

    public void setReservationQuantity(int reservationQuantity) {
        this.reservationQuantity = reservationQuantity;
    }

    public int getReservationCastQuantity() {
        return reservationCastQuantity;
    }

    public void setReservationCastQuantity(int reservationCastQuantity) {
        this.reservationCastQuantity = reservationCastQuantity;
    }
}
