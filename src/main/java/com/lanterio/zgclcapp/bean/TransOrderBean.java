package com.lanterio.zgclcapp.bean;

/**
 * Result of buying a transferred debt, for the finish screen.
 */
public class TransOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String productNm;
        private long transferDate;
        private int buyQuantity;
        private double unitPrice;
        private double transferPrice;

        public String getProductNm() {
            return productNm;
        }

        public void setProductNm(String productNm) {
            this.productNm = productNm;
        }

        public long getTransferDate() {
            return transferDate;
        }

        public void setTransferDate(long transferDate) {
            this.transferDate = transferDate;
        }

        public int getBuyQuantity() {
            return buyQuantity;
        }

        public void setBuyQuantity(int buyQuantity) {
            this.buyQuantity = buyQuantity;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public double getTransferPrice() {
            return transferPrice;
        }

        public void setTransferPrice(double transferPrice) {
            this.transferPrice = transferPrice;
        }
    }
}
