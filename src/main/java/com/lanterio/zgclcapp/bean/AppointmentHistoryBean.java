package com.lanterio.zgclcapp.bean;

/**
 * One appointment of the user, as listed in the appointment history.
 */
public class AppointmentHistoryBean {

    private long createTime;
    private String productNm;
    private String statusName;
    private String productCd;
    private double appointmentAmount;
    private float rate;
    private int period;
    private int periodType;
    private String repayMethodName;
    private String comment;
    private int status;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getProductNm() {
        return productNm;
    }

    public void setProductNm(String productNm) {
        this.productNm = productNm;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getProductCd() {
        return productCd;
    }

    public void setProductCd(String productCd) {
        this.productCd = productCd;
    }

    public double getAppointmentAmount() {
        return appointmentAmount;
    }

    public void setAppointmentAmount(double appointmentAmount) {
        this.appointmentAmount = appointmentAmount;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public String getRepayMethodName() {
        return repayMethodName;
    }

    public void setRepayMethodName(String repayMethodName) {
        this.repayMethodName = repayMethodName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
