/*
 * Wraps one page of plan rows, each holding a date text, an amount and a statusName, plus a
 * totalCount stored apart from the list.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of the repayment plan of an investment.
 */
public class InvestListEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<RecordsEntity> records;
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * expectDate is a date text such as 2017-11-25.
         */
        public static class RecordsEntity {

            /**
             * Kept as text, so comparing dates needs parsing first. String order matches date
             * order only while every value keeps the same zero-padded layout.
             */
            private String expectDate;
            private double expectAmount;
            private String statusName;

            public String getExpectDate() {
                return expectDate;
            }

            public double getExpectAmount() {
                return expectAmount;
            }

            public String getStatusName() {
                return statusName;
            }
        }
    }
}
