package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of the user's loans.
 */
public class MyborrowEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<RecordsEntity> records;
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * productProgress is a fraction, 1 when fully raised.
         */
        public static class RecordsEntity {

            private String productId;
            private String productNm;
            private double borrowAmount;
            private double rate;
            private int period;
            private int periodType;
            private int status;
            private double productProgress;
            private long groundTime;
            private long loanTime;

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

            public double getBorrowAmount() {
                return borrowAmount;
            }

            public void setBorrowAmount(double borrowAmount) {
                this.borrowAmount = borrowAmount;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public double getProductProgress() {
                return productProgress;
            }

            public void setProductProgress(double productProgress) {
                this.productProgress = productProgress;
            }

            public long getGroundTime() {
                return groundTime;
            }

            public void setGroundTime(long groundTime) {
                this.groundTime = groundTime;
            }

            public long getLoanTime() {
                return loanTime;
            }

            public void setLoanTime(long loanTime) {
                this.loanTime = loanTime;
            }
        }
    }
}
