/*
 * Holds one page of the user's loans: data wraps the records and totalCount, and each record
 * describes one loan product by id and name, with its amount, rate, term, status, progress and two
 * times.
 */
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

    public static class DataEntity {

        private List<RecordsEntity> records;
        /**
         * Counts every loan, not only this page's, so it can exceed records.size().
         */
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * productProgress is a fraction, 1 when fully raised.
         */
        public static class RecordsEntity {

            private String productId;
            private String productNm;
            private double borrowAmount;
            private double rate;
            /**
             * period only has a unit together with periodType, so the two must be read as a pair.
             */
            private int period;
            private int periodType;
            private int status;
            /**
             * A value of 0.25 means a quarter of the amount is raised; times 100 it reads as 25
             * percent.
             */
            private double productProgress;
            /**
             * groundTime and loanTime are both longs that stay 0 when absent, so check for 0
             * before showing either as a date.
             */
            private long groundTime;
            private long loanTime;

            public String getProductId() {
                return productId;
            }

            public String getProductNm() {
                return productNm;
            }

            public double getBorrowAmount() {
                return borrowAmount;
            }

            public double getRate() {
                return rate;
            }

            public int getPeriod() {
                return period;
            }

            public int getPeriodType() {
                return periodType;
            }

            public int getStatus() {
                return status;
            }

            public double getProductProgress() {
                return productProgress;
            }

            public long getGroundTime() {
                return groundTime;
            }

            public long getLoanTime() {
                return loanTime;
            }
        }
    }
}
