package com.lanterio.zgclcapp.bean;

/**
 * The account information of the user.
 */
public class PersonInfoEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String phone;
        private String email;
        private String idCard;
        private String realNm;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getRealNm() {
            return realNm;
        }

        public void setRealNm(String realNm) {
            this.realNm = realNm;
        }
    }
}
