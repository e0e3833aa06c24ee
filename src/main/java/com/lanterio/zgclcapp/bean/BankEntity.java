/*
 * Lists the banks, each with code, name, number, unique id, logo address and limits as strings.
 * The list is read from a field named dataEntities, so a name-based deserializer fills it only
 * from a key with that name.
 */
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

    public static class DataEntity {

        private String bankCd;
        private String bankNm;
        private String bankNo;
        private String bankUniqueId;
        private String logoUrl;
        /**
         * The limits are strings and need parsing before any numeric comparison.
         */
        private String singleLimit;
        private String dailyLimit;

        public String getBankCd() {
            return bankCd;
        }

        public String getBankNm() {
            return bankNm;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankUniqueId() {
            return bankUniqueId;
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
