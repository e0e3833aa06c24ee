/*
 * Holds a reply in three layers. The outer object carries an int status, a text msg and a
 * DataBean. The DataBean holds a list of RecordsBean, and each RecordsBean holds one investment's
 * expected and actual repayment figures. Both nested classes are static, so a RecordsBean can be
 * built and filled without an outer instance. Every setter stores its argument as given and every
 * getter returns the field unchanged; nothing is computed, checked or converted. Readers therefore
 * walk getData(), then getRecords(), then each record's getters, and must test for null at each
 * step.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * FileName: ForPaymentListEntity
 * Profile: 待回款列表  Bean
 */
public class ForPaymentListEntity {

    /**
     * status : 1
     * msg : 返回列表成功
     * data : {"records":[{"productId":"aab432601de2469291748d6471544a86","productNm":"车辆抵押企业贷","financialType":5,"investAmount":20000,"expectDate":1517288400000,"periodStr":"110/365","actualDate":null,"actualAmount":32.88,"actualCapital":0,"actualInterest":32.88,"expectAmount":32.88,"expectCapital":0,"expectInterest":32.88,"addIntAmount":0.45,"preReapyInterest":0,"overduePunishiint":0,"overdueDays":0,"isCreditTrans":1},{"productId":"aab432601de2469291748d6471544a86","productNm":"车辆抵押企业贷","financialType":1,"investAmount":20000,"expectDate":1517288400000,"periodStr":"110/365","actualDate":null,"actualAmount":32.88,"actualCapital":0,"actualInterest":32.88,"expectAmount":32.88,"expectCapital":0,"expectInterest":32.88,"addIntAmount":0.45,"preReapyInterest":0,"overduePunishiint":0,"overdueDays":0,"isCreditTrans":1}]}
     */

    private int status;
    private String msg;
    /**
     * Stays null until setData is called, so getData().getRecords() throws a NullPointerException
     * on a reply that was never given data.
     */
    private DataBean data;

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

    public static class DataBean {
        /**
         * Stays null until setRecords runs, so an absent list and an empty list are different
         * states and callers must check for null before calling size() or iterating.
         */
        private List<RecordsBean> records;

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * returned list changes this bean.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One row of the list. An unset int or double field reads as 0 and an unset String or
         * Object field reads as null, because the class sets no other defaults.
         */
        public static class RecordsBean {
            /**
             * productId : aab432601de2469291748d6471544a86  产品ID
             * productNm : 车辆抵押企业贷     产品名称
             * financialType : 5           产品类型（1-速贷，5-车e贷，9-车速贷）
             * investAmount : 20000.0       投资金额
             * expectDate : 1517288400000    预计回款日期
             * periodStr : 110/365       期限
             * actualDate : null       实际回款日期
             * actualAmount : 32.88      实际回款金额
             * actualCapital : 0       实际回款本金
             * actualInterest : 32.88      实际回款利息
             * expectAmount : 32.88        预期回款金额
             * expectCapital : 0       预期回款本金
             * expectInterest : 32.88      预期回款利息
             * addIntAmount : 0.45       加息金额
             * preReapyInterest : 0.0        提前还款利息
             * overduePunishiint : 0.0        逾期罚息
             * overdueDays : 0       逾期天数
             * isCreditTrans : 1     是否可以转让：1-可转让，0-不可转让
             */

            private String productId;
            private String productNm;
            /**
             * Accepts any int. The codes listed above are not checked, so an unlisted value such
             * as 3 is stored as is and must be handled by whoever reads it.
             */
            private int financialType;
            private double investAmount;
            /**
             * A long rather than an int because 13-digit values like the one in the sample exceed
             * the int range of about 2.1 billion.
             */
            private long expectDate;
            /**
             * Kept as raw text, such as "110/365". Nothing here splits it into its two numbers, so
             * any parsing is left to the caller of getPeriodStr().
             */
            private String periodStr;
            /**
             * Typed as Object because the sample holds null here. Whatever is set comes back
             * unchanged, so callers must test for null and for the runtime type before using it.
             */
            private Object actualDate;
            /**
             * Each amount is set on its own. Nothing keeps actualAmount equal to actualCapital
             * plus actualInterest as in the sample (0 + 32.88 = 32.88), so a caller that changes
             * one part must also set the total.
             */
            private double actualAmount;
            private double actualCapital;
            private double actualInterest;
            /**
             * The same holds for expectAmount, expectCapital and expectInterest: the three are
             * stored separately and never compared.
             */
            private double expectAmount;
            private double expectCapital;
            private double expectInterest;
            private double addIntAmount;
            private double preReapyInterest;
            private double overduePunishiint;
            private int overdueDays;
            /**
             * Reads 0 when unset, which falls in the non-transferable case of the codes listed
             * above. Only an explicit setIsCreditTrans(1) marks a row as transferable.
             */
            private int isCreditTrans;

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

            public long getExpectDate() {
                return expectDate;
            }

            public void setExpectDate(long expectDate) {
                this.expectDate = expectDate;
            }

            public Object getActualDate() {
                return actualDate;
            }

            /**
             * Stores any object without a type check, so a later cast in a caller fails if a
             * different type was set here.
             */
            public void setActualDate(Object actualDate) {
                this.actualDate = actualDate;
            }

            public String getPeriodStr() {
                return periodStr;
            }

            public void setPeriodStr(String periodStr) {
                this.periodStr = periodStr;
            }

            public double getActualAmount() {
                return actualAmount;
            }

            public void setActualAmount(double actualAmount) {
                this.actualAmount = actualAmount;
            }

            public double getActualCapital() {
                return actualCapital;
            }

            public void setActualCapital(double actualCapital) {
                this.actualCapital = actualCapital;
            }

            public double getActualInterest() {
                return actualInterest;
            }

            public void setActualInterest(double actualInterest) {
                this.actualInterest = actualInterest;
            }

            public double getExpectAmount() {
                return expectAmount;
            }

            public void setExpectAmount(double expectAmount) {
                this.expectAmount = expectAmount;
            }

            public double getExpectCapital() {
                return expectCapital;
            }

            public void setExpectCapital(double expectCapital) {
                this.expectCapital = expectCapital;
            }

            public double getExpectInterest() {
                return expectInterest;
            }

            public void setExpectInterest(double expectInterest) {
                this.expectInterest = expectInterest;
            }

            public double getAddIntAmount() {
                return addIntAmount;
            }

            public void setAddIntAmount(double addIntAmount) {
                this.addIntAmount = addIntAmount;
            }

            public double getPreReapyInterest() {
                return preReapyInterest;
            }

            public void setPreReapyInterest(double preReapyInterest) {
                this.preReapyInterest = preReapyInterest;
            }

            public double getOverduePunishiint() {
                return overduePunishiint;
            }

            public void setOverduePunishiint(double overduePunishiint) {
                this.overduePunishiint = overduePunishiint;
            }

            public int getOverdueDays() {
                return overdueDays;
            }

            public void setOverdueDays(int overdueDays) {
                this.overdueDays = overdueDays;
            }

            public int getIsCreditTrans() {
                return isCreditTrans;
            }

            public void setIsCreditTrans(int isCreditTrans) {
                this.isCreditTrans = isCreditTrans;
            }
        }
    }
}
