/*
 * Holds the reply of opening the depository account, whose only content is the accountCd inside
 * data.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply of opening the depository account.
 */
public class OpenAccountEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Null when the reply has no data or leaves the code out.
         */
        private String accountCd;

        public String getAccountCd() {
            return accountCd;
        }
    }
}
