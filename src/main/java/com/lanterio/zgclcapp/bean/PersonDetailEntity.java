/*
 * Holds the user's personal details inside data, every one of them as a String, including birthday
 * and monthIncome. Places come as code and name pairs for province, city and area, and so does
 * industry.
 */
package com.lanterio.zgclcapp.bean;

/**
 * The personal details of the user; codes and names are texts.
 */
public class PersonDetailEntity {

    /**
     * Null when the reply has no data object; check it before reading any field.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * gender "1" is male.
     */
    public static class DataEntity {

        /**
         * A String, not a date type, so the text has to be parsed before any date arithmetic.
         */
        private String birthday;
        /**
         * Compare with "1".equals(gender), which gives false instead of throwing when gender is
         * null.
         */
        private String gender;
        /**
         * Each place is a code and a name pair, province with provinceNm, city with cityNm and
         * area with areaNm; the code is the value to send back, the name the text to show.
         */
        private String province;
        private String provinceNm;
        private String city;
        private String cityNm;
        private String area;
        private String areaNm;
        private String address;
        private String qq;
        private String email;
        private String telephone;
        private String workAddress;
        private String education;
        /**
         * industry holds the code and industryNm the text, in the same way as the place pairs.
         */
        private String industry;
        private String industryNm;
        /**
         * A String, so it must be parsed before any sum or comparison as a number, and it may be
         * null.
         */
        private String monthIncome;

        public String getBirthday() {
            return birthday;
        }

        public String getGender() {
            return gender;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceNm() {
            return provinceNm;
        }

        public String getCity() {
            return city;
        }

        public String getCityNm() {
            return cityNm;
        }

        public String getArea() {
            return area;
        }

        public String getAreaNm() {
            return areaNm;
        }

        public String getAddress() {
            return address;
        }

        public String getQq() {
            return qq;
        }

        public String getEmail() {
            return email;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getWorkAddress() {
            return workAddress;
        }

        public String getEducation() {
            return education;
        }

        public String getIndustry() {
            return industry;
        }

        public String getIndustryNm() {
            return industryNm;
        }

        public String getMonthIncome() {
            return monthIncome;
        }
    }
}
