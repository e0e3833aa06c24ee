/*
 * Plain mutable record of string ids and a phone, int status and counters, a long amount, and
 * period and rate each stored both as an int and as a separate scope string. It has no logic or
 * validation: every setter stores its argument as is, and unset fields stay null or zero. Unlike
 * AppointmentInfoBean, it does not implement Parcelable.
 */
package com.lanterio.zgclcapp.bean;

public class AppointmentConfigBean {

    private String appointmentSetId;
    private String memberId;
    private int memberKind;
    private String realCd;
    private String phone;
    private int status;
    private int appointmentingNum;
    /**
     * appointmentAmount is the only long; setters accept any value, including negatives and zero.
     */
    private long appointmentAmount;
    private int period;
    /**
     * periodScope and rateScope are stored apart from the int period and rate, and nothing here
     * keeps each pair consistent.
     */
    private String periodScope;
    /**
     * rate is an int, so it holds no fractional part, whereas AppointmentInfoBean keeps its rate
     * as a double.
     */
    private int rate;
    private String rateScope;
    private int failNum;
    private String productId;
    private int proStatus;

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

    public int getMemberKind() {
        return memberKind;
    }

    public void setMemberKind(int memberKind) {
        this.memberKind = memberKind;
    }

    public String getRealCd() {
        return realCd;
    }

    public void setRealCd(String realCd) {
        this.realCd = realCd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAppointmentingNum() {
        return appointmentingNum;
    }

    public void setAppointmentingNum(int appointmentingNum) {
        this.appointmentingNum = appointmentingNum;
    }

    public long getAppointmentAmount() {
        return appointmentAmount;
    }

    public void setAppointmentAmount(long appointmentAmount) {
        this.appointmentAmount = appointmentAmount;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getPeriodScope() {
        return periodScope;
    }

    public void setPeriodScope(String periodScope) {
        this.periodScope = periodScope;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRateScope() {
        return rateScope;
    }

    public void setRateScope(String rateScope) {
        this.rateScope = rateScope;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProStatus() {
        return proStatus;
    }

    public void setProStatus(int proStatus) {
        this.proStatus = proStatus;
    }
}
