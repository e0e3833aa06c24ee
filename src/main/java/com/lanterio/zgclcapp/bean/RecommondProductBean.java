/*
 * Models a paged list of recommended products: the envelope's data holds paging counters and a
 * list of RecordsBean, one per product. RecordsBean is mostly plain fields, but getTenderStartTime
 * turns the stored text tenderStartTime into epoch milliseconds using a SimpleDateFormat that
 * belongs to each record. It returns 0 when the text lacks the trailing ".0" or fails to parse.
 * setTenderStartTime must run before that getter, because a null value makes endsWith throw a
 * NullPointerException.
 */
package com.lanterio.zgclcapp.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The envelope holds the same status, msg, url and error fields as the other response classes, and
 * data stays null until it is set.
 */
public class RecommondProductBean {

    private DataBean data;
    private int status;
    private String msg;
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

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * The paging counters are stored exactly as set. Nothing here derives totalPage from
     * totalCount and pageSize, and nothing checks that records holds at most pageSize entries.
     */
    public static class DataBean {

        private int totalCount;
        private int currentPage;
        private int totalPage;
        private int pageSize;
        /**
         * records stays null if it is never set, so a null check is needed before iterating. An
         * empty list and a missing list are different states.
         */
        private List<RecordsBean> records;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Several values that look numeric are kept as Strings and must be parsed by the caller:
         * progress, intProgress, productProgress, reservationQuantity and reservationCastQuantity.
         * The flag-like canUseCoupon is also text, while isNovice, isForApp and financialType are
         * ints.
         */
        public static class RecordsBean {

            private String transferAppliId;
            private String productId;
            private String productNm;
            private int isNovice;
            /**
             * Here amount and unitPrice are doubles, unlike the int fields with the same names in
             * ProductDetailEntity.DataBean. Copying a value from here into that class needs an
             * explicit cast, which drops any fraction, so 1500.75 becomes 1500.
             */
            private double amount;
            private int quantity;
            private double unitPrice;
            private int minTenderQuantity;
            private int tenderKind;
            private double rate;
            private double bidRate;
            private int period;
            private int periodType;
            private int repayMethod;
            private long tenderStart;
            private long tenderEnd;
            private int castQuantity;
            private int status;
            private int isForApp;
            private int financialType;
            private String fullScaleTime;
            private String reservationCastQuantity;
            private String createtime;
            private String statusName;
            private double awardRate;
            private int stock;
            private double surplusAmount;
            private int residueTime;
            /**
             * stock and nowStock are separate ints. Neither one is derived from the other or from
             * quantity and castQuantity.
             */
            private int nowStock;
            private String leader;//领投人
            private String directPassword;
            private String repayLastDate;
            private String canUseCoupon;
            private String reservationQuantity;
            private String progress;
            private String intProgress;
            private String productProgress;
            /**
             * The raw text is stored here. Only setTenderStartTime writes it, and the only reader
             * is getTenderStartTime, which returns a long rather than this String.
             */
            private String tenderStartTime;

            /**
             * Returns epoch milliseconds computed in the JVM's default time zone. For example,
             * text shaped like "yyyy-MM-dd HH:mm:ss.0" loses its last two characters, sdf parses
             * the rest into a Date, and its getTime value is returned. Text without the suffix
             * skips parsing and gives 0, and so does a parse failure, so 0 means no usable time
             * rather than the epoch itself.
             */
            public long getTenderStartTime() {
                // only values ending in ".0" are parsed; the suffix is stripped first
                if (tenderStartTime.endsWith(".0")) {
                    // length() - 2 removes exactly the '.' and the '0'. The endsWith check above
                    // guarantees the string has at least those two characters, so the end index
                    // can never be negative.
                    String time = tenderStartTime.substring(0, tenderStartTime.length() - 2);
                    try {
                        Date aDate = sdf.parse(time);
                        return aDate.getTime();
                    } catch (ParseException e) {
                        // The ParseException is only printed, not rethrown, so control falls
                        // through to return 0.
                        e.printStackTrace();
                    }
                }
                return 0;
            }

