/*
 * Nests one page of records and a totalCount under data. Each record lists a product name and a
 * period string. It also holds an expected amount and date next to the actual amount and date.
 */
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

    public static class DataEntity {

        private List<RecordsEntity> records;
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RecordsEntity {

            private String productNm;
            /**
             * Kept as the text sent; nothing here parses it into a number.
             */
            private String periodStr;
            /**
             * Amounts are doubles, so sums of them can carry floating-point rounding.
             */
            private double actualAmount;
            /**
             * Dates are plain longs; formatting them is left to the caller.
             */
            private long actualDate;
            private double expectAmount;
            private long expectDate;

            public String getProductNm() {
                return productNm;
            }

            public String getPeriodStr() {
                return periodStr;
            }

            public double getActualAmount() {
                return actualAmount;
            }

            public long getActualDate() {
                return actualDate;
            }

            public double getExpectAmount() {
                return expectAmount;
            }

            public long getExpectDate() {
                return expectDate;
            }
        }
    }
}
