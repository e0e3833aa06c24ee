package com.lanterio.zgclcapp.bean.MFEntity;

/**
 * Result of an investment, for the finish screen.
 */
public class AuctionInvestSuccessEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private long payEndDate;
        private String productNm;
        private double amount;
        private String couponNm;

        public long getPayEndDate() {
            return payEndDate;
        }

        public void setPayEndDate(long payEndDate) {
            this.payEndDate = payEndDate;
        }

        public String getProductNm() {
            return productNm;
        }

        public void setProductNm(String productNm) {
            this.productNm = productNm;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCouponNm() {
            return couponNm;
        }

        public void setCouponNm(String couponNm) {
            this.couponNm = couponNm;
        }
    }
}
