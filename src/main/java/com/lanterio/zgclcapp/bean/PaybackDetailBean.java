package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of planned repayments.
 */
public class PaybackDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        private int totalCount;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public static class RecordsBean {

            private String productNm;
            private int period;
            private double planRepayAmount;
            private long planRepayDate;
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

            public double getPlanRepayAmount() {
                return planRepayAmount;
            }

            public void setPlanRepayAmount(double planRepayAmount) {
                this.planRepayAmount = planRepayAmount;
            }

            public long getPlanRepayDate() {
                return planRepayDate;
            }

            public void setPlanRepayDate(long planRepayDate) {
                this.planRepayDate = planRepayDate;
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