            /**
             * The field initializer creates one formatter per RecordsBean instance. The stripped
             * text must follow this pattern's field order. SimpleDateFormat is lenient by default,
             * so out-of-range fields roll over instead of failing; a month of 13, for example,
             * becomes January of the next year.
             */
            private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            /**
             * This setter takes the String that the getter later parses. It accepts null, but a
             * null value makes getTenderStartTime throw a NullPointerException.
             */
            public void setTenderStartTime(String tenderStartTime) {
                this.tenderStartTime = tenderStartTime;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getProductProgress() {
                return productProgress;
            }

            public void setProductProgress(String productProgress) {
                this.productProgress = productProgress;
            }

            public String getIntProgress() {
                return intProgress;
            }

            public void setIntProgress(String intProgress) {
                this.intProgress = intProgress;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getReservationQuantity() {
                return reservationQuantity;
            }

            public void setReservationQuantity(String reservationQuantity) {
                this.reservationQuantity = reservationQuantity;
            }

            public String getReservationCastQuantity() {
                return reservationCastQuantity;
            }

            public void setReservationCastQuantity(String reservationCastQuantity) {
                this.reservationCastQuantity = reservationCastQuantity;
            }

            public String getCanUseCoupon() {
                return canUseCoupon;
            }

            public void setCanUseCoupon(String canUseCoupon) {
                this.canUseCoupon = canUseCoupon;
            }

            public String getRepayLastDate() {
                return repayLastDate;
            }

            public void setRepayLastDate(String repayLastDate) {
                this.repayLastDate = repayLastDate;
            }

            public String getFullScaleTime() {
                return fullScaleTime;
            }

            public void setFullScaleTime(String fullScaleTime) {
                this.fullScaleTime = fullScaleTime;
            }
            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public double getSurplusAmount() {
                return surplusAmount;
            }

            public void setSurplusAmount(double surplusAmount) {
                this.surplusAmount = surplusAmount;
            }

            public String getTransferAppliId() {
                return transferAppliId;
            }

            public void setTransferAppliId(String transferAppliId) {
                this.transferAppliId = transferAppliId;
            }

            public int getResidueTime() {
                return residueTime;
            }

            public void setResidueTime(int residueTime) {
                this.residueTime = residueTime;
            }

            public int getNowStock() {
                return nowStock;
            }

            public void setNowStock(int nowStock) {
                this.nowStock = nowStock;
            }

            public double getAwardRate() {
                return awardRate;
            }

            public void setAwardRate(double awardRate) {
                this.awardRate = awardRate;
            }

            public int getIsForApp() {
                return isForApp;
            }

            public void setIsForApp(int isForApp) {
                this.isForApp = isForApp;
            }

            public String getLeader() {
                return leader;
            }

            public void setLeader(String leader) {
                this.leader = leader;
            }

            public String getDirectPassword() {
                return directPassword;
            }

            public void setDirectPassword(String directPassword) {
                this.directPassword = directPassword;
            }

            public int getFinancialType() {
                return financialType;
            }

            public void setFinancialType(int financialType) {
                this.financialType = financialType;
            }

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

            public int getIsNovice() {
                return isNovice;
            }

            public void setIsNovice(int isNovice) {
                this.isNovice = isNovice;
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

            public double getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }

            public int getMinTenderQuantity() {
                return minTenderQuantity;
            }

            public void setMinTenderQuantity(int minTenderQuantity) {
                this.minTenderQuantity = minTenderQuantity;
            }

            public int getTenderKind() {
                return tenderKind;
            }

            public void setTenderKind(int tenderKind) {
                this.tenderKind = tenderKind;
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

            /**
             * tenderStart is a separate long field and is never filled from tenderStartTime, so
             * the two values can disagree.
             */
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

            public int getCastQuantity() {
                return castQuantity;
            }

            public void setCastQuantity(int castQuantity) {
                this.castQuantity = castQuantity;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
