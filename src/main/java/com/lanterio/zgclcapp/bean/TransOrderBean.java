/*
 * Holds the result of buying a transferred debt: data gives the productNm, transferDate,
 * buyQuantity, unitPrice and transferPrice of the purchase.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Result of buying a transferred debt, for the finish screen.
 */
public class TransOrderBean {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String productNm;
        private long transferDate;
        private int buyQuantity;
        private double unitPrice;
        /**
         * transferPrice comes from the reply as given; nothing here computes it from buyQuantity
         * or unitPrice.
         */
        private double transferPrice;

        public String getProductNm() {
            return productNm;
        }

        public long getTransferDate() {
            return transferDate;
        }

        public int getBuyQuantity() {
            return buyQuantity;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public double getTransferPrice() {
            return transferPrice;
        }
    }
}
