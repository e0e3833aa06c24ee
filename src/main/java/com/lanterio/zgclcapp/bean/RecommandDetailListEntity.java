/*
 * Holds the products made from one loan application: data wraps productPage, whose records and
 * totalCount form one page. Each record gives a product's productId and productCd, its
 * loanTradeAmount and its coupon amount and status.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The products made from a loan application.
 */
public class RecommandDetailListEntity {

    /**
     * Null when the reply has no data, and productPage inside it can be null too, so both need a
     * check before records are read.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private ProductPageEntity productPage;

        public ProductPageEntity getProductPage() {
            return productPage;
        }

        public static class ProductPageEntity {

            private List<RecordsEntity> records;
            /**
             * Counts every product, so it can exceed records.size() on this page.
             */
            private int totalCount;

            public List<RecordsEntity> getRecords() {
                return records;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public static class RecordsEntity {

                private String productId;
                private String productCd;
                private double loanTradeAmount;
                /**
                 * couponAmount stays 0.0 and couponStatus 0 when the reply leaves them out.
                 */
                private double couponAmount;
                private int couponStatus;

                public String getProductId() {
                    return productId;
                }

                public String getProductCd() {
                    return productCd;
                }

                public double getLoanTradeAmount() {
                    return loanTradeAmount;
                }

                public double getCouponAmount() {
                    return couponAmount;
                }

                public int getCouponStatus() {
                    return couponStatus;
                }
            }
        }
    }
}
