/*
 * Holds one page of products: data carries the paging numbers and a records list. Each record
 * describes one product: its name and leader, size and unit price, rates, term, repay and tender
 * settings, tender window, status and two flags.
 */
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

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * currentPage, totalPage and totalCount come from the reply as given; no check here keeps
         * currentPage within 1 to totalPage, and all read 0 when absent.
         */
        private int currentPage;
        private int totalPage;
        private int totalCount;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RecordsBean {

            private String productId;
            private String productNm;
            private String leader;
            /**
             * amount is money held as a double, while quantity, castQuantity and minTenderQuantity
             * are counts held as ints; nothing here links them to unitPrice.
             */
            private double amount;
            private int quantity;
            private int castQuantity;
            private double unitPrice;
            private int minTenderQuantity;
            /**
             * Three separate rates, rate, bidRate and awardRate; none is derived from the others
             * here.
             */
            private double rate;
            private double bidRate;
            private double awardRate;
            /**
             * period has a unit only together with periodType.
             */
            private int period;
            private int periodType;
            /**
             * repayMethod, financialType and tenderKind are int codes whose values are given no
             * meaning in this class; each reads 0 when absent.
             */
            private int repayMethod;
            private int financialType;
            private int tenderKind;
            /**
             * tenderStart and tenderEnd are longs that read 0 when absent; no check here orders
             * them.
             */
            private long tenderStart;
            private long tenderEnd;
            private int status;
            /**
             * isNovice and isForApp are int flags, not booleans, so test them against a number;
             * both read 0 when absent.
             */
            private int isNovice;
            private int isForApp;
            /**
             * A plain String field that is null when absent.
             */
            private String directPassword;

            public String getProductId() {
                return productId;
            }

            public String getProductNm() {
                return productNm;
            }

            public String getLeader() {
                return leader;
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

            public int getMinTenderQuantity() {
                return minTenderQuantity;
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

            public int getRepayMethod() {
                return repayMethod;
            }

            public int getFinancialType() {
                return financialType;
            }

            public int getTenderKind() {
                return tenderKind;
            }

            public long getTenderStart() {
                return tenderStart;
            }

            public long getTenderEnd() {
                return tenderEnd;
            }

            public int getStatus() {
                return status;
            }

            public int getIsNovice() {
                return isNovice;
            }

            public int getIsForApp() {
                return isForApp;
            }

            public String getDirectPassword() {
                return directPassword;
            }
        }
    }
}
