/*
 * Holds the user's account information inside data: phone, email, idCard and realNm, all as
 * Strings that stay null when the reply leaves them out.
 */
package com.lanterio.zgclcapp.bean;

/**
 * The account information of the user.
 */
public class PersonInfoEntity {

    /**
     * Null when the reply has no data object.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String phone;
        private String email;
        private String idCard;
        private String realNm;

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getRealNm() {
            return realNm;
        }
    }
}
