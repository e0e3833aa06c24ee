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

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * memberKind 1 is a company member.
     */
    public static class DataEntity {

        private String memberId;
        private int memberKind;
        private String realCd;
        private String investorAccountCd;
        private List<AccountsEntity> accounts;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public int getMemberKind() {
            return memberKind;
        }

        public void setMemberKind(int memberKind) {
            this.memberKind = memberKind;
        }

        public String getRealCd() {
            return realCd;
        }

        public void setRealCd(String realCd) {
            this.realCd = realCd;
        }

        public String getInvestorAccountCd() {
            return investorAccountCd;
        }

        public void setInvestorAccountCd(String investorAccountCd) {
            this.investorAccountCd = investorAccountCd;
        }

        public List<AccountsEntity> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<AccountsEntity> accounts) {
            this.accounts = accounts;
        }

        public static class AccountsEntity {

            private String accountType;

            public String getAccountType() {
                return accountType;
            }

            public void setAccountType(String accountType) {
                this.accountType = accountType;
            }
        }
    }
}
