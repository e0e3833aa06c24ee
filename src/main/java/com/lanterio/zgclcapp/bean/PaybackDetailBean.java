/*
 * Holds one page of planned repayments: data wraps the records and totalCount, and each record
 * gives a product's name and period, with the planned amount and date beside the amount and date
 * actually repaid.
 */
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

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Counts all planned repayments, so it can be larger than records.size().
         */
        private int totalCount;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RecordsBean {

            private String productNm;
            private int period;
            /**
             * planRepayAmount and planRepayDate are the plan; repayAmount and repayDate are what
             * was paid. Absent numbers read as 0, so a 0 repayDate can't be told apart from a
             * field the reply left out.
             */
            private double planRepayAmount;
            private long planRepayDate;
            private double repayAmount;
            private long repayDate;

            public String getProductNm() {
                return productNm;
            }

            public int getPeriod() {
                return period;
            }

            public double getPlanRepayAmount() {
                return planRepayAmount;
            }

            public long getPlanRepayDate() {
                return planRepayDate;
            }

            public double getRepayAmount() {
                return repayAmount;
            }

            public long getRepayDate() {
                return repayDate;
            }
        }
    }
}
