/*
 * Holds the detail of one loan application inside data, with its amount, period, status, company
 * and contact fields and a few texts. DataEntity can be flattened into a Parcel and rebuilt from
 * one, so it can travel between screens. The Parcel constructor and writeToParcel must keep the
 * same field order and the same read and write types.
 */
package com.lanterio.zgclcapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Detail of a loan application.
 */
public class RecommandDetailEntity {

    /**
     * Null when the reply has no data object.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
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

        /**
         * Needed because declaring the Parcel constructor removes Java's default no-argument
         * constructor; it leaves every field at null, 0 or 0.0.
         */
        public DataEntity() {
        }

        public String getApplyCd() {
            return applyCd;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public String getBorrowType() {
            return borrowType;
        }

        public double getBorrowAmount() {
            return borrowAmount;
        }

        public int getPeriod() {
            return period;
        }

        public int getStatus() {
            return status;
        }

        public String getCompanyNm() {
            return companyNm;
        }

        public String getOrganizationCd() {
            return organizationCd;
        }

        public String getLegalRepresentative() {
            return legalRepresentative;
        }

        public String getMobile() {
            return mobile;
        }

        public String getContact() {
            return contact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getManageBusiness() {
            return manageBusiness;
        }

        public String getEnQualification() {
            return enQualification;
        }

        public String getAddress() {
            return address;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public String getRemark() {
            return remark;
        }

        public String getSafeguards() {
            return safeguards;
        }

        public String getSafeguardDesc() {
            return safeguardDesc;
        }

        /**
         * Reads in exactly the order writeToParcel writes: applyCd, applyTime, borrowType,
         * borrowAmount, period, status, then the thirteen Strings. Parcel values carry no names,
         * so swapping two lines, or one type such as readInt for the readLong of applyTime, shifts
         * every later field or mixes up their values.
         */
        protected DataEntity(Parcel in) {
            // readString gives back null for a String that was written as null, so null fields
            // survive the round trip.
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

        /**
         * Any field added to the class must be written here and read in the constructor at the
         * same position, or it is lost or misread on the other side.
         */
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

        /**
         * 0 tells Android that the Parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this by the name CREATOR when it rebuilds the object, so the field must
         * stay public, static, final and named exactly this.
         */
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
