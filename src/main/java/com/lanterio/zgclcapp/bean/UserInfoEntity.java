/*
 * Carries a server reply: a status code, message, link and error code wrapping one DataEntity
 * payload of member, company, bank and review details. DataEntity implements Parcelable so the
 * payload can be put in an Android Parcel. Its writeToParcel and its Parcel constructor must
 * handle the same fields in the same sequence, and CREATOR ties the constructor to the platform's
 * unparceling. The outer class has only fields and accessors and is not Parcelable, so only the
 * nested payload can go into a Parcel on its own.
 */
package com.lanterio.zgclcapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Envelope fields stay at Java defaults (0 or null) until their setters run; getData() returns
 * null when no payload was set.
 */
public class UserInfoEntity {

    private int status;
    private String msg;
    private DataEntity data;
    /** 请求结果的连接地址 */
    private String url;
    /**
     * Kept apart from status: both are plain ints with no shown meaning attached, and neither is
     * checked here.
     */
    private int error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * Payload object; every instance field below is carried through a Parcel by writeToParcel and
     * read back by the Parcel constructor.
     */
    public static class DataEntity implements Parcelable {

        /**
         * The platform looks this field up by the exact name CREATOR, as a public static final
         * member, when rebuilding a DataEntity from a Parcel.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                // Delegates to the protected constructor, which consumes values from the parcel's
                // current read position onward.
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                // Returns an array of the requested length filled with nulls; callers fill the
                // slots.
                return new DataEntity[size];
            }
        };

        private int level; // 0公司级别 1个人级别
        private String legalPerson; // 公司法人
        private String companyAddress; // 公司地址
        private String contactNm; // 公司联系人
        private String contactPhone; // 公司联系人电话
        private String companyLicence; // 公司营业执照
        private String qualification; // 资质
        private String ltd; //清算行大额支付系统行号
        private String bankAccount;// 对公账户账号
        private String eAccountNo;// 恒丰用户号
        /**
         * Stored and parceled as an int, not a boolean, so any integer value survives a round trip
         * unchanged.
         */
        private int isActivate;
        private String memberId;
        private int memberKind;
        private String phone;
        private String realCd;
        private String realNm;
        private String companyNm;
        private String companyCd;
        private String promotionId;
        private String lastloginip;
        /** 身份证号  */
        private String idCard;
        /** 是否经纪人  */
        private boolean isBroker;
        private int auditType;
        /** 企业财务审核人数  */
        private int operateNum;
        /** 审核人1  */
        private String reviewer1;
        /** 审核人1电话  */
        private String reviewerPhone1;
        /** 审核人2  */
        private String reviewer2;
        /** 审核人2电话  */
        private String reviewerPhone2;

        /** 当前审核  */
        private String operator;
        /** 当前审核电话  */
        private String operatorPhone;


        /** 企业待审核时展示的待审核用户昵称  */
        private String account;
        /** 用户类型注册/交易  */
        private String customResultNm;
        /** 新手开关  */
        private boolean isNew;
        /**
         * An int flag like isActivate, written with writeInt and read with readInt.
         */
        private  int isAllowFinance;
        /** 消息管理  */
        private  int newnotice;
        private  String email;
        /**
         * Last value in both parcel methods, so a new field appended to the parcel must go after
         * it in both places.
         */
        private String id;

        public String getCompanyLicence() {
            return companyLicence;
        }

        public void setCompanyLicence(String companyLicence) {
            this.companyLicence = companyLicence;
        }

        /**
         * Leaves every String null, every int 0 and both booleans false.
         */
        public DataEntity() {
        }

        /**
         * Reads values strictly in the order writeToParcel wrote them; Parcel has no field names,
         * so a skipped, added or swapped read shifts every later value onto the wrong field. The
         * order differs from declaration order, so an edit here must be mirrored at the same
         * position in writeToParcel.
         */
        protected DataEntity(Parcel in) {
            memberId = in.readString();
            memberKind = in.readInt();
            level = in.readInt();
            phone = in.readString();
            realCd = in.readString();
            legalPerson = in.readString();
            companyAddress = in.readString();
            contactNm = in.readString();
            contactPhone = in.readString();
            // Tenth value read, matching the tenth write (companyLicence) in writeToParcel.
            companyLicence=in.readString();
            qualification=in.readString();
            ltd=in.readString();
            eAccountNo=in.readString();
            isActivate = in.readInt();
            realNm = in.readString();
            companyNm = in.readString();
            companyCd = in.readString();
            promotionId = in.readString();
            lastloginip = in.readString();
            idCard = in.readString();
            email = in.readString();
            // auditType and newnotice are two ints in a row; swapping them would not fail but
            // would silently exchange their values.
            auditType = in.readInt();
            newnotice=in.readInt();
            account = in.readString();
            operateNum = in.readInt();
            operator = in.readString();
            operatorPhone = in.readString();
            reviewer1 = in.readString();
            reviewerPhone1 = in.readString();
            reviewer2 = in.readString();
            reviewerPhone2 = in.readString();
            // bankAccount is declared near ltd but travels here, after reviewerPhone2, because
            // that is where writeToParcel puts it.
            bankAccount=in.readString();
            // Any nonzero byte reads as true; writeToParcel only writes 1 for true and 0 for
            // false.
            isBroker = in.readByte() != 0;
            customResultNm = in.readString();
            // Same byte encoding as isBroker, with customResultNm between the two.
            isNew = in.readByte() != 0;
            isAllowFinance=in.readInt();
            id = in.readString();
        }
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getContactNm() {
            return contactNm;
        }

