package com.lanterio.zgclcapp.bean;

/**
 * The personal details of the user; codes and names are texts.
 */
public class PersonDetailEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * gender "1" is male.
     */
    public static class DataEntity {

        private String birthday;
        private String gender;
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
        private String industry;
        private String industryNm;
        private String monthIncome;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceNm() {
            return provinceNm;
        }

        public void setProvinceNm(String provinceNm) {
            this.provinceNm = provinceNm;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityNm() {
            return cityNm;
        }

        public void setCityNm(String cityNm) {
            this.cityNm = cityNm;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAreaNm() {
            return areaNm;
        }

        public void setAreaNm(String areaNm) {
            this.areaNm = areaNm;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getWorkAddress() {
            return workAddress;
        }

        public void setWorkAddress(String workAddress) {
            this.workAddress = workAddress;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getIndustryNm() {
            return industryNm;
        }

        public void setIndustryNm(String industryNm) {
            this.industryNm = industryNm;
        }

        public String getMonthIncome() {
            return monthIncome;
        }

        public void setMonthIncome(String monthIncome) {
            this.monthIncome = monthIncome;
        }
    }
}
