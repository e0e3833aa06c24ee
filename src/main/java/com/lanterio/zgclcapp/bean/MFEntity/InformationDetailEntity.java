package com.lanterio.zgclcapp.bean.MFEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a product. Passed whole to the calculator as a Serializable extra, so the nested classes
 * are Serializable too.
 */
public class InformationDetailEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String productId;
        private String productNm;
        private String memberId;
        private String leader;
        private double amount;
        private int quantity;
        private int castQuantity;
        private int unitPrice;
        private int minTenderQuantity;
        private int maxTenderQuantity;
        private double rate;
        private double bidRate;
        private double awardRate;
        private int period;
        private int periodType;
        private int repayMethod;
        private int tenderKind;
        private long tenderStart;
        private long tenderEnd;
        private long fullScaleTime;
        private int minHoldTime;
        private int status;
        private int isNovice;
        private int isForApp;
        private String directPassword;
        private String productContent;
        private String fundUse;
        private String repaySource;
        private String safeguardDesc;
        private String companyDesc;
        private List<AttachmentsBean> attachments;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductNm() {
            return productNm;
        }

        public void setProductNm(String productNm) {
            this.productNm = productNm;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getLeader() {
            return leader;
        }

        public void setLeader(String leader) {
            this.leader = leader;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getCastQuantity() {
            return castQuantity;
        }

        public void setCastQuantity(int castQuantity) {
            this.castQuantity = castQuantity;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }

        public int getMinTenderQuantity() {
            return minTenderQuantity;
        }

        public void setMinTenderQuantity(int minTenderQuantity) {
            this.minTenderQuantity = minTenderQuantity;
        }

        public int getMaxTenderQuantity() {
            return maxTenderQuantity;
        }

        public void setMaxTenderQuantity(int maxTenderQuantity) {
            this.maxTenderQuantity = maxTenderQuantity;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public double getBidRate() {
            return bidRate;
        }

        public void setBidRate(double bidRate) {
            this.bidRate = bidRate;
        }

        public double getAwardRate() {
            return awardRate;
        }

        public void setAwardRate(double awardRate) {
            this.awardRate = awardRate;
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

        public int getRepayMethod() {
            return repayMethod;
        }

        public void setRepayMethod(int repayMethod) {
            this.repayMethod = repayMethod;
        }

        public int getTenderKind() {
            return tenderKind;
        }

        public void setTenderKind(int tenderKind) {
            this.tenderKind = tenderKind;
        }

        public long getTenderStart() {
            return tenderStart;
        }

        public void setTenderStart(long tenderStart) {
            this.tenderStart = tenderStart;
        }

        public long getTenderEnd() {
            return tenderEnd;
        }

        public void setTenderEnd(long tenderEnd) {
            this.tenderEnd = tenderEnd;
        }

        public long getFullScaleTime() {
            return fullScaleTime;
        }

        public void setFullScaleTime(long fullScaleTime) {
            this.fullScaleTime = fullScaleTime;
        }

        public int getMinHoldTime() {
            return minHoldTime;
        }

        public void setMinHoldTime(int minHoldTime) {
            this.minHoldTime = minHoldTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsNovice() {
            return isNovice;
        }

        public void setIsNovice(int isNovice) {
            this.isNovice = isNovice;
        }

        public int getIsForApp() {
            return isForApp;
        }

        public void setIsForApp(int isForApp) {
            this.isForApp = isForApp;
        }

        public String getDirectPassword() {
            return directPassword;
        }

        public void setDirectPassword(String directPassword) {
            this.directPassword = directPassword;
        }

        public String getProductContent() {
            return productContent;
        }

        public void setProductContent(String productContent) {
            this.productContent = productContent;
        }

        public String getFundUse() {
            return fundUse;
        }

        public void setFundUse(String fundUse) {
            this.fundUse = fundUse;
        }

        public String getRepaySource() {
            return repaySource;
        }

        public void setRepaySource(String repaySource) {
            this.repaySource = repaySource;
        }

        public String getSafeguardDesc() {
            return safeguardDesc;
        }

        public void setSafeguardDesc(String safeguardDesc) {
            this.safeguardDesc = safeguardDesc;
        }

        public String getCompanyDesc() {
            return companyDesc;
        }

        public void setCompanyDesc(String companyDesc) {
            this.companyDesc = companyDesc;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }

        public static class AttachmentsBean implements Serializable {

            private String attachmentTitle;
            private String attachmentPath;

            public String getAttachmentTitle() {
                return attachmentTitle;
            }

            public void setAttachmentTitle(String attachmentTitle) {
                this.attachmentTitle = attachmentTitle;
            }

            public String getAttachmentPath() {
                return attachmentPath;
            }

            public void setAttachmentPath(String attachmentPath) {
                this.attachmentPath = attachmentPath;
            }
        }
    }
}
