/*
 * Holds one product record as plain mutable state: tender terms (quantities, price, rate, period,
 * repayment method, start and end times), transfer details (seller, transfer quantity, price,
 * discount, dates, status) and a few flags and counters. Every field is private and reached
 * through a getter and setter pair that reads or writes it directly, with no checks, conversion or
 * derived values, so whatever a caller stores comes back unchanged. Fields never set keep Java
 * defaults: 0 for numbers and null for strings.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

public class PersonMainEntity {
    /**
     * Tender terms. Quantities are int counts while amount, unitPrice and rate are double, so
     * money and rate values here carry floating-point rounding. Nothing in this class ties amount
     * to quantity times unitPrice.
     */
    private int minTenderQuantity;
    private double amount;
    private int quantity;
    private double unitPrice;
    /**
     * Kind, period type and repayment method are int codes, and this class stores them without
     * checking them against any set of allowed values.
     */
    private int tenderKind;
    private double rate;
    private int period;
    private int periodType;
    private int repayMethod;
    /**
     * Tender start and end are long values kept exactly as set, and nothing here checks that start
     * comes before end.
     */
    private long tenderStart;
    private long tenderEnd;
    private String productId;
    private String productNm;

    /**
     * bidRate and awardRate are doubles separate from rate, and none of the three is computed from
     * another here.
     */
    private double bidRate;
    private double awardRate;
    /**
     * isForApp is an int rather than a boolean, so callers compare it against numeric codes, and
     * any int is accepted.
     */
    private int isForApp;

    /**
     * The awardRate accessors sit among the field declarations but work like all the others: a
     * direct read and write of the field.
     */
    public double getAwardRate() {
        return awardRate;
    }

    public void setAwardRate(double awardRate) {
        this.awardRate = awardRate;
    }

    /**
     * Transfer fields. The identifiers and seller details are strings that stay null until set.
     * The quantity, price and discount values are independent of the tender fields above, with no
     * link enforced between them.
     */
    private int status;
    private String transferId;
    private String transferCd;
    private String creditRightId;
    private String sellerMemberId;
    private String sellerRealNm;
    private String sellerRealCd;
    private int transferQuantity;
    private int assigmentCount;
    private double transferPrice;
    private double surplusAmount;
    private double transferredRate;
    private double transferDiscount;
    /**
     * nextRepaymentDate and transferEndTime are long values stored as given, with no unit or range
     * checks.
     */
    private long nextRepaymentDate;
    private long transferEndTime;
    private double discountAmount;
    private int transferStatus;

    /**
     * isNovice is an int flag like isForApp, and unReceiveInterest is a plain double that is not
     * derived from rate or amount here.
     */
    private int isNovice;
    private double unReceiveInterest;

    private int dividerStatus;

    /**
     * castQuantity, nowStock and residueTime are int counters with no lower bound, so negative
     * values are kept as set.
     */
    private int castQuantity;
    private int nowStock;
    private int residueTime;


    /**
     * directPassword is stored and returned as a plain String, with no processing in this class.
     */
    private String directPassword;

    public double getUnReceiveInterest()
    {
        return unReceiveInterest;
    }

    public void setUnReceiveInterest(double unReceiveInterest)
    {
        this.unReceiveInterest = unReceiveInterest;
    }

    public int getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(int residueTime) {
        this.residueTime = residueTime;
    }

    public String getDirectPassword() {
        return directPassword;
    }

    public void setDirectPassword(String directPassword) {
        this.directPassword = directPassword;
    }

    public int getDividerStatus() {
        return dividerStatus;
    }
    public void setDividerStatus(int dividerStatus) {
        this.dividerStatus = dividerStatus;
    }
    /**
     * The count keeps the field's own spelling, assigmentCount, so callers and any name-based
     * mapping must use exactly this getter and setter name.
     */
    public int getAssigmentCount() {
        return assigmentCount;
    }

    public void setAssigmentCount(int assigmentCount) {
        this.assigmentCount = assigmentCount;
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

    public int getTransferQuantity() {
        return transferQuantity;
    }

    public void setTransferQuantity(int transferQuantity) {
        this.transferQuantity = transferQuantity;
    }

    public double getTransferPrice() {
        return transferPrice;
    }

    public void setTransferPrice(double transferPrice) {
        this.transferPrice = transferPrice;
    }

    public int getNowStock() {
        return nowStock;
    }

    public void setNowStock(int nowStock) {
        this.nowStock = nowStock;
    }

    public double getSurplusAmount() {
        return surplusAmount;
    }

    public void setSurplusAmount(double surplusAmount) {
        this.surplusAmount = surplusAmount;
    }

    public double getTransferDiscount() {
        return transferDiscount;
    }

    public void setTransferDiscount(double transferDiscount) {
        this.transferDiscount = transferDiscount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getTransferredRate() {
        return transferredRate;
    }

    public void setTransferredRate(double transferredRate) {
        this.transferredRate = transferredRate;
    }
    public long getNextRepaymentDate() {
        return nextRepaymentDate;
    }

    public void setNextRepaymentDate(long nextRepaymentDate) {
        this.nextRepaymentDate = nextRepaymentDate;
    }

    public long getTransferEndTime() {
        return transferEndTime;
    }

    public void setTransferEndTime(long transferEndTime) {
        this.transferEndTime = transferEndTime;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getMinTenderQuantity() {
        return minTenderQuantity;
    }

    public void setMinTenderQuantity(int minTenderQuantity) {
        this.minTenderQuantity = minTenderQuantity;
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

    /**
     * Returns the raw int code for isForApp; which values mean yes or no is left to callers.
     */
    public int getIsForApp() {
        return isForApp;
    }

    public void setIsForApp(int isForApp) {
        this.isForApp = isForApp;
    }
}
