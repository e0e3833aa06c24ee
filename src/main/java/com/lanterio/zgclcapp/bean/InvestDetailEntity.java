/*
 * Holds one investment-detail reply. The outer object carries an int status, a text msg, a url
 * string, an int error code and a DataEntity. DataEntity carries the project's names, codes,
 * amounts, rates, terms, transfer flags, dates and progress. Because DataEntity is a static nested
 * class, it can be built and filled on its own before setData attaches it. All accessors store and
 * return values unchanged with no checks or conversion, so getData() is null until it is set and
 * every reader must test it before calling into it.
 */
package com.lanterio.zgclcapp.bean;

/**
 * FileName: InvestDetailEntity
 * Profile: 项目投资详情Bean
 */
public class InvestDetailEntity {


    /**
     * status : 1
     * msg : 返回标的信息成功
     * data : {"projectName":"车辆抵押企业贷","projectCd":"TD2017101700011","financialType":5,"tenderKind":1,"publishEndTime":142532330,"investAmount":101111,"borrowAmont":99999,"borrowUsed":"企业生产运营 ","borrowPeriod":500,"yearsRate":55,"currentRate":0,"surplusPeriod":0,"totalPeriod":0,"repayMethod":2,"repayMethodName":"等额本息","periodType":5,"tenderKindName":"公开","periodTypeName":"月","isTrans":0,"repayDate":null,"transProgress":null,"repayedCapital":null,"surplusCapital":null,"repayedInterest":null,"surplusInterest":null,"progress":0,"productStatus":351}
     * url : null
     * error : 0
     */

    private int status;
    private String msg;
    private DataEntity data;
    /**
     * May be null, as in the sample; getUrl() returns whatever was set, including null.
     */
    private String url;
    /**
     * An int kept separate from status. Nothing here relates the two, so callers decide which one
     * to test; it reads 0 when unset.
     */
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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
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

    public static class DataEntity {

        /**
         * Kept apart from isTrans below. Both are ints that default to 0, and neither setter
         * affects the other, so reading one tells nothing about the other.
         */
        private int isCanTrans;

        public int getIsCanTrans() {
            return isCanTrans;
        }

        public void setIsCanTrans(int isCanTrans) {
            this.isCanTrans = isCanTrans;
        }
        /**
         * projectName : 车辆抵押企业贷
         * projectCd : TD2017101700011
         * financialType : 5
         * tenderKind : 1
         * publishEndTime : 142532330
         * investAmount : 101111.0
         * borrowAmont : 99999.0
         * borrowUsed : 企业生产运营
         * borrowPeriod : 500
         * yearsRate : 55.0
         * currentRate : 0.0
         * surplusPeriod : 0
         * totalPeriod : 0
         * repayMethod : 2
         * repayMethodName : 等额本息
         * periodType : 5
         * tenderKindName : 公开
         * periodTypeName : 月
         * isTrans : 0
         * transProgress : null
         * repayedCapital : null
         * surplusCapital : null
         * repayedInterest : null
         * surplusInterest : null
         * progress : 0.0
         * productStatus : 351
         */

        private String productId;//标的ID
        private String projectName;
        private String projectCd;
        private int financialType;
        private double investAmount;//投资金额
        /**
         * investAmount and borrowAmont are independent doubles. No check compares the invested
         * amount with the borrowed amount.
         */
        private double borrowAmont;//借款金额
        private double yearsRate;//年化收益
        /**
         * periodType and periodTypeName are set separately, so the code and its display text drift
         * apart if only one is updated. In the sample, 5 is paired with the name 月.
         */
        private int periodType;
        private String periodTypeName;
        /**
         * repayMethod and tenderKind are held as Strings, so callers compare them as text, for
         * example "2".equals(getRepayMethod()), never as ints. Their ...Name companions are stored
         * separately and are not derived from them.
         */
        private String repayMethod;
        private String repayMethodName;
        private String tenderKind;
        private String tenderKindName;
        private int isTrans;
        /**
         * An Object, and null in the sample. Callers must check for null and for the runtime type
         * before casting.
         */
        private Object transProgress;
        private int surplusPeriod;//剩余期数
        /**
         * No check keeps surplusPeriod at or below totalPeriod. Both are set independently and
         * read 0 until set.
         */
        private int totalPeriod;//总期数
        private String orderId;//借款订单编号
        /**
         * A long, like interestStartTime below, so values beyond the int range fit. Nothing here
         * formats these values or compares the two.
         */
        private long investDate;//投资日期
        private String creditRightId;//债权字符串
        /**
         * Stored exactly as given. Nothing derives expectedIncome or repossessedInterest from
         * yearsRate and investAmount, so a caller that changes the inputs must set these as well.
         */
        private double expectedIncome;//预期收益
        private double repossessedInterest;//已回收利息
        private String transCredditRightId;//转让中的债权id
        /**
         * transCredditRightId and transApplyId are null until set and are not tied to
         * creditRightId; each must be set on its own.
         */
        private String transApplyId;//转让申请id
        private String productStatusName;//状态描述(已计息等待还款等)
        private long interestStartTime;//起息期
        /**
         * Read back exactly as set; no clamping keeps it within any range.
         */
        private double productProgress;//出借满标进度

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectCd() {
            return projectCd;
        }

