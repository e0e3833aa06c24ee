/*
 * Wraps the three summary values in one DataEntity; friendNum is an int and couponAmount a double,
 * so both read 0 rather than null when unset.
 */
package com.lanterio.zgclcapp.bean;

/**
 * The user's invitation code, friend count and coupon total.
 */
public class InvitedInformatinEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String promotionId;
        private int friendNum;
        private double couponAmount;

        public String getPromotionId() {
            return promotionId;
        }

        public int getFriendNum() {
            return friendNum;
        }

        public double getCouponAmount() {
            return couponAmount;
        }
    }
}
