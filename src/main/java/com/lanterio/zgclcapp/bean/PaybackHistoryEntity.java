package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of repayments to come.
 */
public class PaybackHistoryEntity {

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

        public static class RecordsEntity {

            private String productNm;
            private int period;
            private double repayAmount;
            private long repayDate;

            public String getProductNm() {
                return productNm;
            }

            public void setProductNm(String productNm) {
                this.productNm = productNm;
            }

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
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
        }
    }
}
