/*
 * Holds one page of repayments still to come: data wraps the records and totalCount, and each
 * record names a product and a period with the amount and date to repay.
 */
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

    public static class DataEntity {

        private List<RecordsEntity> records;
        /**
         * Counts every repayment to come, so it can exceed records.size() of this page.
         */
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RecordsEntity {

            private String productNm;
            private int period;
            private double repayAmount;
            /**
             * Stays 0 when the reply omits it.
             */
            private long repayDate;

            public String getProductNm() {
                return productNm;
            }

            public int getPeriod() {
                return period;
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
