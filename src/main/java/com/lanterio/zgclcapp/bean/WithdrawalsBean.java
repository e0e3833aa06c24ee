/*
 * One page of withdrawal records as parsed from a reply. data holds the page's record list and a
 * separate totalCount. Each record is read-only except status and statusNm, which have setters so
 * a shown record can change in place after a status query without reloading the page.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of withdrawals.
 */
public class WithdrawalsBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Null when the reply omits it, so check before iterating or sizing a list.
         */
        private List<RecordsEntity> records;
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * status 0 is in progress; the list updates status and statusNm itself after a query.
         */
        public static class RecordsEntity {

            private String orderId;
            private double amount;
            private String bankCard;
            private String logoUrl;
            /**
             * Kept as a raw long timestamp rather than preformatted text.
             */
            private long transferDate;
            private int status;
            private String statusNm;

            public String getOrderId() {
                return orderId;
            }

            public double getAmount() {
                return amount;
            }

            public String getBankCard() {
                return bankCard;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public long getTransferDate() {
                return transferDate;
            }

            public int getStatus() {
                return status;
            }

            /**
             * With setStatusNm, one of only two mutators; both should change together so the
             * number and its display name stay in step.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusNm() {
                return statusNm;
            }

            public void setStatusNm(String statusNm) {
                this.statusNm = statusNm;
            }
        }
    }
}
