/*
 * Carries one product's detail response: the usual status, msg, url and error envelope wrapped
 * around a DataBean of tender limits, rates, timing and transfer figures. Both the outer class and
 * DataBean implement Serializable, so a whole response can be written through Java serialization,
 * provided nextRepaymentDate, which is declared as Object, holds null or a serializable value.
 * Several transfer fields have two setters, one taking int or long and one taking double or long,
 * and both store the same field type. No method here converts units, validates input or computes
 * anything beyond that widening.
 */
package com.lanterio.zgclcapp.bean;

import java.io.Serializable;

/**
 * Serialization covers the whole object graph. Writing this object also writes data, which is why
 * DataBean implements Serializable as well. Without it, ObjectOutputStream would throw
 * NotSerializableException as soon as data is non-null.
 */
public class ProductDetailEntity implements Serializable {


    /**
     * data is null until setData runs, and getData never creates one.
     */
    private DataBean data;
    private int status;
    private String msg;
    private String url;
    private int error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * The number types are mixed. amount, quantity and unitPrice are ints; maxTenderQuantity,
     * nowStock, tenderStart, tenderEnd and transferEndTime are longs; the rates and transfer
     * figures are doubles. A field the source omits stays 0 or null, so a 0 here cannot be told
     * apart from a missing value.
     */
    public static class DataBean implements Serializable{

        private String productId;
        private String productNm;
        private int isNovice;
        private int amount;
        private int quantity;
        private int unitPrice;
        private int minTenderQuantity;
        /**
         * minTenderQuantity is an int and this field is a long, so comparing them widens the int.
         * Nothing here checks that the minimum is not larger than the maximum.
         */
        private long maxTenderQuantity;
        private int tenderKind;
        private double rate;
        /**
         * rate, bidRate and awardRate are independent doubles and no combined rate is computed. A
         * caller that wants the rate plus the award adds them itself, for example 8.0 + 1.5 = 9.5.
         */
        private double bidRate;
        private int period;
        private int periodType;
        private int repayMethod;
        /**
         * tenderStart and tenderEnd are stored as given. No unit conversion or ordering check
         * happens here.
         */
        private long tenderStart;
        private long tenderEnd;
        private int castQuantity;
        private int status;
        private String transferId;
        private String transferCd;
        private String creditRightId;
        private String creditOrderId;
        private String sellerMemberId;
        private String sellerRealNm;
        private String sellerRealCd;
        private double transferQuantity;
        private double transferPrice;
        private long nowStock;
        private double surplusAmount;
        private double transferDiscount;
        private double discountAmount;
        private int residueTime;
        private double transferredRate;
        /**
         * Because the type is Object, any value is accepted. Callers must check its runtime type
         * before casting. For the enclosing object to serialize, the value must be null or
         * Serializable.
         */
        private Object nextRepaymentDate;
        private double unReceiveInterest;
        private long transferEndTime;
        private int transferStatus;
        private double awardRate;

        public double getAwardRate() {
            return awardRate;
        }

        public void setAwardRate(double awardRate) {
            this.awardRate = awardRate;
        }

        /**
         * This double setter has an int overload of the same name further down. A call with an int
         * argument binds to the int version and a call with a double binds to this one, and either
         * way a double is stored.
         */
        public void setTransferQuantity(double transferQuantity) {
            this.transferQuantity = transferQuantity;
        }

        public void setTransferPrice(double transferPrice) {
            this.transferPrice = transferPrice;
        }

        /**
         * This setter pairs with setNowStock(int). An int argument picks the int overload and a
         * long picks this one, and both store the same long field.
         */
        public void setNowStock(long nowStock) {
            this.nowStock = nowStock;
        }

        public void setSurplusAmount(double surplusAmount) {
            this.surplusAmount = surplusAmount;
        }

