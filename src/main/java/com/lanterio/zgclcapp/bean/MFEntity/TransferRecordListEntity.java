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

            private String buyerRealCd;
            private long transferDate;
            private int buyQuantity;
            private double unitPrice;

            public String getBuyerRealCd() {
                return buyerRealCd;
            }

            public void setBuyerRealCd(String buyerRealCd) {
                this.buyerRealCd = buyerRealCd;
            }

            public long getTransferDate() {
                return transferDate;
            }

            public void setTransferDate(long transferDate) {
                this.transferDate = transferDate;
            }

            public int getBuyQuantity() {
                return buyQuantity;
            }

            public void setBuyQuantity(int buyQuantity) {
                this.buyQuantity = buyQuantity;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }
        }
    }
}
