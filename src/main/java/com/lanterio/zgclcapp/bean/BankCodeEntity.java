/*
 * Lists the bound cards under data. Each entry carries card, bank, branch, province and city
 * details, keeping names (…Nm) and numbers (…No) as separate strings. All fields are read-only,
 * filled from the reply.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The bank cards bound to the account.
 */
public class BankCodeEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Three separate identifiers, bankCardId, bankCode and bankUniqueId, are kept as given;
         * this class never maps one to another.
         */
        private String bankCardId;
        private String bankCode;
        private String bankNm;
        private String bankNo;
        private String bankPhone;
        private String bankUniqueId;
        private String branchNm;
        private String branchNo;
        private String provinceNm;
        private String provinceNo;
        private String cityNm;
        private String cityNo;
        /**
         * Only the address string is held; loading the image is up to the caller.
         */
        private String logoUrl;
        /**
         * Both limits are strings, so a caller must parse them before comparing them with an
         * amount, and they may be null.
         */
        private String singleLimit;
        private String dailyLimit;

        public String getBankCardId() {
            return bankCardId;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankNm() {
            return bankNm;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankPhone() {
            return bankPhone;
        }

        public String getBankUniqueId() {
            return bankUniqueId;
        }

        public String getBranchNm() {
            return branchNm;
        }

        public String getBranchNo() {
            return branchNo;
        }

        public String getProvinceNm() {
            return provinceNm;
        }

        public String getProvinceNo() {
            return provinceNo;
        }

        public String getCityNm() {
            return cityNm;
        }

        public String getCityNo() {
            return cityNo;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getSingleLimit() {
            return singleLimit;
        }

        public String getDailyLimit() {
            return dailyLimit;
        }
    }
}
