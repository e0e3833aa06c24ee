/*
 * Carries a response of int status and error codes, a message and a url around a nested DataEntity
 * payload of names, counts and money figures. Only the payload implements Parcelable, so it alone
 * can go through a Parcel. It writes its fields in a fixed sequence and reads them back in that
 * same sequence through CREATOR. Amounts are doubles and counts are ints; one value is a long, and
 * three fields are typed Object.
 */
package com.lanterio.zgclcapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wrapper itself is not Parcelable, so only its DataEntity can be put into a Parcel, and the
 * other fields must travel separately.
 */
public class AccountPropertyEntity {

    /**
     * status and error are ints that read 0 until set; msg and url read null.
     */
    private int status;
    private String msg;

    /**
     * Null until setData is called, so callers of getData need a null check before reading any
     * figure.
     */
    private DataEntity data;
    private String url;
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
     * Numbers here are doubles, so sums of amounts carry binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004 rather than 0.3.
     */
    public static class DataEntity implements Parcelable {

        private String realCd;
        private String realNm;
        private int noticeNum;
        /**
         * totalAmount, balance and frzBalance hold whatever object is assigned and need a cast
         * before use as numbers. None of the three is written to or read from the parcel, so a
         * copy built through CREATOR has all three null.
         */
        private Object totalAmount;
        private double totalIncome;
        private Object balance;
        private Object frzBalance;
        private double unCollectedIncome;
        private double unCollectedCapital;
        private double allLoanAmount;
        private double repayedAmount;
        private double unRepayeAmount;
        private double unRepayeInterestAmount;
        private double unRepayeCapitalAmount;
        private double currentMonthUnRepayeAmount;
        private double nextRepayAmount;
        /**
         * A long, moved with writeLong and readLong at its own slot in the parcel sequence.
         */
        private long nextRepayDate;
        private double totalInvestAmount;
        /**
         * An int, not a boolean; the class gives no meaning to particular values and stores any
         * int.
         */
        private int isAllowFinance;
        private String auditStatus;
        private String customResultNm;
        private int availableCouponNum;
        private int applyNum;
        private int repayingNum;
        private double totalRegularInvestAmount;
        private double totalRegularIncome;
        private double avgRate;
        private int loanNum;

