/*
 * Holds one page of the purchases made on a transferred debt: data wraps the page records and
 * totalCount, and each record gives the buyer's realCd, the transferDate, the buyQuantity and the
 * unitPrice of one purchase.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

import java.util.List;

/**
 * One page of the purchases of a transferred debt.
 */
public class TransferRecordListEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Counts all purchases, so it can exceed records.size() for one page.
         */
        private int totalCount;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RecordsBean {

            private String buyerRealCd;
            private long transferDate;
            private int buyQuantity;
            /**
             * Held as a double, so sums of many prices can carry binary rounding error.
             */
            private double unitPrice;

            public String getBuyerRealCd() {
                return buyerRealCd;
            }

            public long getTransferDate() {
                return transferDate;
            }

            public int getBuyQuantity() {
                return buyQuantity;
            }

            public double getUnitPrice() {
                return unitPrice;
            }
        }
    }
}
