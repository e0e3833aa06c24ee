/*
 * Wraps a page of invited friend rows, each with realCd, memberKind, orderId, a couponAmount and a
 * couponStatus. The page has no count field, so the only way to know how many rows arrived is the
 * list size.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of the friends the user has invited.
 */
public class FriendListEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when unset, which differs from an empty page; check for both.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String realCd;
            private int memberKind;
            private String orderId;
            private double couponAmount;
            private int couponStatus;

            public String getRealCd() {
                return realCd;
            }

            public int getMemberKind() {
                return memberKind;
            }

            public String getOrderId() {
                return orderId;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public int getCouponStatus() {
                return couponStatus;
            }
        }
    }
}
