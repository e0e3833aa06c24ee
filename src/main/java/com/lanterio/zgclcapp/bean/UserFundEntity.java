package com.lanterio.zgclcapp.bean;

import java.io.Serializable;

/**
 * The user's funds.
 */
public class UserFundEntity {

    private int status;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Passed to the property screens as a Serializable extra.
     */
    public static class DataEntity implements Serializable {

        private double balance;
        private double frzBalance;
        private double withdrawAmt;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getFrzBalance() {
            return frzBalance;
        }

        public void setFrzBalance(double frzBalance) {
            this.frzBalance = frzBalance;
        }

        public double getWithdrawAmt() {
            return withdrawAmt;
        }

        public void setWithdrawAmt(double withdrawAmt) {
            this.withdrawAmt = withdrawAmt;
        }
    }
}
