package com.lanterio.zgclcapp.bean;

/**
 * What a debt transfer would bring.
 */
public class TransferApplyEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private double transCreditAmt;
        private double creditExpectInterest;
        private String transValidityPeriod;

        public double getTransCreditAmt() {
            return transCreditAmt;
        }

        public void setTransCreditAmt(double transCreditAmt) {
            this.transCreditAmt = transCreditAmt;
        }

        public double getCreditExpectInterest() {
            return creditExpectInterest;
        }

        public void setCreditExpectInterest(double creditExpectInterest) {
            this.creditExpectInterest = creditExpectInterest;
        }

        public String getTransValidityPeriod() {
            return transValidityPeriod;
        }

        public void setTransValidityPeriod(String transValidityPeriod) {
            this.transValidityPeriod = transValidityPeriod;
        }
    }
}