        public void setProjectCd(String projectCd) {
            this.projectCd = projectCd;
        }

        public int getFinancialType() {
            return financialType;
        }

        public void setFinancialType(int financialType) {
            this.financialType = financialType;
        }

        public double getInvestAmount() {
            return investAmount;
        }

        public void setInvestAmount(double investAmount) {
            this.investAmount = investAmount;
        }

        public double getBorrowAmont() {
            return borrowAmont;
        }

        public void setBorrowAmont(double borrowAmont) {
            this.borrowAmont = borrowAmont;
        }

        public double getYearsRate() {
            return yearsRate;
        }

        public void setYearsRate(double yearsRate) {
            this.yearsRate = yearsRate;
        }

        public int getPeriodType() {
            return periodType;
        }

        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }

        public String getPeriodTypeName() {
            return periodTypeName;
        }

        public void setPeriodTypeName(String periodTypeName) {
            this.periodTypeName = periodTypeName;
        }

        public String getRepayMethod() {
            return repayMethod;
        }

        public void setRepayMethod(String repayMethod) {
            this.repayMethod = repayMethod;
        }

        public String getRepayMethodName() {
            return repayMethodName;
        }

        public void setRepayMethodName(String repayMethodName) {
            this.repayMethodName = repayMethodName;
        }

        public String getTenderKind() {
            return tenderKind;
        }

        public void setTenderKind(String tenderKind) {
            this.tenderKind = tenderKind;
        }

        public String getTenderKindName() {
            return tenderKindName;
        }

        public void setTenderKindName(String tenderKindName) {
            this.tenderKindName = tenderKindName;
        }

        public int getIsTrans() {
            return isTrans;
        }

        public void setIsTrans(int isTrans) {
            this.isTrans = isTrans;
        }

        public Object getTransProgress() {
            return transProgress;
        }

        public void setTransProgress(Object transProgress) {
            this.transProgress = transProgress;
        }


        public int getTotalPeriod() {
            return totalPeriod;
        }

        public void setTotalPeriod(int totalPeriod) {
            this.totalPeriod = totalPeriod;
        }

        public int getSurplusPeriod() {
            return surplusPeriod;
        }

        public void setSurplusPeriod(int surplusPeriod) {
            this.surplusPeriod = surplusPeriod;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public long getInvestDate() {
            return investDate;
        }

        public void setInvestDate(long investDate) {
            this.investDate = investDate;
        }

        public String getCreditRightId() {
            return creditRightId;
        }

        public void setCreditRightId(String creditRightId) {
            this.creditRightId = creditRightId;
        }

        public double getExpectedIncome() {
            return expectedIncome;
        }

        public void setExpectedIncome(double expectedIncome) {
            this.expectedIncome = expectedIncome;
        }

        public double getRepossessedInterest() {
            return repossessedInterest;
        }

        public void setRepossessedInterest(double repossessedInterest) {
            this.repossessedInterest = repossessedInterest;
        }

        public String getTransCredditRightId() {
            return transCredditRightId;
        }

        public void setTransCredditRightId(String transCredditRightId) {
            this.transCredditRightId = transCredditRightId;
        }
        public String getTransApplyId() {
            return transApplyId;
        }

        public void setTransApplyId(String transApplyId) {
            this.transApplyId = transApplyId;
        }

        public String getProductStatusName() {
            return productStatusName;
        }

        public void setProductStatusName(String productStatusName) {
            this.productStatusName = productStatusName;
        }

        public long getInterestStartTime() {
            return interestStartTime;
        }

        public void setInterestStartTime(long interestStartTime) {
            this.interestStartTime = interestStartTime;
        }
        public double getProductProgress() {
            return productProgress;
        }

        /**
         * Stores the value without a bounds check, so a negative value or one above any
         * full-progress value is kept as given.
         */
        public void setProductProgress(double productProgress) {
            this.productProgress = productProgress;
        }
    }
}
