/*
 * Reply holding the user's funds: a status code and a data entity with balance, frzBalance and
 * withdrawAmt as doubles. Only the inner entity implements Serializable, because it is the part
 * that travels between screens; the outer wrapper does not.
 */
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

    public DataEntity getData() {
        return data;
    }

    /**
     * Passed to the property screens as a Serializable extra.
     */
    public static class DataEntity implements Serializable {

        /**
         * Primitive fields read as 0 when the reply omits them, so a missing amount cannot be told
         * apart from a real zero.
         */
        private double balance;
        private double frzBalance;
        private double withdrawAmt;

        public double getBalance() {
            return balance;
        }

        public double getFrzBalance() {
            return frzBalance;
        }

        public double getWithdrawAmt() {
            return withdrawAmt;
        }
    }
}
