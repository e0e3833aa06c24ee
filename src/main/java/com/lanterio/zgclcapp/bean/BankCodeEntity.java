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

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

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
        private String logoUrl;
        private String singleLimit;
        private String dailyLimit;

        public String getBankCardId() {
            return bankCardId;
        }

        public void setBankCardId(String bankCardId) {
            this.bankCardId = bankCardId;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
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

        public String getBankPhone() {
            return bankPhone;
        }

        public void setBankPhone(String bankPhone) {
            this.bankPhone = bankPhone;
        }

        public String getBankUniqueId() {
            return bankUniqueId;
        }

        public void setBankUniqueId(String bankUniqueId) {
            this.bankUniqueId = bankUniqueId;
        }

        public String getBranchNm() {
            return branchNm;
        }

        public void setBranchNm(String branchNm) {
            this.branchNm = branchNm;
        }

        public String getBranchNo() {
            return branchNo;
        }

        public void setBranchNo(String branchNo) {
            this.branchNo = branchNo;
        }

        public String getProvinceNm() {
            return provinceNm;
        }

        public void setProvinceNm(String provinceNm) {
            this.provinceNm = provinceNm;
        }

        public String getProvinceNo() {
            return provinceNo;
        }

        public void setProvinceNo(String provinceNo) {
            this.provinceNo = provinceNo;
        }

        public String getCityNm() {
            return cityNm;
        }

        public void setCityNm(String cityNm) {
            this.cityNm = cityNm;
        }

        public String getCityNo() {
            return cityNo;
        }

        public void setCityNo(String cityNo) {
            this.cityNo = cityNo;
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
