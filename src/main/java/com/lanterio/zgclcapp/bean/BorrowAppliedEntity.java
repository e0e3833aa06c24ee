package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of the loan applications the user has made.
 */
public class BorrowAppliedEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<RecordsEntity> records;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        public static class RecordsEntity {

            private String applyCd;
            private long applyTime;
            private double applyAmount;
            private double loanTradeAmount;
            private int period;
            private int periodType;
            private int status;
            private String promotionId;
            private String safeguard;
            private String legalRepresentative;
            private String mobile;
            private String contact;
            private String contactPhone;
            private List<ProductListEntity> productList;

            public String getApplyCd() {
                return applyCd;
            }

            public void setApplyCd(String applyCd) {
                this.applyCd = applyCd;
            }

            public long getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(long applyTime) {
                this.applyTime = applyTime;
            }

            public double getApplyAmount() {
                return applyAmount;
            }

            public void setApplyAmount(double applyAmount) {
                this.applyAmount = applyAmount;
            }

            public double getLoanTradeAmount() {
                return loanTradeAmount;
            }

            public void setLoanTradeAmount(double loanTradeAmount) {
                this.loanTradeAmount = loanTradeAmount;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getPromotionId() {
                return promotionId;
            }

            public void setPromotionId(String promotionId) {
                this.promotionId = promotionId;
            }

            public String getSafeguard() {
                return safeguard;
            }

            public void setSafeguard(String safeguard) {
                this.safeguard = safeguard;
            }

            public String getLegalRepresentative() {
                return legalRepresentative;
            }

            public void setLegalRepresentative(String legalRepresentative) {
                this.legalRepresentative = legalRepresentative;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public List<ProductListEntity> getProductList() {
                return productList;
            }

            public void setProductList(List<ProductListEntity> productList) {
                this.productList = productList;
            }

            public static class ProductListEntity {

                private String productCd;
                private double loanTradeAmount;
                private double feeTradeAmount;

                public String getProductCd() {
                    return productCd;
                }

                public void setProductCd(String productCd) {
                    this.productCd = productCd;
                }

                public double getLoanTradeAmount() {
                    return loanTradeAmount;
                }

                public void setLoanTradeAmount(double loanTradeAmount) {
                    this.loanTradeAmount = loanTradeAmount;
                }

                public double getFeeTradeAmount() {
                    return feeTradeAmount;
                }

                public void setFeeTradeAmount(double feeTradeAmount) {
                    this.feeTradeAmount = feeTradeAmount;
                }
            }
        }
    }
}
