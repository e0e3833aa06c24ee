package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of the loans the user has to repay.
 */
public class PaybackListEntity {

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
         * statusNum 0 with isOperate not 0 means the repayment can be made now.
         */
        public static class RecordsEntity {

            private String productId;
            private String productNm;
            private String trackId;
            private double repayAmount;
            private long repayDate;
            private int currentPeriod;
            private int totalPeriod;
            private int statusNum;
            private String statusName;
            private int isOperate;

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

            public String getTrackId() {
                return trackId;
            }

            public void setTrackId(String trackId) {
                this.trackId = trackId;
            }

            public double getRepayAmount() {
                return repayAmount;
            }

            public void setRepayAmount(double repayAmount) {
                this.repayAmount = repayAmount;
            }

            public long getRepayDate() {
                return repayDate;
            }

            public void setRepayDate(long repayDate) {
                this.repayDate = repayDate;
            }

            public int getCurrentPeriod() {
                return currentPeriod;
            }

            public void setCurrentPeriod(int currentPeriod) {
                this.currentPeriod = currentPeriod;
            }

            public int getTotalPeriod() {
                return totalPeriod;
            }

            public void setTotalPeriod(int totalPeriod) {
                this.totalPeriod = totalPeriod;
            }

            public int getStatusNum() {
                return statusNum;
            }

            public void setStatusNum(int statusNum) {
                this.statusNum = statusNum;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public int getIsOperate() {
                return isOperate;
            }

            public void setIsOperate(int isOperate) {
                this.isOperate = isOperate;
            }
        }
    }
}