        public void setContactNm(String contactNm) {
            this.contactNm = contactNm;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }
        public String getQualification() {
            return qualification;
        }

        public void setQualification(String qualification) {
            this.qualification = qualification;
        }
        public String getLtd() {
            return ltd;
        }

        public void setLtd(String ltd) {
            this.ltd = ltd;
        }
        public String geteAccountNo() {
            return eAccountNo;
        }

        public void seteAccountNo(String eAccountNo) {
            this.eAccountNo = eAccountNo;
        }
        public int getIsActivate() {
            return isActivate;
        }

        public void setIsActivate(int isActivate) {
            this.isActivate = isActivate;
        }

        /**
         * isBroker() and isIsBroker() return the same field, and setBroker and setIsBroker both
         * write it, so either pair can be used.
         */
        public boolean isBroker() {
            return isBroker;
        }

        public void setBroker(boolean broker) {
            isBroker = broker;
        }

        /**
         * isNew() and isIsNew() read the same field; setNew and setIsNew both write it.
         */
        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public int getMemberKind() {
            return memberKind;
        }

        public void setMemberKind(int memberKind) {
            this.memberKind = memberKind;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRealCd() {
            return realCd;
        }

        public void setRealCd(String realCd) {
            this.realCd = realCd;
        }

        public String getRealNm() {
            return realNm;
        }

        public void setRealNm(String realNm) {
            this.realNm = realNm;
        }

        public String getCompanyNm() {
            return companyNm;
        }

        public void setCompanyNm(String companyNm) {
            this.companyNm = companyNm;
        }

        public String getCompanyCd() {
            return companyCd;
        }

        public void setCompanyCd(String companyCd) {
            this.companyCd = companyCd;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public String getLastloginip() {
            return lastloginip;
        }

        public void setLastloginip(String lastloginip) {
            this.lastloginip = lastloginip;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public int getNewnotice() {
            return newnotice;
        }

        public void setNewnotice(int newnotice) {
            this.newnotice = newnotice;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getOperateNum() {
            return operateNum;
        }

        public void setOperateNum(int operateNum) {
            this.operateNum = operateNum;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getOperatorPhone() {
            return operatorPhone;
        }

        public void setOperatorPhone(String operatorPhone) {
            this.operatorPhone = operatorPhone;
        }

        public String getReviewer1() {
            return reviewer1;
        }

        public void setReviewer1(String reviewer1) {
            this.reviewer1 = reviewer1;
        }

        public String getReviewerPhone1() {
            return reviewerPhone1;
        }

        public void setReviewerPhone1(String reviewerPhone1) {
            this.reviewerPhone1 = reviewerPhone1;
        }

        public String getReviewer2() {
            return reviewer2;
        }

        public void setReviewer2(String reviewer2) {
            this.reviewer2 = reviewer2;
        }

        public String getReviewerPhone2() {
            return reviewerPhone2;
        }

        public void setReviewerPhone2(String reviewerPhone2) {
            this.reviewerPhone2 = reviewerPhone2;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        /**
         * Second getter for the same isBroker field returned by isBroker().
         */
        public boolean isIsBroker() {
            return isBroker;
        }

        public void setIsBroker(boolean isBroker) {
            this.isBroker = isBroker;
        }

        public String getCustomResultNm() {
            return customResultNm;
        }

        public void setCustomResultNm(String customResultNm) {
            this.customResultNm = customResultNm;
        }

        /**
         * Second getter for the same isNew field returned by isNew().
         */
        public boolean isIsNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        public int getIsAllowFinance() {
            return isAllowFinance;
        }

        public void setIsAllowFinance(int isAllowFinance) {
            this.isAllowFinance = isAllowFinance;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(memberId);
            dest.writeInt(memberKind);
            dest.writeInt(level);
            dest.writeString(phone);
            dest.writeString(realCd);
            dest.writeString(legalPerson);
            dest.writeString(companyAddress);
            dest.writeString(contactNm);
            dest.writeString(contactPhone);
            dest.writeString(companyLicence);
            dest.writeString(qualification);
            dest.writeString(ltd);
            dest.writeString(eAccountNo);
            dest.writeInt(isActivate);
            dest.writeString(realNm);
            dest.writeString(companyNm);
            dest.writeString(companyCd);
            dest.writeString(promotionId);
            dest.writeString(lastloginip);
            dest.writeString(idCard);
            dest.writeString(email);
            dest.writeInt(auditType);
            dest.writeInt(newnotice);
            dest.writeString(account);
            dest.writeInt(operateNum);
            dest.writeString(operator);
            dest.writeString(operatorPhone);
            dest.writeString(reviewer1);
            dest.writeString(reviewerPhone1);
            dest.writeString(reviewer2);
            dest.writeString(reviewerPhone2);
            dest.writeString(bankAccount);
            // Writes 1 for true and 0 for false, which the constructor turns back into a boolean
            // with a nonzero test.
            dest.writeByte((byte) (isBroker ? 1 : 0));
            dest.writeString(customResultNm);
            dest.writeByte((byte) (isNew ? 1 : 0));
            dest.writeInt(isAllowFinance);
            // id is written last, matching the constructor's final read; any new field appended
            // after it must be read after id as well.
            dest.writeString(id);
        }
    }
}
