/*
 * Carries one listed product or transfer offer as flat fields: identifiers and names, share counts
 * and prices, annual rates, term and repayment codes, tender and transfer times, seller details
 * and status flags. Every getter returns its field unchanged and every setter stores its argument
 * without checks, so the class keeps no link between related values. Codes such as tenderKind,
 * periodType, repayMethod and transferStatus are plain ints whose meanings appear only in the
 * field comments, and readers must branch on them themselves.
 */
package com.lanterio.zgclcapp.bean;

public class HomeRecommendBean {
  private String transferId;
  private String transferCd;//交易代码
  private String creditRightId;//债权ID
  private double transferDiscount;//转让折扣
  private double transferPrice;//转让金额
  private int transferQuantity;//份数
  private int dividerStatus;//是否分红（0不分红，1分红）
  /**
   * amount, quantity and unitPrice are stored separately. Nothing here keeps amount equal to
   * quantity times unitPrice, so a caller that changes one must update the others itself.
   */
  private double amount;//借款总额
  private int quantity;//融资份数
  private double unitPrice;//每份单价
  private int minTenderQuantity;//最小投资份数
  private double surplusAmount;//剩余可投金额
  private double discountAmount;//转让折扣金额
  /**
   * Accepts any int. Values other than the two listed are stored without complaint.
   */
  private int tenderKind;//招标方式（1公开，2秒标）
  private double rate;//年化收益率
  private double bidRate;//标的默认年化收益
  /**
   * The explicit 0 is the same as the default for a double. Nothing adds awardRate to rate or
   * bidRate, so each of the three rates is read back exactly as it was set.
   */
  private double awardRate = 0;//奖励年化收益率
  private int period;//期数
  /**
   * period only has meaning together with periodType. By the codes listed, period 3 with
   * periodType 5 is three months and with periodType 3 is three days; no method here combines the
   * two.
   */
  private int periodType;//期类型(3-天,5-月)
  private int repayMethod;//还款方式(1-先息后本,2-等额本息)
  private long tenderStart;//招标开始时间
  /**
   * tenderStart and tenderEnd are longs and residueTime is an int, each set on its own.
   * residueTime is not computed from tenderEnd, so the three can disagree if only some of them are
   * updated.
   */
  private long tenderEnd;//招标结束时间
  /**
   * A double, while quantity and nowStock are ints. A caller comparing them mixes types; for
   * example, 5.0 compared with 5 is equal after the int is widened to double.
   */
  private double castQuantity;//已投份数
  private double transferredRate;//转让溢价率
  private double unReceiveInterest;//待回款收益
  private int status;
  private String productId;//标的ID
  private String productNm;//标的名称
  private String leader;//领投人
  /**
   * Stored and returned as the plain string given; no hashing or masking is done here.
   */
  private String directPassword;//定向密码
  private int regularCount;//债权定期投资类型数量总和
  private int assigmentCount;//债权转让投资类型数量总和
  private String tenderStartTime;
  private int residueTime;//剩余时间
  private long nextRepaymentDate;//下期还款时间
  private long transferEndTime;//转让时间
  private int nowStock;//现存份数
  private String sellerRealNm;//卖方真实名字
  private String sellerMemberId;
  private String sellerRealCd;
  /**
   * An int flag, not a boolean. Values other than the listed 1 and 0 are stored too, and an unset
   * bean reads 0.
   */
  private int isForApp;//能否购买：1-是，0-否
  private int financialType;//1-速贷，5-速e贷，9-车速贷
  /**
   * Accepts any int, so codes outside the four listed pass through unchanged.
   */
  private int transferStatus;//0可转让，1已转让，2非7天复投标的，3非自己投资的
  /**
   * Declared with an is prefix, so the accessor pair is isPersonProduct() and setPersonProduct().
   * Under JavaBeans naming the property is therefore personProduct, not the field name.
   */
  private boolean isPersonProduct;

  public double getAwardRate() {
    return awardRate;
  }

  public void setAwardRate(double awardRate) {
    this.awardRate = awardRate;
  }

  public int getIsForApp() {
    return isForApp;
  }

  public void setIsForApp(int isForApp) {
    this.isForApp = isForApp;
  }

  public boolean isPersonProduct() {
    return isPersonProduct;
  }

  /**
   * The parameter name differs from the field name, so the plain assignment needs no this. prefix.
   */
  public void setPersonProduct(boolean personProduct) {
    isPersonProduct = personProduct;
  }

  public int getFinancialType() {
    return financialType;
  }

  public void setFinancialType(int financialType) {
    this.financialType = financialType;
  }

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

  public String getDirectPassword() {
    return directPassword;
  }

  public void setDirectPassword(String directPassword) {
    this.directPassword = directPassword;
  }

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

  public double getCastQuantity() {
    return castQuantity;
  }

  public void setCastQuantity(double castQuantity) {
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

  public double getUnReceiveInterest() {
    return unReceiveInterest;
  }

  public void setUnReceiveInterest(double unReceiveInterest) {
    this.unReceiveInterest = unReceiveInterest;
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

  public int getDividerStatus() {
    return dividerStatus;
  }

  public void setDividerStatus(int dividerStatus) {
    this.dividerStatus = dividerStatus;
  }

    /**
     * Declared after the methods, which has no effect in Java. It reads 0 when unset, so a bean
     * counts as case 1 only after setIsNovice(1).
     */
    private int isNovice;//1标识新手标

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
}
