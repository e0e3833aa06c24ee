/*
 * Wraps one page of regular products. DataBean carries the records with currentPage and totalPage,
 * and each RecordsBean holds one product's name, amounts, rates, period and tender settings. Every
 * value is read-only here, and nothing in the class derives one field from another, so any
 * progress or rate figure must be computed by the caller from the raw fields.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

import java.util.List;

/**
 * One page of regular products for companies.
 */
public class CompanyRegularMoneyFragmentEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Both page values come from the reply unchanged; nothing checks that currentPage is at
         * most totalPage.
         */
        private int currentPage;
        private int totalPage;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class RecordsBean {

            private String productId;
            private String productNm;
            private double amount;
            /**
             * quantity and castQuantity are int counts kept next to amount and unitPrice. No
             * method relates them; for example, amount is never checked against quantity times
             * unitPrice.
             */
            private int quantity;
            private int castQuantity;
            private double unitPrice;
            /**
             * Three separate rates are kept, and none is summed or adjusted here.
             */
            private double rate;
            private double bidRate;
            private double awardRate;
            /**
             * Kept beside periodType; nothing here converts period into a fixed unit.
             */
            private int period;
            private int periodType;
            private int tenderKind;
            /**
             * A long returned as stored, with no time zone or unit handling here.
             */
            private long tenderStart;
            private int status;
            /**
             * An int, not a boolean, so any test on it compares against a number.
             */
            private int isNovice;
            /**
             * A String that stays null when unset.
             */
            private String directPassword;

            public String getProductId() {
                return productId;
            }

            public String getProductNm() {
                return productNm;
            }

            public double getAmount() {
                return amount;
            }

            public int getQuantity() {
                return quantity;
            }

            public int getCastQuantity() {
                return castQuantity;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public double getRate() {
                return rate;
            }

            public double getBidRate() {
                return bidRate;
            }

            public double getAwardRate() {
                return awardRate;
            }

            public int getPeriod() {
                return period;
            }

            public int getPeriodType() {
                return periodType;
            }

            public int getTenderKind() {
                return tenderKind;
            }

            public long getTenderStart() {
                return tenderStart;
            }

            public int getStatus() {
                return status;
            }

            public int getIsNovice() {
                return isNovice;
            }

            public String getDirectPassword() {
                return directPassword;
            }
        }
    }
}
