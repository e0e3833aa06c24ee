/*
 * Nests one page of loan applications under data.records. Each application holds its amounts,
 * period, status and applicant contact fields, plus a productList of loan and fee amounts per
 * product. Every level is filled from the reply and may be null when a key is missing.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of the loan applications the user has made.
 */
public class BorrowAppliedEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<RecordsEntity> records;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public static class RecordsEntity {

            private String applyCd;
            /**
             * A plain long; formatting it as a date is left to the caller.
             */
            private long applyTime;
            private double applyAmount;
            /**
             * loanTradeAmount exists both here and in each product entry; nothing here sums or
             * checks one against the other.
             */
            private double loanTradeAmount;
            private int period;
            /**
             * period and periodType arrive as separate integers and are not combined here.
             */
            private int periodType;
            /**
             * A numeric status code; turning it into text is done elsewhere.
             */
            private int status;
            private String promotionId;
            private String safeguard;
            private String legalRepresentative;
            private String mobile;
            private String contact;
            private String contactPhone;
            /**
             * May be null or empty, so callers should check before reading entries.
             */
            private List<ProductListEntity> productList;

            public String getApplyCd() {
                return applyCd;
            }

            public long getApplyTime() {
                return applyTime;
            }

            public double getApplyAmount() {
                return applyAmount;
            }

            public double getLoanTradeAmount() {
                return loanTradeAmount;
            }

            public int getPeriod() {
                return period;
            }

            public int getPeriodType() {
                return periodType;
            }

            public int getStatus() {
                return status;
            }

            public String getPromotionId() {
                return promotionId;
            }

            public String getSafeguard() {
                return safeguard;
            }

            public String getLegalRepresentative() {
                return legalRepresentative;
            }

            public String getMobile() {
                return mobile;
            }

            public String getContact() {
                return contact;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public List<ProductListEntity> getProductList() {
                return productList;
            }

            /**
             * One product inside an application, holding a product code with its loan and fee
             * amounts.
             */
            public static class ProductListEntity {

                private String productCd;
                private double loanTradeAmount;
                /**
                 * The fee is kept apart from the loan amount; nothing here adds the two.
                 */
                private double feeTradeAmount;

                public String getProductCd() {
                    return productCd;
                }

                public double getLoanTradeAmount() {
                    return loanTradeAmount;
                }

                public double getFeeTradeAmount() {
                    return feeTradeAmount;
                }
            }
        }
    }
}
