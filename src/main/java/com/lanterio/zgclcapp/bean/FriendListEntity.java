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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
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

            public void setRealCd(String realCd) {
                this.realCd = realCd;
            }

            public int getMemberKind() {
                return memberKind;
            }

            public void setMemberKind(int memberKind) {
                this.memberKind = memberKind;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public void setCouponAmount(double couponAmount) {
                this.couponAmount = couponAmount;
            }

            public int getCouponStatus() {
                return couponStatus;
            }

            public void setCouponStatus(int couponStatus) {
                this.couponStatus = couponStatus;
            }
        }
    }
}