        public void setTransferDiscount(double transferDiscount) {
            this.transferDiscount = transferDiscount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        /**
         * expectInterest sits among the methods rather than with the other fields. Where a field
         * is declared does not change its default of 0.0 or how its accessors behave.
         */
        private double expectInterest;
        public int getResidueTime() {
            return residueTime;
        }

        public void setResidueTime(int residueTime) {
            this.residueTime = residueTime;
        }

        public double getExpectInterest() {
            return expectInterest;
        }

        public void setExpectInterest(double expectInterest) {
            this.expectInterest = expectInterest;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductNm() {
            return productNm;
        }

        public void setProductNm(String productNm) {
            this.productNm = productNm;
        }

        public int getIsNovice() {
            return isNovice;
        }

        public void setIsNovice(int isNovice) {
            this.isNovice = isNovice;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }

        public int getMinTenderQuantity() {
            return minTenderQuantity;
        }

        public void setMinTenderQuantity(int minTenderQuantity) {
            this.minTenderQuantity = minTenderQuantity;
        }

        public long getMaxTenderQuantity() {
            return maxTenderQuantity;
        }

        public void setMaxTenderQuantity(long maxTenderQuantity) {
            this.maxTenderQuantity = maxTenderQuantity;
        }

        public int getTenderKind() {
            return tenderKind;
        }

        public void setTenderKind(int tenderKind) {
            this.tenderKind = tenderKind;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public double getBidRate() {
            return bidRate;
        }

        public void setBidRate(double bidRate) {
            this.bidRate = bidRate;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getPeriodType() {
            return periodType;
        }

        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }

        public int getRepayMethod() {
            return repayMethod;
        }

        public void setRepayMethod(int repayMethod) {
            this.repayMethod = repayMethod;
        }

        public long getTenderStart() {
            return tenderStart;
        }

        public void setTenderStart(long tenderStart) {
            this.tenderStart = tenderStart;
        }

        public long getTenderEnd() {
            return tenderEnd;
        }

        public void setTenderEnd(long tenderEnd) {
            this.tenderEnd = tenderEnd;
        }

        public int getCastQuantity() {
            return castQuantity;
        }

        public void setCastQuantity(int castQuantity) {
            this.castQuantity = castQuantity;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTransferId() {
            return transferId;
        }

        public void setTransferId(String transferId) {
            this.transferId = transferId;
        }

        public String getTransferCd() {
            return transferCd;
        }

        public void setTransferCd(String transferCd) {
            this.transferCd = transferCd;
        }

        public String getCreditRightId() {
            return creditRightId;
        }

        public void setCreditRightId(String creditRightId) {
            this.creditRightId = creditRightId;
        }

        public String getCreditOrderId() {
            return creditOrderId;
        }

        public void setCreditOrderId(String creditOrderId) {
            this.creditOrderId = creditOrderId;
        }

        public String getSellerMemberId() {
            return sellerMemberId;
        }

        public void setSellerMemberId(String sellerMemberId) {
            this.sellerMemberId = sellerMemberId;
        }

        public String getSellerRealNm() {
            return sellerRealNm;
        }

        public void setSellerRealNm(String sellerRealNm) {
            this.sellerRealNm = sellerRealNm;
        }

        public String getSellerRealCd() {
            return sellerRealCd;
        }

        public void setSellerRealCd(String sellerRealCd) {
            this.sellerRealCd = sellerRealCd;
        }

        public double getTransferQuantity() {
            return transferQuantity;
        }

        /**
         * The int overload widens its argument, so setTransferQuantity(5) stores 5.0, the same as
         * setTransferQuantity(5.0).
         */
        public void setTransferQuantity(int transferQuantity) {
            this.transferQuantity = transferQuantity;
        }

        public double getTransferPrice() {
            return transferPrice;
        }

        public void setTransferPrice(int transferPrice) {
            this.transferPrice = transferPrice;
        }

        /**
         * The long field is returned widened to double, so a stock of 120 reads back as 120.0. A
         * caller that needs an integer must cast the result back.
         */
        public double getNowStock() {
            return nowStock;
        }

        /**
         * The int argument is widened to long before it is stored, so nowStock keeps its long type
         * whichever overload is called.
         */
        public void setNowStock(int nowStock) {
            this.nowStock = nowStock;
        }

        public double getSurplusAmount() {
            return surplusAmount;
        }

        /**
         * An int such as 300 is stored as 300.0. Fractional amounts can only arrive through the
         * double overload above. The same pattern applies to setTransferDiscount and
         * setDiscountAmount below.
         */
        public void setSurplusAmount(int surplusAmount) {
            this.surplusAmount = surplusAmount;
        }

        public double getTransferDiscount() {
            return transferDiscount;
        }

        public void setTransferDiscount(int transferDiscount) {
            this.transferDiscount = transferDiscount;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public double getTransferredRate() {
            return transferredRate;
        }

        public void setTransferredRate(double transferredRate) {
            this.transferredRate = transferredRate;
        }

        public double getUnReceiveInterest() {
            return unReceiveInterest;
        }

        public void setUnReceiveInterest(double unReceiveInterest) {
            this.unReceiveInterest = unReceiveInterest;
        }

        /**
         * The raw Object is returned exactly as it was stored. No conversion to a date type
         * happens here.
         */
        public Object getNextRepaymentDate() {
            return nextRepaymentDate;
        }

        public void setNextRepaymentDate(Object nextRepaymentDate) {
            this.nextRepaymentDate = nextRepaymentDate;
        }

        public long getTransferEndTime() {
            return transferEndTime;
        }

        public void setTransferEndTime(long transferEndTime) {
            this.transferEndTime = transferEndTime;
        }

        /**
         * transferStatus is kept apart from this DataBean's status and from the envelope's status.
         * The three values are not linked anywhere in this class.
         */
        public int getTransferStatus() {
            return transferStatus;
        }

        public void setTransferStatus(int transferStatus) {
            this.transferStatus = transferStatus;
        }
    }
}
