/*
 * Holds repayment details for one product: a wrapper with status, message, url and error values
 * around a DataBean. DataBean carries amounts, period counters and overdue figures. It also holds
 * a PreRepaymentMDtoBean with an int status and an audit opinion, and a list of RepaymentListBean
 * entries, each with a period, date, amount, fee and two status codes. All levels are plain getter
 * and setter holders with no computed values, and none implements Parcelable.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * 还款详情
 */

public class PaybackDetailEntiy {

    /**
     * Any int is accepted. Its meaning is not defined by this class.
     */
    private int status;
    private String msg;
    /**
     * Null until setData runs, so callers must check it before reading any repayment detail.
     */
    private DataBean data;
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
     * Counters and amounts are stored independently. With totalPeriod 12 and repayedPeriod 5,
     * nothing derives 7 remaining periods or checks currentRepayPeriod against them. Likewise,
     * repayedAmount plus unRepayeAmount is never compared with borrowAmont.
     */
    public static class DataBean {
        //   产品id
        private String productId;
        //   产品名称
        private String productNm;
        //   项目编号
        private String productCd;
        //   项目类型
        private int financialType;
        //   标的金额
        private double borrowAmont;
        //   还款方式名称
        private String repayMethodName;
        //    放款时间
        private long loanTime;
        //  总期数
        private int totalPeriod;
        //  已还期数
        private int repayedPeriod;
        //   已还金额
        private double repayedAmount;
        //   未还金额
        private double unRepayeAmount;
        //   滞纳金
        private double overdueFee;
        //   逾期天数
        private int overdueDays;
        //   当前期数
        private int currentRepayPeriod;
        //   提前还款次数
        private int isPrepaymentNum;
        //  提前还款信息dto
        private PreRepaymentMDtoBean preRepaymentMDto;
        //  还款计划list
        private List<RepaymentListBean> repaymentList;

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

        public String getProductCd() {
            return productCd;
        }

        public void setProductCd(String productCd) {
            this.productCd = productCd;
        }

        public int getFinancialType() {
            return financialType;
        }

        public void setFinancialType(int financialType) {
            this.financialType = financialType;
        }

        public double getBorrowAmont() {
            return borrowAmont;
        }

        public void setBorrowAmont(double borrowAmont) {
            this.borrowAmont = borrowAmont;
        }

        public String getRepayMethodName() {
            return repayMethodName;
        }

        public void setRepayMethodName(String repayMethodName) {
            this.repayMethodName = repayMethodName;
        }

        public long getLoanTime() {
            return loanTime;
        }

        public void setLoanTime(long loanTime) {
            this.loanTime = loanTime;
        }

        public int getTotalPeriod() {
            return totalPeriod;
        }

        public void setTotalPeriod(int totalPeriod) {
            this.totalPeriod = totalPeriod;
        }

        public int getRepayedPeriod() {
            return repayedPeriod;
        }

        public void setRepayedPeriod(int repayedPeriod) {
            this.repayedPeriod = repayedPeriod;
        }

        public double getRepayedAmount() {
            return repayedAmount;
        }

        public void setRepayedAmount(double repayedAmount) {
            this.repayedAmount = repayedAmount;
        }

        public double getUnRepayeAmount() {
            return unRepayeAmount;
        }

        public void setUnRepayeAmount(double unRepayeAmount) {
            this.unRepayeAmount = unRepayeAmount;
        }

        public double getOverdueFee() {
            return overdueFee;
        }

        public void setOverdueFee(double overdueFee) {
            this.overdueFee = overdueFee;
        }

        public int getOverdueDays() {
            return overdueDays;
        }

        public void setOverdueDays(int overdueDays) {
            this.overdueDays = overdueDays;
        }

        public int getCurrentRepayPeriod() {
            return currentRepayPeriod;
        }

        public void setCurrentRepayPeriod(int currentRepayPeriod) {
            this.currentRepayPeriod = currentRepayPeriod;
        }

        public int getIsPrepaymentNum() {
            return isPrepaymentNum;
        }

        public void setIsPrepaymentNum(int isPrepaymentNum) {
            this.isPrepaymentNum = isPrepaymentNum;
        }

        /**
         * Null when never set, so check it before reading its status or audit opinion.
         */
        public PreRepaymentMDtoBean getPreRepaymentMDto() {
            return preRepaymentMDto;
        }

        public void setPreRepaymentMDto(PreRepaymentMDtoBean preRepaymentMDto) {
            this.preRepaymentMDto = preRepaymentMDto;
        }

        /**
         * Returns the stored list reference itself, or null if none was set. Edits through it
         * change this object's list.
         */
        public List<RepaymentListBean> getRepaymentList() {
            return repaymentList;
        }

        public void setRepaymentList(List<RepaymentListBean> repaymentList) {
            this.repaymentList = repaymentList;
        }

        /**
         * A nested holder with two fields. Its int status is separate from both the wrapper status
         * and the entry statuses, and nothing here maps it to a meaning.
         */
        public static class PreRepaymentMDtoBean {
            //  状态
            private int status;
            //  审核意见
            private String auditOpinion;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getAuditOpinion() {
                return auditOpinion;
            }

            public void setAuditOpinion(String auditOpinion) {
                this.auditOpinion = auditOpinion;
            }
        }

        public static class RepaymentListBean {
            private String trackId;
            private int period;
            /**
             * Stored as a raw long and returned unchanged, with no conversion or unit check.
             */
            private long repayDate;
            private double repayAmount;
            /**
             * This per-entry fee is separate from DataBean's overdueFee, and the entries are never
             * summed into that total.
             */
            private double overdueFee;
            /**
             * status and repayStatus are two independent ints, and no code here relates one to the
             * other.
             */
            private int status;
            private int repayStatus;

            public String getTrackId() {
                return trackId;
            }

            public void setTrackId(String trackId) {
                this.trackId = trackId;
            }

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public long getRepayDate() {
                return repayDate;
            }

            public void setRepayDate(long repayDate) {
                this.repayDate = repayDate;
            }

            public double getRepayAmount() {
                return repayAmount;
            }

            public void setRepayAmount(double repayAmount) {
                this.repayAmount = repayAmount;
            }

            public double getOverdueFee() {
                return overdueFee;
            }

            public void setOverdueFee(double overdueFee) {
                this.overdueFee = overdueFee;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getRepayStatus() {
                return repayStatus;
            }

            /**
             * Any int is stored, and entries in the list are not checked against each other for
             * duplicate periods or ordering.
             */
            public void setRepayStatus(int repayStatus) {
                this.repayStatus = repayStatus;
            }
        }
    }
}
