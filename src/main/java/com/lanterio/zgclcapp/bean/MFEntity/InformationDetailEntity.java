/*
 * Carries the full detail of one product. The outer class wraps a DataBean holding the product's
 * ids, amounts, counts, three rates, period, repayment and tender settings, timing values,
 * descriptive texts and a list of attachments. Java serialization writes every reachable object,
 * and a single non-Serializable one fails the whole write with NotSerializableException. Nothing
 * here computes or validates anything; values pass through unchanged from whatever filled them.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a product. Passed whole to the calculator as a Serializable extra, so the nested classes
 * are Serializable too.
 */
public class InformationDetailEntity implements Serializable {

    /**
     * The outer class's only field. A null data serializes fine but leaves callers nothing to
     * read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String productId;
        private String productNm;
        private String memberId;
        private String leader;
        private double amount;
        private int quantity;
        private int castQuantity;
        /**
         * unitPrice is an int here, while the page beans keep it as a double, so code moving
         * values between them must convert.
         */
        private int unitPrice;
        /**
         * The min and max tender counts are kept as given; nothing ensures that min is at most
         * max.
         */
        private int minTenderQuantity;
        private int maxTenderQuantity;
        private double rate;
        private double bidRate;
        private double awardRate;
        private int period;
        private int periodType;
        private int repayMethod;
        private int tenderKind;
        /**
         * The three long time values are read back untouched, and no order between tenderStart,
         * tenderEnd and fullScaleTime is enforced.
         */
        private long tenderStart;
        private long tenderEnd;
        private long fullScaleTime;
        private int minHoldTime;
        private int status;
        /**
         * These flags are held as ints, so they are compared with numbers rather than used as
         * booleans.
         */
        private int isNovice;
        private int isForApp;
        private String directPassword;
        private String productContent;
        private String fundUse;
        private String repaySource;
        private String safeguardDesc;
        private String companyDesc;
        /**
         * Declared as List, which is not itself Serializable, so serializing the detail works only
         * if the list instance behind it is. A null list is simply written as null.
         */
        private List<AttachmentsBean> attachments;

        public String getProductId() {
            return productId;
        }

        public String getProductNm() {
            return productNm;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getLeader() {
            return leader;
        }

        public double getAmount() {
            return amount;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getCastQuantity() {
            return castQuantity;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public int getMinTenderQuantity() {
            return minTenderQuantity;
        }

        public int getMaxTenderQuantity() {
            return maxTenderQuantity;
        }

        public double getRate() {
            return rate;
        }

        public double getBidRate() {
            return bidRate;
        }

        public double getAwardRate() {
            return awardRate;
        }

        public int getPeriod() {
            return period;
        }

        public int getPeriodType() {
            return periodType;
        }

        public int getRepayMethod() {
            return repayMethod;
        }

        public int getTenderKind() {
            return tenderKind;
        }

        public long getTenderStart() {
            return tenderStart;
        }

        public long getTenderEnd() {
            return tenderEnd;
        }

        public long getFullScaleTime() {
            return fullScaleTime;
        }

        public int getMinHoldTime() {
            return minHoldTime;
        }

        public int getStatus() {
            return status;
        }

        public int getIsNovice() {
            return isNovice;
        }

        public int getIsForApp() {
            return isForApp;
        }

        public String getDirectPassword() {
            return directPassword;
        }

        public String getProductContent() {
            return productContent;
        }

        public String getFundUse() {
            return fundUse;
        }

        public String getRepaySource() {
            return repaySource;
        }

        public String getSafeguardDesc() {
            return safeguardDesc;
        }

        public String getCompanyDesc() {
            return companyDesc;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        /**
         * Holds two Strings only, so nothing further down the graph needs checking.
         */
        public static class AttachmentsBean implements Serializable {

            private String attachmentTitle;
            private String attachmentPath;

            public String getAttachmentTitle() {
                return attachmentTitle;
            }

            public String getAttachmentPath() {
                return attachmentPath;
            }
        }
    }
}
