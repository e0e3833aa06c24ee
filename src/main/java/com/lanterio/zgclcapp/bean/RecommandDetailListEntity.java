package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The products made from a loan application.
 */
public class RecommandDetailListEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private ProductPageEntity productPage;

        public ProductPageEntity getProductPage() {
            return productPage;
        }

        public void setProductPage(ProductPageEntity productPage) {
            this.productPage = productPage;
        }

        public static class ProductPageEntity {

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

                private String productId;
                private String productCd;
                private double loanTradeAmount;
                private double couponAmount;
                private int couponStatus;

                public String getProductId() {
                    return productId;
                }

                public void setProductId(String productId) {
                    this.productId = productId;
                }

                public String getProductCd() {
                    return productCd;
                }

                public void setProductCd(String productCd) {
                    this.productCd = productCd;
                }

                public double getLoanTradeAmount() {
                    return loanTradeAmount;
                }

                public void setLoanTradeAmount(double loanTradeAmount) {
                    this.loanTradeAmount = loanTradeAmount;
                }

                public double getCouponAmount() {
                    return couponAmount;
                }

                public void setCouponAmount(double couponAmount) {
                    this.couponAmount = couponAmount;
                }

                public int getCouponStatus() {
                    return couponStatus;
                }

                public void setCouponStatus(int couponStatus) {
                    this.couponStatus = couponStatus;
                }
            }
        }
    }
}
