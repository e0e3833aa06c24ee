package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The banks a personal account can bind a card of.
 */
public class BankEntity {

    private List<DataEntity> dataEntities;

    public List<DataEntity> getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(List<DataEntity> dataEntities) {
        this.dataEntities = dataEntities;
    }

    public static class DataEntity {

        private String bankCd;
        private String bankNm;
        private String bankNo;
        private String bankUniqueId;
        private String logoUrl;
        private String singleLimit;
        private String dailyLimit;

        public String getBankCd() {
            return bankCd;
        }

        public void setBankCd(String bankCd) {
            this.bankCd = bankCd;
        }

        public String getBankNm() {
            return bankNm;
        }

        public void setBankNm(String bankNm) {
            this.bankNm = bankNm;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getBankUniqueId() {
            return bankUniqueId;
        }

        public void setBankUniqueId(String bankUniqueId) {
            this.bankUniqueId = bankUniqueId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getSingleLimit() {
            return singleLimit;
        }

        public void setSingleLimit(String singleLimit) {
            this.singleLimit = singleLimit;
        }

        public String getDailyLimit() {
            return dailyLimit;
        }

        public void setDailyLimit(String dailyLimit) {
            this.dailyLimit = dailyLimit;
        }
    }
}
