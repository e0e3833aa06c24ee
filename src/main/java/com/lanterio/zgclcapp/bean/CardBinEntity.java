package com.lanterio.zgclcapp.bean;

/**
 * The bank a card number belongs to.
 */
public class CardBinEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String bankNm;
        private String bankNo;
        private String bankUniqueId;
        private String bankCd;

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

        public String getBankCd() {
            return bankCd;
        }

        public void setBankCd(String bankCd) {
            this.bankCd = bankCd;
        }
    }
}
