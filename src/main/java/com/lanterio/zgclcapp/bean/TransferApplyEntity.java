/*
 * Parsed reply describing what a debt transfer would bring. Neither class has setters or
 * value-taking constructors, so fields get their values only when the reply is parsed by
 * reflection; otherwise they stay 0 or null.
 */
package com.lanterio.zgclcapp.bean;

/**
 * What a debt transfer would bring.
 */
public class TransferApplyEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private double transCreditAmt;
        private double creditExpectInterest;
        /**
         * Kept as text, unlike the two numeric amounts, so it is shown exactly as received.
         */
        private String transValidityPeriod;

        public double getTransCreditAmt() {
            return transCreditAmt;
        }

        public double getCreditExpectInterest() {
            return creditExpectInterest;
        }

        public String getTransValidityPeriod() {
            return transValidityPeriod;
        }
    }
}
