/*
 * Holds one record of string ids and names, a double rate and order amount, a long tenderStart, an
 * int financialType and a period string, and can be passed through a Parcel. writeToParcel writes
 * the ten fields in a fixed order. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order. There is no no-argument constructor, so instances come from a Parcel.
 */
package com.lanterio.zgclcapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppointmentInfoBean implements Parcelable {

    private String appointmentBidLogId;
    private String appointmentSetId;
    private String memberId;
    private String productNm;
    private String productId;
    private double rate;
    private long tenderStart;
    private int financialType;
    private String periodStr;
    private double orderAmount;

    /**
     * This is the only constructor, and it is protected, so code outside this package and its
     * subclasses obtains instances through CREATOR. It reads five strings, a double, a long, an
     * int, a string and a double, matching writeToParcel position by position.
     */
    protected AppointmentInfoBean(Parcel in) {
        appointmentBidLogId = in.readString();
        appointmentSetId = in.readString();
        memberId = in.readString();
        productNm = in.readString();
        productId = in.readString();
        rate = in.readDouble();
        // Must stay a readLong to match writeLong; an int read here would make financialType and
        // every later field start partway through a value.
        tenderStart = in.readLong();
        financialType = in.readInt();
        periodStr = in.readString();
        orderAmount = in.readDouble();
    }

    public String getAppointmentBidLogId() {
        return appointmentBidLogId;
    }

    public void setAppointmentBidLogId(String appointmentBidLogId) {
        this.appointmentBidLogId = appointmentBidLogId;
    }

    public String getAppointmentSetId() {
        return appointmentSetId;
    }

    public void setAppointmentSetId(String appointmentSetId) {
        this.appointmentSetId = appointmentSetId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getProductNm() {
        return productNm;
    }

    public void setProductNm(String productNm) {
        this.productNm = productNm;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public long getTenderStart() {
        return tenderStart;
    }

    public void setTenderStart(long tenderStart) {
        this.tenderStart = tenderStart;
    }

    public int getFinancialType() {
        return financialType;
    }

    public void setFinancialType(int financialType) {
        this.financialType = financialType;
    }

    public String getPeriodStr() {
        return periodStr;
    }

    public void setPeriodStr(String periodStr) {
        this.periodStr = periodStr;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format; keep it identical to the constructor when adding or
        // removing fields, since the parcel stores no field names.
        dest.writeString(appointmentBidLogId);
        dest.writeString(appointmentSetId);
        dest.writeString(memberId);
        dest.writeString(productNm);
        dest.writeString(productId);
        dest.writeDouble(rate);
        dest.writeLong(tenderStart);
        dest.writeInt(financialType);
        dest.writeString(periodStr);
        dest.writeDouble(orderAmount);
    }

    /**
     * Android uses this static CREATOR to rebuild instances, for example when reading the bean
     * back from an Intent extra.
     */
    public static final Creator<AppointmentInfoBean> CREATOR = new Creator<AppointmentInfoBean>() {
        @Override
        public AppointmentInfoBean createFromParcel(Parcel source) {
            return new AppointmentInfoBean(source);
        }

        @Override
        public AppointmentInfoBean[] newArray(int size) {
            // Array slots start null.
            return new AppointmentInfoBean[size];
        }
    };
}
