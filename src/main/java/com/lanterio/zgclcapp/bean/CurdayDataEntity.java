/*
 * Carries a response envelope of int status and error, a message and a url, around a nested
 * DataEntity whose values are all Strings. These are day- and month-level amounts, capital and
 * interest figures, product counts, and a date split into year, month and day strings. Nothing
 * here parses or validates them, so callers turn the strings into numbers or dates themselves and
 * must allow for null. The outer fields match the shape of AccountPropertyEntity's wrapper, but
 * neither class in this file is Parcelable.
 */
package com.lanterio.zgclcapp.bean;

public class CurdayDataEntity {

    private int status;
    private String msg;

    /**
     * Null until setData is called; callers of getData need a null check before reading any
     * figure.
     */
    private DataEntity data;
    private String url;
    /**
     * status and error read 0 if never set.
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

    /**
     * Every amount and count is a String, so adding two of them with + concatenates instead of
     * summing; for example, "1" + "2" gives "12", not 3.
     */
    public static class DataEntity {
        /**
         * The day and dayR fields are separate values; nothing here derives one from another or
         * checks that a total equals capital plus interest.
         */
        private String dayReturnCapital;
        private String monUreceiveCapital;
        private String monUreceiveInterest;
        private String dayReturnInterest;
        private String monReceivedInterest;
        private String repayDay;
        private String dayRTotalAmount;
        private String dayRReturnInterest;
        private String monReceivedCapital;
        /**
         * repayYear, repayMonth and repayDay are separate strings; combining them into a date is
         * left to callers, and any of them may be null.
         */
        private String repayYear;
        private String monTotalAmount;
        private String dayRReturnCapital;
        private String dayTotalAmount;
        private String dayRProductNum;
        private String dayProductNum;
        private String repayMonth;

        public String getDayRProductNum() {
            return dayRProductNum;
        }

        public void setDayRProductNum(String dayRProductNum) {
            this.dayRProductNum = dayRProductNum;
        }

        public String getDayRReturnCapital() {
            return dayRReturnCapital;
        }

        public void setDayRReturnCapital(String dayRReturnCapital) {
            this.dayRReturnCapital = dayRReturnCapital;
        }

        public String getDayRReturnInterest() {
            return dayRReturnInterest;
        }

        public void setDayRReturnInterest(String dayRReturnInterest) {
            this.dayRReturnInterest = dayRReturnInterest;
        }

        public String getDayRTotalAmount() {
            return dayRTotalAmount;
        }

        public void setDayRTotalAmount(String dayRTotalAmount) {
            this.dayRTotalAmount = dayRTotalAmount;
        }

        public String getDayProductNum() {
            return dayProductNum;
        }

        public void setDayProductNum(String dayProductNum) {
            this.dayProductNum = dayProductNum;
        }

        public String getDayReturnCapital() {
            return dayReturnCapital;
        }

        public void setDayReturnCapital(String dayReturnCapital) {
            this.dayReturnCapital = dayReturnCapital;
        }

        public String getDayReturnInterest() {
            return dayReturnInterest;
        }

        public void setDayReturnInterest(String dayReturnInterest) {
            this.dayReturnInterest = dayReturnInterest;
        }

        public String getDayTotalAmount() {
            return dayTotalAmount;
        }

        public void setDayTotalAmount(String dayTotalAmount) {
            this.dayTotalAmount = dayTotalAmount;
        }

        public String getMonProductNum() {
            return monProductNum;
        }

        public void setMonProductNum(String monProductNum) {
            this.monProductNum = monProductNum;
        }

        /**
         * Declared after its accessors, which Java allows because methods can use a field declared
         * later in the class body; moving it changes nothing.
         */
        private String monProductNum;

        public String getMonReceivedCapital() {
            return monReceivedCapital;
        }

        public void setMonReceivedCapital(String monReceivedCapital) {
            this.monReceivedCapital = monReceivedCapital;
        }

        public String getMonReceivedInterest() {
            return monReceivedInterest;
        }

        public void setMonReceivedInterest(String monReceivedInterest) {
            this.monReceivedInterest = monReceivedInterest;
        }

        public String getMonUreceiveCapital() {
            return monUreceiveCapital;
        }

        public void setMonUreceiveCapital(String monUreceiveCapital) {
            this.monUreceiveCapital = monUreceiveCapital;
        }

        public String getMonUreceiveInterest() {
            return monUreceiveInterest;
        }

        public void setMonUreceiveInterest(String monUreceiveInterest) {
            this.monUreceiveInterest = monUreceiveInterest;
        }

        public String getMonTotalAmount() {
            return monTotalAmount;
        }

        public void setMonTotalAmount(String monTotalAmount) {
            this.monTotalAmount = monTotalAmount;
        }


        public String getRepayYear() {
            return repayYear;
        }

        public void setRepayYear(String repayYear) {
            this.repayYear = repayYear;
        }

        public String getRepayMonth() {
            return repayMonth;
        }

        public void setRepayMonth(String repayMonth) {
            this.repayMonth = repayMonth;
        }

        public String getRepayDay() {
            return repayDay;
        }

        public void setRepayDay(String repayDay) {
            this.repayDay = repayDay;
        }
    }
}
