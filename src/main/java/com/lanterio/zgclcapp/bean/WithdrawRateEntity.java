/*
 * Holds two withdrawal amounts as doubles; both read 0.0 until set, and no rounding or range check
 * is applied here.
 */
package com.lanterio.zgclcapp.bean;

public class WithdrawRateEntity {
    private double discountFee;//红包金额
    private double poundage;//提现费率

    public double getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(double discountFee) {
        this.discountFee = discountFee;
    }

    public double getPoundage() {
        return poundage;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }
}
