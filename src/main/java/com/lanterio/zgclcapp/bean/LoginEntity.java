/*
 * Wraps the member data returned after login: memberId, memberKind, realCd, investorAccountCd and
 * a list of accounts, each holding only an accountType string. accountType is text rather than a
 * number, so checks against it need string comparison.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * Reply of a login: who the member is and its accounts.
 */
public class LoginEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * memberKind 1 is a company member.
     */
    public static class DataEntity {

        private String memberId;
        private int memberKind;
        private String realCd;
        private String investorAccountCd;
        /**
         * Null when unset, so a scan for an account type needs a null check first.
         */
        private List<AccountsEntity> accounts;

        public String getMemberId() {
            return memberId;
        }

        public int getMemberKind() {
            return memberKind;
        }

        public String getRealCd() {
            return realCd;
        }

        public String getInvestorAccountCd() {
            return investorAccountCd;
        }

        public List<AccountsEntity> getAccounts() {
            return accounts;
        }

        public static class AccountsEntity {

            private String accountType;

            public String getAccountType() {
                return accountType;
            }
        }
    }
}
