/*
 * Holds a company's identifiers and three phone numbers, each phone paired with a separate code
 * string, plus a member id and realCd. All fields are Strings with plain getters and setters and
 * no validation, so each stays null until set. It is not Parcelable and does no checks between a
 * phone and its code.
 */
package com.lanterio.zgclcapp.bean;

public class CompanyInfoEntity {

        /**
         * companyCd:统一社会信用
         * companyNm:公司名称
         * memberId:会员id
         * operatorPhone:1s审核手机
         * reviewerPhone1:二审审核手机
         * reviewerPhone2:三审审核手机
         */

        private String companyCd;
        private String companyNm;
        private String memberId;
        private String operatorPhone;
        /**
         * operatorPhoneCode, reviewerPhone1Code and reviewerPhone2Code sit beside the matching
         * phone fields but are set independently, so a phone can change while its code keeps an
         * old value.
         */
        private String operatorPhoneCode;
        private String realCd;
        private String reviewerPhone1;
        private String reviewerPhone1Code;
        private String reviewerPhone2;
        private String reviewerPhone2Code;

        /**
         * Accessor order differs from field order, with the memberId accessors first; order has no
         * effect because nothing here serialises fields by position.
         */
        public String getMemberId() {
                return memberId;
        }

        public void setMemberId(String memberId) {
                this.memberId = memberId;
        }

        public String getCompanyCd() {
                return companyCd;
        }

        public void setCompanyCd(String companyCd) {
                this.companyCd = companyCd;
        }

        public String getCompanyNm() {
                return companyNm;
        }

        public void setCompanyNm(String companyNm) {
                this.companyNm = companyNm;
        }

        public String getOperatorPhone() {
                return operatorPhone;
        }

        public void setOperatorPhone(String operatorPhone) {
                this.operatorPhone = operatorPhone;
        }

        public String getReviewerPhone1() {
                return reviewerPhone1;
        }

        public void setReviewerPhone1(String reviewerPhone1) {
                this.reviewerPhone1 = reviewerPhone1;
        }

        public String getReviewerPhone2() {
                return reviewerPhone2;
        }

        public void setReviewerPhone2(String reviewerPhone2) {
                this.reviewerPhone2 = reviewerPhone2;
        }

        public String getOperatorPhoneCode() {
                return operatorPhoneCode;
        }

        public void setOperatorPhoneCode(String operatorPhoneCode) {
                this.operatorPhoneCode = operatorPhoneCode;
        }

        public String getReviewerPhone1Code() {
                return reviewerPhone1Code;
        }

        public void setReviewerPhone1Code(String reviewerPhone1Code) {
                this.reviewerPhone1Code = reviewerPhone1Code;
        }

        public String getReviewerPhone2Code() {
                return reviewerPhone2Code;
        }

        public void setReviewerPhone2Code(String reviewerPhone2Code) {
                this.reviewerPhone2Code = reviewerPhone2Code;
        }

        /**
         * Setters keep references as passed, so an empty string and null are both stored
         * unchanged.
         */
        public String getRealCd() {
                return realCd;
        }

        public void setRealCd(String realCd) {
                this.realCd = realCd;
        }
}
