/*
 * Holds the fields of one product record, covering the tender side (amount, quantity, unit price,
 * rates, period, tender window) and the transfer side (seller, transfer quantity and price,
 * discount, repayment dates), plus counts and flags. Each field has a getter and setter that copy
 * the value straight in or out, with no validation, derivation or cross-field checks. With no
 * declared constructor, any field left unset keeps the Java default: null for strings, 0 for ints
 * and longs, 0.0 for doubles, so an unset rate cannot be told apart from a real zero rate.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

public class CompanyMFMainEntity {

    /**
     * 	产品id
     */
    private String productId;
    /**
     * 	产品名称
     */
    private String productNm;
    /**
     * 	投标金额
     */
    private double amount;
    /**
     * 	投标数量
     */
    private int quantity;
    /**
     * 	投标单价
     */
    private double unitPrice;
    /**
     * 	最低投标份数
     */
    private int minTenderQuantity;
    /**
     * 	标的年化利率
     */
    private double rate;
    /**
     * 	标的奖励年化利率
     */
    private double bidRate;
    /**
     * 	借款期限
     */
    private int period;
    /**
     * 	借款期限类型
     */
    private int periodType;
    /**
     * 	 还款方式
     */
    private int repayMethod;
    /**
     * 	直投标标识
     */
    private int tenderKind;
    /**
     * 	投标开始时间
     */
    private long tenderStart;
    /**
     * 	投标结束时间
     */
    private long tenderEnd;
    /**
     * 	已投份数
     */
    private double castQuantity;
    /**
     * 	当前状态
     */
    private int status;

    /**
     * 转让id
     */
    private String transferId;
    /**
     * 转让企名产品名称
     */
    private String transferCd;
    //债权名称--企名转让产品名称
    private String creditRightId;
    /**
     * 转让人id
     */
    private String sellerMemberId;
    /**
     * 转让人名称
     */
    private String sellerRealNm;
    /**
     * 	转让人企业名称
     */
    private String sellerRealCd;
    /**
     * 	转让份数
     */
    private int transferQuantity;
    /**
     * 	转让单价
     */
    private double transferPrice;
    /**
     * 	库存
     */
    private int nowStock;
    /**
     * 	剩余未转让份数
     */
    private double surplusAmount;
    /**
     * 	折让率
     */
    private double transferDiscount;
    /**
     * 	折让价格(元)
     */
    private double discountAmount;
    /**
     * 	已转让利率
     */
    private double transferredRate;
    /**
     * 	未收利息
     */
    private double unReceiveInterest;
    /**
     * 	当前还款日
     */
    private long nextRepaymentDate;
    /**
     * 	转让结束时间
     */
    private long transferEndTime;
    /**
     * 	转让状态
     */
    private int transferStatus;
    //常规标的个数
    private int regularCount;

    //转让标个数
    private int assigmentCount;
    /**
     * An int code with no meaning assigned in this class, and its setter accepts any value.
     */
    private int financialType;
    //剩余时间
    private int residueTime;
    //标志项目负责人
    private String leader;
    //标志直投密码
    private String directPassword;
    //分成状态
    private int dividerStatus;
    //新用户标
    private int isNovice;
    /**
     * This is an int flag, not a boolean, so any int is accepted and an unset value reads as 0.
     */
    private int isForApp;

    /**
     * Reads awardRate, which is declared after these accessors; where a field is declared in Java
     * does not affect access to it.
     */
    public double getAwardRate() {
        return awardRate;
    }

    public void setAwardRate(double awardRate) {
        this.awardRate = awardRate;
    }

    //奖励利率
    private double awardRate;
    public int getFinancialType() {
        return financialType;
    }

    public void setFinancialType(int financialType) {
        this.financialType = financialType;
    }

    /**
     * residueTime is an int while tenderStart and tenderEnd are longs, and nothing here converts
     * between them or derives one from another.
     */
    public int getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(int residueTime) {
        this.residueTime = residueTime;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    /**
     * Returns the stored string as it is, or null if it was never set, and no encoding or
     * comparison is done here.
     */
    public String getDirectPassword() {
        return directPassword;
    }

    public void setDirectPassword(String directPassword) {
        this.directPassword = directPassword;
    }

    /**
     * regularCount and assigmentCount are independent ints, and neither is computed from other
     * fields.
     */
    public int getRegularCount() {
        return regularCount;
    }

    public void setRegularCount(int regularCount) {
        this.regularCount = regularCount;
    }

    public int getAssigmentCount() {
        return assigmentCount;
    }

    public void setAssigmentCount(int assigmentCount) {
        this.assigmentCount = assigmentCount;
    }

    /**
     * amount is a double that is not derived from quantity times unitPrice; for example, quantity
     * 10 with unitPrice 100.0 leaves amount at whatever was set, or 0.0 if nothing was.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * quantity is an int but castQuantity is a double, so compare them as doubles; nothing here
     * relates the two.
     */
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

    /**
     * No check ties minTenderQuantity to quantity, and either can be set in any order.
     */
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

    /**
     * rate, bidRate, awardRate and transferredRate are separate doubles, and none of them is
     * summed or derived here.
     */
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

    /**
     * period and periodType are independent ints, and this class never reads one when setting the
     * other.
     */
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

    /**
     * tenderStart and tenderEnd are longs with no ordering check, so a start later than the end is
     * stored as given.
     */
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

    public double getCastQuantity() {
        return castQuantity;
    }

    public void setCastQuantity(double castQuantity) {
        this.castQuantity = castQuantity;
    }

    /**
     * status and transferStatus are separate ints, and setting one leaves the other unchanged.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * transferId and productId are separate strings, so a record may carry either one, both or
     * neither.
     */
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

    /**
     * transferPrice, transferDiscount and discountAmount are stored independently, and
     * discountAmount is not computed here; for example, setting transferPrice to 100.0 and
     * transferDiscount to 0.05 leaves discountAmount at 0.0 until it is set.
     */
    public double getTransferPrice() {
        return transferPrice;
    }

    public void setTransferPrice(double transferPrice) {
        this.transferPrice = transferPrice;
    }

    /**
     * nowStock is an int and surplusAmount is a double, and this class neither decrements nor
     * derives either from transferQuantity.
     */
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

    public double getUnReceiveInterest() {
        return unReceiveInterest;
    }

    public void setUnReceiveInterest(double unReceiveInterest) {
        this.unReceiveInterest = unReceiveInterest;
    }

    /**
     * nextRepaymentDate and transferEndTime are long values that read 0 when unset.
     */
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

    /**
     * dividerStatus is an int code, and no values are defined for it in this class.
     */
    public int getDividerStatus() {
        return dividerStatus;
    }

    public void setDividerStatus(int dividerStatus) {
        this.dividerStatus = dividerStatus;
    }

    /**
     * productId is a String that stays null until set, so check it before using it as a key.
     */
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

    /**
     * isNovice is an int, not a boolean, so callers compare it against a number rather than test
     * it for truth; an unset value reads 0.
     */
    public int getIsNovice() {
        return isNovice;
    }

    public void setIsNovice(int isNovice) {
        this.isNovice = isNovice;
    }

    public int getIsForApp() {
        return isForApp;
    }

    public void setIsForApp(int isForApp) {
        this.isForApp = isForApp;
    }
}
