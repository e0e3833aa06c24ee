/*
 * Holds the broker's reply: data carries totals in amount and count pairs, plus applyPage, which
 * holds one page of loan applications with its totalCount. Each record names one application by
 * applyCd, with its time, amount, borrower, company and status.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The broker's summary and one page of the loan applications it brought.
 */
public class ManagerListEntity {

    /**
     * Null when the reply has no data object, so every read below needs a null check on getData()
     * first.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Stays null when the reply has no page, even when the totals below are filled.
         */
        private ApplyPageEntity applyPage;
        /**
         * The amount and count fields come in three pairs, broRec, withdraw and nonWithdraw;
         * nothing in this class ties one pair to another, so each holds just what the reply sent,
         * and 0 or 0.0 when absent.
         */
        private double broRecAmount;
        private int broRecCount;
        private double withdrawAmount;
        private int withdrawCount;
        private double nonWithdrawAmount;
        private int nonWithdrawCount;

        public ApplyPageEntity getApplyPage() {
            return applyPage;
        }

        public double getBroRecAmount() {
            return broRecAmount;
        }

        public int getBroRecCount() {
            return broRecCount;
        }

        public double getWithdrawAmount() {
            return withdrawAmount;
        }

        public int getWithdrawCount() {
            return withdrawCount;
        }

        public double getNonWithdrawAmount() {
            return nonWithdrawAmount;
        }

        public int getNonWithdrawCount() {
            return nonWithdrawCount;
        }

        public static class ApplyPageEntity {

            private List<RecordsEntity> records;
            /**
             * Counts all applications, so it can be larger than records.size() on one page.
             */
            private int totalCount;

            public List<RecordsEntity> getRecords() {
                return records;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public static class RecordsEntity {

                private String applyCd;
                private long applyTime;
                private double applyAmount;
                private String borrowName;
                private String companyNm;
                /**
                 * A plain int with no meaning given here; an absent status reads as 0.
                 */
                private int status;

                public String getApplyCd() {
                    return applyCd;
                }

                public long getApplyTime() {
                    return applyTime;
                }

                public double getApplyAmount() {
                    return applyAmount;
                }

                public String getBorrowName() {
                    return borrowName;
                }

                public String getCompanyNm() {
                    return companyNm;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
