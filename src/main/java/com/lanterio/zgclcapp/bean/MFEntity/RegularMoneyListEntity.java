package com.lanterio.zgclcapp.bean.MFEntity;

import java.util.List;

/**
 * The bids placed on a regular product.
 */
public class RegularMoneyListEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * status 1 and 4 are shown with their own marks.
         */
        public static class RecordsBean {

            private String memberId;
            private String realCd;
            private double amount;
            private double bidAmount;
            private double bidRate;
            private double awardRate;
            private int status;

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getRealCd() {
                return realCd;
            }

            public void setRealCd(String realCd) {
                this.realCd = realCd;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getBidAmount() {
                return bidAmount;
            }

            public void setBidAmount(double bidAmount) {
                this.bidAmount = bidAmount;
            }

            public double getBidRate() {
                return bidRate;
            }

            public void setBidRate(double bidRate) {
                this.bidRate = bidRate;
            }

            public double getAwardRate() {
                return awardRate;
            }

            public void setAwardRate(double awardRate) {
                this.awardRate = awardRate;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
