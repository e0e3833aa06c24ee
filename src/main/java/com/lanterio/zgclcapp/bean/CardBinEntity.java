/*
 * One bank lookup result under data; getData is null when the reply has none, so check it before
 * reading the fields.
 */
package com.lanterio.zgclcapp.bean;

/**
 * The bank a card number belongs to.
 */
public class CardBinEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String bankNm;
        private String bankNo;
        private String bankUniqueId;
        private String bankCd;

        public String getBankNm() {
            return bankNm;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankUniqueId() {
            return bankUniqueId;
        }

        public String getBankCd() {
            return bankCd;
        }
    }
}
