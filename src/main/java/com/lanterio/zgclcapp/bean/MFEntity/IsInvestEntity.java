/*
 * Models a response shaped like CheckCodeEntity: an int status, a message, a url, an int error
 * code and a nested DataBean payload, all behind getters and setters that do no checks. Its
 * DataBean types orderId as String and both isBid and investCount as int, so those three read back
 * without casts; every other payload field is an Object that the caller must test and cast. Unset
 * fields read as null or 0, and getData returns null when no payload was stored.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

public class IsInvestEntity {

    private int status;
    private String msg;
    private DataBean data;
    private String url;
    private int error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * msg is returned as stored, or null if it was never set.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null when no payload was stored, so check it before calling DataBean getters.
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
     * error and status are separate ints with no meaning fixed here, and both read 0 when unset.
     */
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * Its fields match CheckCodeEntity.DataBean by name, and only the types of orderId and isBid
     * differ.
     */
    public static class DataBean {

        private Object recordId;
        private Object memberId;
        private Object productId;
        private String orderId;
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
        private int isBid;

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

        /**
         * orderId is typed String here, so callers get text directly, or null when it is unset.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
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

        /**
         * amount is an Object, so reading it as a number needs an instanceof check and a cast; it
         * is null if never set.
         */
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
         * investCount reads 0 when unset, which is the same as a real zero count.
         */
        public int getInvestCount() {
            return investCount;
        }

        public void setInvestCount(int investCount) {
            this.investCount = investCount;
        }

        /**
         * isBid is an int flag, not a boolean; an unset value reads 0, and the setter passes any
         * int through unchanged.
         */
        public int getIsBid() {
            return isBid;
        }

        public void setIsBid(int isBid) {
            this.isBid = isBid;
        }
    }
}
