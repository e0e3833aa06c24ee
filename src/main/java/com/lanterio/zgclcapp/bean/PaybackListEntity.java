/*
 * Holds one page of the loans the user has to repay: data wraps the records and totalCount. Each
 * record ties a product, by productId and productNm, and a trackId to one repayment with its
 * amount, date, period position and state.
 */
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

    public static class DataEntity {

        private List<RecordsEntity> records;
        /**
         * Counts every loan to repay, so it can exceed records.size() on this page.
         */
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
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
            /**
             * currentPeriod 3 with totalPeriod 12 reads as the third of twelve repayments; neither
             * field checks the other.
             */
            private int currentPeriod;
            private int totalPeriod;
            /**
             * With both fields absent, statusNum and isOperate read as 0, so such a record counts
             * as not payable now.
             */
            private int statusNum;
            /**
             * Text sent beside statusNum; the two are not kept in step here.
             */
            private String statusName;
            private int isOperate;

            public String getProductId() {
                return productId;
            }

            public String getProductNm() {
                return productNm;
            }

            public String getTrackId() {
                return trackId;
            }

            public double getRepayAmount() {
                return repayAmount;
            }

            public long getRepayDate() {
                return repayDate;
            }

            public int getCurrentPeriod() {
                return currentPeriod;
            }

            public int getTotalPeriod() {
                return totalPeriod;
            }

            public int getStatusNum() {
                return statusNum;
            }

            public String getStatusName() {
                return statusName;
            }

            public int getIsOperate() {
                return isOperate;
            }
        }
    }
}
