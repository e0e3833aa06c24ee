package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of repayments already received.
 */
public class BackHistoryEntity {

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
            private String periodStr;
            private double actualAmount;
            private long actualDate;
            private double expectAmount;
            private long expectDate;

            public String getProductNm() {
                return productNm;
            }

            public void setProductNm(String productNm) {
                this.productNm = productNm;
            }

            public String getPeriodStr() {
                return periodStr;
            }

            public void setPeriodStr(String periodStr) {
                this.periodStr = periodStr;
            }

            public double getActualAmount() {
                return actualAmount;
            }

            public void setActualAmount(double actualAmount) {
                this.actualAmount = actualAmount;
            }

            public long getActualDate() {
                return actualDate;
            }

            public void setActualDate(long actualDate) {
                this.actualDate = actualDate;
            }

            public double getExpectAmount() {
                return expectAmount;
            }

            public void setExpectAmount(double expectAmount) {
                this.expectAmount = expectAmount;
            }

            public long getExpectDate() {
                return expectDate;
            }

            public void setExpectDate(long expectDate) {
                this.expectDate = expectDate;
            }
        }
    }
}