        /**
         * Leaves every String and Object null and every number 0 or 0.0, so a value that is never
         * set reads as those defaults rather than as absent.
         */
        public DataEntity() {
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

        public int getNoticeNum() {
            return noticeNum;
        }

        public void setNoticeNum(int noticeNum) {
            this.noticeNum = noticeNum;
        }

        public Object getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Object totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(double totalIncome) {
            this.totalIncome = totalIncome;
        }

        public Object getBalance() {
            return balance;
        }

        public void setBalance(Object balance) {
            this.balance = balance;
        }

        public Object getFrzBalance() {
            return frzBalance;
        }

        public void setFrzBalance(Object frzBalance) {
            this.frzBalance = frzBalance;
        }

        public double getUnCollectedIncome() {
            return unCollectedIncome;
        }

        public void setUnCollectedIncome(double unCollectedIncome) {
            this.unCollectedIncome = unCollectedIncome;
        }

        public double getUnCollectedCapital() {
            return unCollectedCapital;
        }

        public void setUnCollectedCapital(double unCollectedCapital) {
            this.unCollectedCapital = unCollectedCapital;
        }

        public double getAllLoanAmount() {
            return allLoanAmount;
        }

        public void setAllLoanAmount(double allLoanAmount) {
            this.allLoanAmount = allLoanAmount;
        }

        public double getRepayedAmount() {
            return repayedAmount;
        }

        public void setRepayedAmount(double repayedAmount) {
            this.repayedAmount = repayedAmount;
        }

        public double getUnRepayeAmount() {
            return unRepayeAmount;
        }

        public void setUnRepayeAmount(double unRepayeAmount) {
            this.unRepayeAmount = unRepayeAmount;
        }

        public double getUnRepayeInterestAmount() {
            return unRepayeInterestAmount;
        }

        public void setUnRepayeInterestAmount(double unRepayeInterestAmount) {
            this.unRepayeInterestAmount = unRepayeInterestAmount;
        }

        public double getUnRepayeCapitalAmount() {
            return unRepayeCapitalAmount;
        }

        public void setUnRepayeCapitalAmount(double unRepayeCapitalAmount) {
            this.unRepayeCapitalAmount = unRepayeCapitalAmount;
        }

        public double getCurrentMonthUnRepayeAmount() {
            return currentMonthUnRepayeAmount;
        }

        public void setCurrentMonthUnRepayeAmount(double currentMonthUnRepayeAmount) {
            this.currentMonthUnRepayeAmount = currentMonthUnRepayeAmount;
        }

        public double getNextRepayAmount() {
            return nextRepayAmount;
        }

        public void setNextRepayAmount(double nextRepayAmount) {
            this.nextRepayAmount = nextRepayAmount;
        }

        public long getNextRepayDate() {
            return nextRepayDate;
        }

        public void setNextRepayDate(long nextRepayDate) {
            this.nextRepayDate = nextRepayDate;
        }

        public double getTotalInvestAmount() {
            return totalInvestAmount;
        }

        public void setTotalInvestAmount(double totalInvestAmount) {
            this.totalInvestAmount = totalInvestAmount;
        }

        public int getIsAllowFinance() {
            return isAllowFinance;
        }

        public void setIsAllowFinance(int isAllowFinance) {
            this.isAllowFinance = isAllowFinance;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getCustomResultNm() {
            return customResultNm;
        }

        public void setCustomResultNm(String customResultNm) {
            this.customResultNm = customResultNm;
        }

        public int getAvailableCouponNum() {
            return availableCouponNum;
        }

        public void setAvailableCouponNum(int availableCouponNum) {
            this.availableCouponNum = availableCouponNum;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        public int getRepayingNum() {
            return repayingNum;
        }

        public void setRepayingNum(int repayingNum) {
            this.repayingNum = repayingNum;
        }

        public double getTotalRegularInvestAmount() {
            return totalRegularInvestAmount;
        }

        public void setTotalRegularInvestAmount(double totalRegularInvestAmount) {
            this.totalRegularInvestAmount = totalRegularInvestAmount;
        }

        public double getTotalRegularIncome() {
            return totalRegularIncome;
        }

        public void setTotalRegularIncome(double totalRegularIncome) {
            this.totalRegularIncome = totalRegularIncome;
        }

        public double getAvgRate() {
            return avgRate;
        }

        public void setAvgRate(double avgRate) {
            this.avgRate = avgRate;
        }

        public int getLoanNum() {
            return loanNum;
        }

        public void setLoanNum(int loanNum) {
            this.loanNum = loanNum;
        }

        /**
         * Rebuilds a payload from a Parcel, which carries values without names, so the reads must
         * mirror writeToParcel exactly. The sequence is two strings, an int, ten doubles, a long,
         * a double, an int, two strings, three ints, three doubles and a final int: 25 values in
         * all. The three Object fields are skipped on both sides.
         */
        protected DataEntity(Parcel in) {
            realCd = in.readString();
            realNm = in.readString();
            noticeNum = in.readInt();
            totalIncome = in.readDouble();
            unCollectedIncome = in.readDouble();
            unCollectedCapital = in.readDouble();
            allLoanAmount = in.readDouble();
            repayedAmount = in.readDouble();
            unRepayeAmount = in.readDouble();
            unRepayeInterestAmount = in.readDouble();
            unRepayeCapitalAmount = in.readDouble();
            currentMonthUnRepayeAmount = in.readDouble();
            nextRepayAmount = in.readDouble();
            // Read as a long to match writeLong at the same position; reading an int here would
            // make every later read start partway through a value.
            nextRepayDate = in.readLong();
            totalInvestAmount = in.readDouble();
            isAllowFinance = in.readInt();
            auditStatus = in.readString();
            customResultNm = in.readString();
            availableCouponNum = in.readInt();
            applyNum = in.readInt();
            repayingNum = in.readInt();
            totalRegularInvestAmount = in.readDouble();
            totalRegularIncome = in.readDouble();
            avgRate = in.readDouble();
            loanNum = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors; everything written is a string or a
            // primitive.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the format and must match the Parcel constructor step for step.
            // If, say, a double were added here after totalIncome but not read there,
            // unCollectedIncome would receive the new value and every later field would shift by
            // one slot.
            dest.writeString(realCd);
            dest.writeString(realNm);
            dest.writeInt(noticeNum);
            dest.writeDouble(totalIncome);
            dest.writeDouble(unCollectedIncome);
            dest.writeDouble(unCollectedCapital);
            dest.writeDouble(allLoanAmount);
            dest.writeDouble(repayedAmount);
            dest.writeDouble(unRepayeAmount);
            dest.writeDouble(unRepayeInterestAmount);
            dest.writeDouble(unRepayeCapitalAmount);
            dest.writeDouble(currentMonthUnRepayeAmount);
            dest.writeDouble(nextRepayAmount);
            dest.writeLong(nextRepayDate);
            dest.writeDouble(totalInvestAmount);
            dest.writeInt(isAllowFinance);
            dest.writeString(auditStatus);
            dest.writeString(customResultNm);
            dest.writeInt(availableCouponNum);
            dest.writeInt(applyNum);
            dest.writeInt(repayingNum);
            dest.writeDouble(totalRegularInvestAmount);
            dest.writeDouble(totalRegularIncome);
            dest.writeDouble(avgRate);
            dest.writeInt(loanNum);
        }

        /**
         * Android looks up a static field named CREATOR to unmarshal a Parcelable of this type.
         */
        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                // Delegates to the protected constructor, the only path here that reads a parcel.
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                // Returns an array of nulls, sized for the framework to fill when reading typed
                // arrays.
                return new DataEntity[size];
            }
        };
    }
}
