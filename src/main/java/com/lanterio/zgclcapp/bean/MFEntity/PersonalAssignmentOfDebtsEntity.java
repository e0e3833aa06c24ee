/*
 * Wraps one page of transferable debts. DataBean carries the records with currentPage, totalPage
 * and totalCount, and each RecordsBean joins a product's own fields with the transfer's fields.
 * The product part mirrors the other product beans, while transferId, the transfer amounts, the
 * discounts and the counts describe the offered share. No method links any two fields: every value
 * is read back exactly as stored, with unset numbers at 0 and unset strings null.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

import java.util.List;

/**
 * One page of debts offered for transfer.
 */
public class PersonalAssignmentOfDebtsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Three page values are kept side by side, and nothing checks that they agree with each
         * other or with records.size().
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
            /**
             * Stored apart from productId; the two are never compared here.
             */
            private String transferId;
            private double amount;
            private int quantity;
            private int castQuantity;
            /**
             * unitPrice is a double here but an int in InformationDetailEntity, so moving it
             * across needs a cast.
             */
            private double unitPrice;
            private int minTenderQuantity;
            private double rate;
            private double bidRate;
            private double awardRate;
            private int period;
            private int periodType;
            private int repayMethod;
            private int tenderKind;
            private int status;
            private int isNovice;
            private int isForApp;
            /**
             * An int with no unit set by this class, returned unchanged.
             */
            private int residueTime;
            /**
             * Four transfer money values are held as doubles, and none is derived from the others;
             * for example, surplusAmount is never recomputed from amount or discountAmount.
             */
            private double surplusAmount;
            private double unReceiveInterest;
            private double discountAmount;
            private double transferDiscount;
            /**
             * Two int counts for the transfer, kept beside quantity and castQuantity with no
             * relation enforced.
             */
            private int transferQuantity;
            private int nowStock;
            /**
             * Stored apart from status, so a row has two independent status values that may
             * differ; read the one that matches the question being asked.
             */
            private int transferStatus;

            public String getProductId() {
                return productId;
            }

            public String getProductNm() {
                return productNm;
            }

            public String getTransferId() {
                return transferId;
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

            public int getTenderKind() {
                return tenderKind;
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

            public int getResidueTime() {
                return residueTime;
            }

            public double getSurplusAmount() {
                return surplusAmount;
            }

            public double getUnReceiveInterest() {
                return unReceiveInterest;
            }

            public double getDiscountAmount() {
                return discountAmount;
            }

            public double getTransferDiscount() {
                return transferDiscount;
            }

            public int getTransferQuantity() {
                return transferQuantity;
            }

            public int getNowStock() {
                return nowStock;
            }

            public int getTransferStatus() {
                return transferStatus;
            }
        }
    }
}
