/*
 * Lists calendar days under data, each with year, month and day as separate strings plus a flag.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * Days of the repayment calendar that have repayments.
 */
public class CalenderEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * flag "0" or "1" tells which kind of mark the day gets.
     */
    public static class DataEntity {

        /**
         * Year, month and day come as separate strings; a caller must parse them to build a date,
         * and no range check happens here.
         */
        private String repayYear;
        private String repayMonth;
        private String repayDay;
        /**
         * A String, so compare it with equals rather than ==.
         */
        private String flag;

        public String getRepayYear() {
            return repayYear;
        }

        public String getRepayMonth() {
            return repayMonth;
        }

        public String getRepayDay() {
            return repayDay;
        }

        public String getFlag() {
            return flag;
        }
    }
}
