package com.lanterio.zgclcapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Detail of a loan application.
 */
public class RecommandDetailEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Goes to the application detail screen as a Parcelable extra; keep the Parcel order in step with
     * the fields. borrowType "1" is a company loan.
     */
    public static class DataEntity implements Parcelable {

        private String applyCd;
        private long applyTime;
        private String borrowType;
        private double borrowAmount;
        private int period;
        private int status;
        private String companyNm;
        private String organizationCd;
        private String legalRepresentative;
        private String mobile;
        private String contact;
        private String contactPhone;
        private String manageBusiness;
        private String enQualification;
        private String address;
        private String promotionId;
        private String remark;
        private String safeguards;
        private String safeguardDesc;

        public DataEntity() {
        }

        public String getApplyCd() {
            return applyCd;
        }

        public void setApplyCd(String applyCd) {
            this.applyCd = applyCd;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(long applyTime) {
            this.applyTime = applyTime;
        }

        public String getBorrowType() {
            return borrowType;
        }

        public void setBorrowType(String borrowType) {
            this.borrowType = borrowType;
        }

        public double getBorrowAmount() {
            return borrowAmount;
        }

        public void setBorrowAmount(double borrowAmount) {
            this.borrowAmount = borrowAmount;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCompanyNm() {
            return companyNm;
        }

        public void setCompanyNm(String companyNm) {
            this.companyNm = companyNm;
        }

        public String getOrganizationCd() {
            return organizationCd;
        }

        public void setOrganizationCd(String organizationCd) {
            this.organizationCd = organizationCd;
        }

        public String getLegalRepresentative() {
            return legalRepresentative;
        }

        public void setLegalRepresentative(String legalRepresentative) {
            this.legalRepresentative = legalRepresentative;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getManageBusiness() {
            return manageBusiness;
        }

        public void setManageBusiness(String manageBusiness) {
            this.manageBusiness = manageBusiness;
        }

        public String getEnQualification() {
            return enQualification;
        }

        public void setEnQualification(String enQualification) {
            this.enQualification = enQualification;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSafeguards() {
            return safeguards;
        }

        public void setSafeguards(String safeguards) {
            this.safeguards = safeguards;
        }

        public String getSafeguardDesc() {
            return safeguardDesc;
        }

        public void setSafeguardDesc(String safeguardDesc) {
            this.safeguardDesc = safeguardDesc;
        }

        protected DataEntity(Parcel in) {
            applyCd = in.readString();
            applyTime = in.readLong();
            borrowType = in.readString();
            borrowAmount = in.readDouble();
            period = in.readInt();
            status = in.readInt();
            companyNm = in.readString();
            organizationCd = in.readString();
            legalRepresentative = in.readString();
            mobile = in.readString();
            contact = in.readString();
            contactPhone = in.readString();
            manageBusiness = in.readString();
            enQualification = in.readString();
            address = in.readString();
            promotionId = in.readString();
            remark = in.readString();
            safeguards = in.readString();
            safeguardDesc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(applyCd);
            dest.writeLong(applyTime);
            dest.writeString(borrowType);
            dest.writeDouble(borrowAmount);
            dest.writeInt(period);
            dest.writeInt(status);
            dest.writeString(companyNm);
            dest.writeString(organizationCd);
            dest.writeString(legalRepresentative);
            dest.writeString(mobile);
            dest.writeString(contact);
            dest.writeString(contactPhone);
            dest.writeString(manageBusiness);
            dest.writeString(enQualification);
            dest.writeString(address);
            dest.writeString(promotionId);
            dest.writeString(remark);
            dest.writeString(safeguards);
            dest.writeString(safeguardDesc);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
