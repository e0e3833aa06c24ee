package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The broker's summary and one page of the loan applications it brought.
 */
public class ManagerListEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private ApplyPageEntity applyPage;
        private double broRecAmount;
        private int broRecCount;
        private double withdrawAmount;
        private int withdrawCount;
        private double nonWithdrawAmount;
        private int nonWithdrawCount;

        public ApplyPageEntity getApplyPage() {
            return applyPage;
        }

        public void setApplyPage(ApplyPageEntity applyPage) {
            this.applyPage = applyPage;
        }

        public double getBroRecAmount() {
            return broRecAmount;
        }

        public void setBroRecAmount(double broRecAmount) {
            this.broRecAmount = broRecAmount;
        }

        public int getBroRecCount() {
            return broRecCount;
        }

        public void setBroRecCount(int broRecCount) {
            this.broRecCount = broRecCount;
        }

        public double getWithdrawAmount() {
            return withdrawAmount;
        }

        public void setWithdrawAmount(double withdrawAmount) {
            this.withdrawAmount = withdrawAmount;
        }

        public int getWithdrawCount() {
            return withdrawCount;
        }

        public void setWithdrawCount(int withdrawCount) {
            this.withdrawCount = withdrawCount;
        }

        public double getNonWithdrawAmount() {
            return nonWithdrawAmount;
        }

        public void setNonWithdrawAmount(double nonWithdrawAmount) {
            this.nonWithdrawAmount = nonWithdrawAmount;
        }

        public int getNonWithdrawCount() {
            return nonWithdrawCount;
        }

        public void setNonWithdrawCount(int nonWithdrawCount) {
            this.nonWithdrawCount = nonWithdrawCount;
        }

        public static class ApplyPageEntity {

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

            public static class RecordsEntity {

                private String applyCd;
                private long applyTime;
                private double applyAmount;
                private String borrowName;
                private String companyNm;
                private int status;

                public String getApplyCd() {
                    return applyCd;
                }

                public void setApplyCd(String applyCd) {
                    this.applyCd = applyCd;
                }

                public long getApplyTime() {
                    return applyTime;
                }

                public void setApplyTime(long applyTime) {
                    this.applyTime = applyTime;
                }

                public double getApplyAmount() {
                    return applyAmount;
                }

                public void setApplyAmount(double applyAmount) {
                    this.applyAmount = applyAmount;
                }

                public String getBorrowName() {
                    return borrowName;
                }

                public void setBorrowName(String borrowName) {
                    this.borrowName = borrowName;
                }

                public String getCompanyNm() {
                    return companyNm;
                }

                public void setCompanyNm(String companyNm) {
                    this.companyNm = companyNm;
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
}
