package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of products.
 */
public class ProductNotifyEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        private int currentPage;
        private int totalPage;
        private int totalCount;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public static class RecordsBean {

            private String productId;
            private String productNm;
            private String leader;
            private double amount;
            private int quantity;
            private int castQuantity;
            private double unitPrice;
            private int minTenderQuantity;
            private double rate;
            private double bidRate;
            private double awardRate;
            private int period;
            private int periodType;
            private int repayMethod;
            private int financialType;
            private int tenderKind;
            private long tenderStart;
            private long tenderEnd;
            private int status;
            private int isNovice;
            private int isForApp;
            private String directPassword;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProductNm() {
                return productNm;
            }

            public void setProductNm(String productNm) {
                this.productNm = productNm;
            }

            public String getLeader() {
                return leader;
            }

            public void setLeader(String leader) {
                this.leader = leader;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getCastQuantity() {
                return castQuantity;
            }

            public void setCastQuantity(int castQuantity) {
                this.castQuantity = castQuantity;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }

            public int getMinTenderQuantity() {
                return minTenderQuantity;
            }

            public void setMinTenderQuantity(int minTenderQuantity) {
                this.minTenderQuantity = minTenderQuantity;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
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

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public int getPeriodType() {
                return periodType;
            }

            public void setPeriodType(int periodType) {
                this.periodType = periodType;
            }

            public int getRepayMethod() {
                return repayMethod;
            }

            public void setRepayMethod(int repayMethod) {
                this.repayMethod = repayMethod;
            }

            public int getFinancialType() {
                return financialType;
            }

            public void setFinancialType(int financialType) {
                this.financialType = financialType;
            }

            public int getTenderKind() {
                return tenderKind;
            }

            public void setTenderKind(int tenderKind) {
                this.tenderKind = tenderKind;
            }

            public long getTenderStart() {
                return tenderStart;
            }

            public void setTenderStart(long tenderStart) {
                this.tenderStart = tenderStart;
            }

            public long getTenderEnd() {
                return tenderEnd;
            }

            public void setTenderEnd(long tenderEnd) {
                this.tenderEnd = tenderEnd;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIsNovice() {
                return isNovice;
            }

            public void setIsNovice(int isNovice) {
                this.isNovice = isNovice;
            }

            public int getIsForApp() {
                return isForApp;
            }

            public void setIsForApp(int isForApp) {
                this.isForApp = isForApp;
            }

            public String getDirectPassword() {
                return directPassword;
            }

            public void setDirectPassword(String directPassword) {
                this.directPassword = directPassword;
            }
        }
    }
}
