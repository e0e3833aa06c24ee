/*
 * Wraps the finished order's payEndDate as a long, along with the productNm, the amount and a
 * couponNm. couponNm stays null when nothing fills it, so display code should expect null.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

/**
 * Result of an investment, for the finish screen.
 */
public class AuctionInvestSuccessEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long payEndDate;
        private String productNm;
        private double amount;
        private String couponNm;

        public long getPayEndDate() {
            return payEndDate;
        }

        public String getProductNm() {
            return productNm;
        }

        public double getAmount() {
            return amount;
        }

        public String getCouponNm() {
            return couponNm;
        }
    }
}
