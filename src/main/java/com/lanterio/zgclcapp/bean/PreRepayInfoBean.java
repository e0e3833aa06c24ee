/*
 * Holds a pre-repayment quote as a response envelope: a status code, a message, a url and an error
 * code wrapped around a nested DataBean of amounts. There is no logic here. Each getter returns
 * whatever its setter last stored. A field that was never set keeps Java's default, which is 0 for
 * the ints and null for the strings and for data.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Nothing in this class creates a DataBean, so getData returns null until setData is called, and
 * callers must check for null before reading any amount.
 */
public class PreRepayInfoBean {


    private DataBean data;
    /**
     * status and error are separate ints, and nothing here ties them together. An unset one reads
     * as 0, so 0 cannot be told apart from a value that was never sent.
     */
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
     * Every amount and count is held as a String, so no arithmetic or rounding happens here. A
     * caller that sums or compares these values must parse them first and must handle null or
     * non-numeric text.
     */
    public static class DataBean {

        private String actualData;
        private String interest;
        private String interestToInvestor;
        private String interestToPlatform;
        private String totalDefaultInterest;
        private String capital;
        private String overdueInterest;
        private String totalRepayAmount;
        /**
         * This is text rather than an int even though it holds a count of periods. Parse it before
         * using it as a number.
         */
        private String noRepayPeriods;

        public String getActualData() {
            return actualData;
        }

        public void setActualData(String actualData) {
            this.actualData = actualData;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getInterestToInvestor() {
            return interestToInvestor;
        }

        public void setInterestToInvestor(String interestToInvestor) {
            this.interestToInvestor = interestToInvestor;
        }

        public String getInterestToPlatform() {
            return interestToPlatform;
        }

        public void setInterestToPlatform(String interestToPlatform) {
            this.interestToPlatform = interestToPlatform;
        }

        public String getTotalDefaultInterest() {
            return totalDefaultInterest;
        }

        public void setTotalDefaultInterest(String totalDefaultInterest) {
            this.totalDefaultInterest = totalDefaultInterest;
        }

        public String getCapital() {
            return capital;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }

        public String getOverdueInterest() {
            return overdueInterest;
        }

        public void setOverdueInterest(String overdueInterest) {
            this.overdueInterest = overdueInterest;
        }

        public String getTotalRepayAmount() {
            return totalRepayAmount;
        }

        public void setTotalRepayAmount(String totalRepayAmount) {
            this.totalRepayAmount = totalRepayAmount;
        }

        public String getNoRepayPeriods() {
            return noRepayPeriods;
        }

        public void setNoRepayPeriods(String noRepayPeriods) {
            this.noRepayPeriods = noRepayPeriods;
        }
    }
}
