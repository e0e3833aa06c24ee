/*
 * Models a response with an int status, a message, a url, an int error code and a nested DataBean
 * payload, each reached through plain getters and setters that do no checks. DataBean types nearly
 * every field as Object, so readers get back whatever value was stored and must test or cast it
 * themselves; only investCount is a primitive int. Unset references read as null and unset ints as
 * 0, so a missing payload shows up as getData returning null.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

public class CheckCodeEntity {

    private int status;
    private String msg;
    private DataBean data;
    private String url;
    private int error;

    /**
     * No meaning is attached to particular status values here, so reading them is left to the
     * caller.
     */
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

    /**
     * Returns null when no payload was set, so check it before reading DataBean fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Error is kept beside status as a separate int, and both read 0 when unset.
     */
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * Has the same field names as IsInvestEntity.DataBean, but here orderId and isBid are Object
     * rather than String and int.
     */
    public static class DataBean {

        private Object recordId;
        private Object memberId;
        private Object productId;
        private Object orderId;
        private Object memberUsername;
        private Object memberRealNm;
        private Object memberAccount;
        private Object amount;
        private Object bidAmount;
        private Object bidRate;
        private Object status;
        private Object verifyDate;
        private Object verifyUserCd;
        private int investCount;
        private Object isBid;

        /**
         * Returns the stored Object unchanged, so a caller that wants a number or text must cast
         * it after an instanceof check.
         */
        public Object getRecordId() {
            return recordId;
        }

        public void setRecordId(Object recordId) {
            this.recordId = recordId;
        }

        public Object getMemberId() {
            return memberId;
        }

        public void setMemberId(Object memberId) {
            this.memberId = memberId;
        }

        public Object getProductId() {
            return productId;
        }

        public void setProductId(Object productId) {
            this.productId = productId;
        }

        public Object getOrderId() {
            return orderId;
        }

        public void setOrderId(Object orderId) {
            this.orderId = orderId;
        }

        public Object getMemberUsername() {
            return memberUsername;
        }

        public void setMemberUsername(Object memberUsername) {
            this.memberUsername = memberUsername;
        }

        public Object getMemberRealNm() {
            return memberRealNm;
        }

        public void setMemberRealNm(Object memberRealNm) {
            this.memberRealNm = memberRealNm;
        }

        public Object getMemberAccount() {
            return memberAccount;
        }

        public void setMemberAccount(Object memberAccount) {
            this.memberAccount = memberAccount;
        }

        public Object getAmount() {
            return amount;
        }

        public void setAmount(Object amount) {
            this.amount = amount;
        }

        public Object getBidAmount() {
            return bidAmount;
        }

        public void setBidAmount(Object bidAmount) {
            this.bidAmount = bidAmount;
        }

        public Object getBidRate() {
            return bidRate;
        }

        public void setBidRate(Object bidRate) {
            this.bidRate = bidRate;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getVerifyDate() {
            return verifyDate;
        }

        public void setVerifyDate(Object verifyDate) {
            this.verifyDate = verifyDate;
        }

        public Object getVerifyUserCd() {
            return verifyUserCd;
        }

        public void setVerifyUserCd(Object verifyUserCd) {
            this.verifyUserCd = verifyUserCd;
        }

        /**
         * This is the only primitive in DataBean, so an absent value reads as 0 rather than null,
         * and that 0 cannot be told apart from a real zero count.
         */
        public int getInvestCount() {
            return investCount;
        }

        public void setInvestCount(int investCount) {
            this.investCount = investCount;
        }

        /**
         * Because isBid is typed Object, a stored value may be of any type, and null means it was
         * never set.
         */
        public Object getIsBid() {
            return isBid;
        }

        public void setIsBid(Object isBid) {
            this.isBid = isBid;
        }
    }
}
