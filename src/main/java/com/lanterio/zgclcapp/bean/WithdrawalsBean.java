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

        /**
         * status 0 is in progress; the list updates status and statusNm itself after a query.
         */
        public static class RecordsEntity {

            private String orderId;
            private double amount;
            private String bankCard;
            private String logoUrl;
            private long transferDate;
            private int status;
            private String statusNm;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getBankCard() {
                return bankCard;
            }

            public void setBankCard(String bankCard) {
                this.bankCard = bankCard;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public long getTransferDate() {
                return transferDate;
            }

            public void setTransferDate(long transferDate) {
                this.transferDate = transferDate;
            }

            public int getStatus() {
                return status;
            }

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
