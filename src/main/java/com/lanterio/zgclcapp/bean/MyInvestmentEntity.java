/*
 * Holds one page of investment records together with status and message values. The outer class
 * wraps a DataEntity that has four paging counts and a list of RecordsEntity. RecordsEntity
 * implements Android's Parcelable, so one record can be written into a Parcel and rebuilt from it.
 * Its Parcel constructor must read fields in the same order that writeToParcel writes them. Apart
 * from that pair, the members are plain getters and setters with no checks.
 */
package com.lanterio.zgclcapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyInvestmentEntity {

    /**
     * Any int is accepted. Nothing here ties status to msg or data, so a caller must decide on its
     * own what a given status means.
     */
    private int status;
    private String msg;
    /**
     * Null until setData runs, so check getData() before reading paging values or records.
     */
    private DataEntity data;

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

    /**
     * Paging values are stored as given, not derived from each other. With totalCount 45 and
     * pageSize 10, totalPage is whatever was set, not a computed 5. currentPage is also not
     * checked against totalPage.
     */
    public static class DataEntity {

        private int totalCount;
        private int totalPage;
        private int pageSize;
        private int currentPage;
        /**
         * Null until setRecords runs. getRecords returns this same list reference, so changes made
         * through it are visible through this object.
         */
        private List<RecordsEntity> records;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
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

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        /**
         * Only this record type is Parcelable. DataEntity and the outer class are not, so only
         * single records or lists of them can be placed in a Parcel directly.
         */
        public static class RecordsEntity implements Parcelable{
            // 产品id
            private String productId;
            // 产品名称
            private String projectName;
            // 项目编号
            private String projectCd;
            // 项目类型
            private int financialType;
            // 购买金额
            private int investAmount;
            // 项目总金额
            private int borrowAmont;
            // 年利率
            private double yearsRate;
            // 期限
            private int period;
            // 期限单位
            private int periodType;
            // 期限单位名称
            private String periodTypeName;
            // 还款方式
            private String repayMethod;
            // 还款方式名称
            private String repayMethodName;
            // 产品type
            private String tenderKind;
            // 产品类型名称
            private String tenderKindName;
            // 是否已转让
            private int isTrans;
            // 转让进度
            private String transProgress;
            // 总期数
            private int totalPeriod;
            // 剩余期数
            private int surplusPeriod;
            // 订单编号
            private String orderId;
            // 投资时间
            private long investDate;
            // 计息时间
            private long interestStartTime;
            // 债权编号
            private String creditRightId;
            // 预期收益
            private double expectedIncome;
            // 已收回利息
            private double repossessedInterest;
            // 债权编号（转让时使用）
            private String transCredditRightId;
            // 转让申请单号（转让时使用）
            private String transApplyId;
            // 转让金额
            private double transAmount;
            // 产品状态名称
            private String productStatusName;
            // 产品状态
            private int productStatus;

            // 投标进度
            private double productProgress;


            /**
             * Rebuilds a record from 30 unnamed values in a fixed order that differs from the
             * field declarations. Parcel values carry no names, so moving, adding or removing a
             * read here without the same change in writeToParcel shifts every later value into the
             * wrong field. A null string written by writeString comes back as null from
             * readString.
             */
            protected RecordsEntity(Parcel in) {
                productId = in.readString();
                projectName = in.readString();
                projectCd = in.readString();
                financialType = in.readInt();
                investAmount = in.readInt();
                borrowAmont = in.readInt();
                yearsRate = in.readDouble();
                period = in.readInt();
                periodType = in.readInt();
                periodTypeName = in.readString();
                // productProgress is the 11th value, between periodTypeName and repayMethod. It
                // follows the write at the same position, not its place at the end of the field
                // list.
                productProgress = in.readDouble();
                repayMethod = in.readString();
                repayMethodName = in.readString();
                tenderKind = in.readString();
                tenderKindName = in.readString();
                isTrans = in.readInt();
                transProgress = in.readString();
                totalPeriod = in.readInt();
                surplusPeriod = in.readInt();
                orderId = in.readString();
                // Times are read with readLong to match writeLong. Reading a long as an int would
                // consume too few bytes and misalign every value after it.
                investDate = in.readLong();
                interestStartTime = in.readLong();
                creditRightId = in.readString();
                expectedIncome = in.readDouble();
                repossessedInterest = in.readDouble();
                transCredditRightId = in.readString();
                transApplyId = in.readString();
                productStatusName = in.readString();
                productStatus = in.readInt();
                // transAmount is the 30th and final value, after productStatus, even though it is
                // declared before productStatusName.
                transAmount = in.readDouble();
            }

            /**
             * The flags argument is not used. Each of the 30 fields is written exactly once, in
             * the order the Parcel constructor reads them back.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(productId);
                dest.writeString(projectName);
                dest.writeString(projectCd);
                dest.writeInt(financialType);
                dest.writeInt(investAmount);
                dest.writeInt(borrowAmont);
                dest.writeDouble(yearsRate);
                dest.writeInt(period);
                dest.writeInt(periodType);
                dest.writeString(periodTypeName);
                // This write keeps productProgress at position 11 to match the read in the
                // constructor. Moving it to its declaration position would break the pairing.
                dest.writeDouble(productProgress);
                dest.writeString(repayMethod);
                dest.writeString(repayMethodName);
                dest.writeString(tenderKind);
                dest.writeString(tenderKindName);
                dest.writeInt(isTrans);
                dest.writeString(transProgress);
                dest.writeInt(totalPeriod);
                dest.writeInt(surplusPeriod);
                dest.writeString(orderId);
                dest.writeLong(investDate);
                dest.writeLong(interestStartTime);
                dest.writeString(creditRightId);
                dest.writeDouble(expectedIncome);
                dest.writeDouble(repossessedInterest);
                dest.writeString(transCredditRightId);
                dest.writeString(transApplyId);
                dest.writeString(productStatusName);
                dest.writeInt(productStatus);
                // Must stay last, because the constructor reads transAmount after productStatus.
                dest.writeDouble(transAmount);
            }

            /**
             * Returning 0 declares that the parcel holds no file descriptors. That holds here,
             * since every field written is a String, int, long or double.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this public static CREATOR to unparcel the class. createFromParcel
             * hands off to the Parcel constructor, and newArray only allocates an array of the
             * given size whose slots are all null.
             */
            public static final Creator<RecordsEntity> CREATOR = new Creator<RecordsEntity>() {
                @Override
                public RecordsEntity createFromParcel(Parcel in) {
                    return new RecordsEntity(in);
                }

                @Override
                public RecordsEntity[] newArray(int size) {
                    return new RecordsEntity[size];
                }
            };


            public double getProductProgress() {
                return productProgress;
            }

            public void setProductProgress(double productProgress) {
                this.productProgress = productProgress;
            }

            /**
             * Declaring the Parcel constructor removes the implicit no-argument one, so this
             * explicit constructor is what lets a record be built directly. All numbers start at 0
             * and strings at null.
             */
            public RecordsEntity() {
            }

            public double getTransAmount() {
                return transAmount;
            }

            public void setTransAmount(double transAmount) {
                this.transAmount = transAmount;
            }

            public long getInterestStartTime() {
                return interestStartTime;
            }

            public void setInterestStartTime(long interestStartTime) {
                this.interestStartTime = interestStartTime;
            }

            public int getProductStatus() {
                return productStatus;
            }

            public void setProductStatus(int productStatus) {
                this.productStatus = productStatus;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getProjectCd() {
                return projectCd;
            }

            public void setProjectCd(String projectCd) {
                this.projectCd = projectCd;
            }

            public int getFinancialType() {
                return financialType;
            }

            public void setFinancialType(int financialType) {
                this.financialType = financialType;
            }

            /**
             * The purchase and project amounts are ints and hold whole numbers only, while
             * yearsRate, expectedIncome, repossessedInterest and transAmount are doubles.
             */
            public int getInvestAmount() {
                return investAmount;
            }

            public void setInvestAmount(int investAmount) {
                this.investAmount = investAmount;
            }

            public int getBorrowAmont() {
                return borrowAmont;
            }

            public void setBorrowAmont(int borrowAmont) {
                this.borrowAmont = borrowAmont;
            }

            public double getYearsRate() {
                return yearsRate;
            }

            public void setYearsRate(double yearsRate) {
                this.yearsRate = yearsRate;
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

            public String getPeriodTypeName() {
                return periodTypeName;
            }

            public void setPeriodTypeName(String periodTypeName) {
                this.periodTypeName = periodTypeName;
            }

            public String getRepayMethod() {
                return repayMethod;
            }

            public void setRepayMethod(String repayMethod) {
                this.repayMethod = repayMethod;
            }

            public String getRepayMethodName() {
                return repayMethodName;
            }

            public void setRepayMethodName(String repayMethodName) {
                this.repayMethodName = repayMethodName;
            }

            public String getTenderKind() {
                return tenderKind;
            }

            public void setTenderKind(String tenderKind) {
                this.tenderKind = tenderKind;
            }

            public String getTenderKindName() {
                return tenderKindName;
            }

            public void setTenderKindName(String tenderKindName) {
                this.tenderKindName = tenderKindName;
            }

            /**
             * Kept as an int rather than a boolean, and any int value is accepted and parcelled as
             * is.
             */
            public int getIsTrans() {
                return isTrans;
            }

            public void setIsTrans(int isTrans) {
                this.isTrans = isTrans;
            }

            public String getTransProgress() {
                return transProgress;
            }

            public void setTransProgress(String transProgress) {
                this.transProgress = transProgress;
            }

            public int getTotalPeriod() {
                return totalPeriod;
            }

            public void setTotalPeriod(int totalPeriod) {
                this.totalPeriod = totalPeriod;
            }

            /**
             * surplusPeriod is stored independently of totalPeriod. For example, totalPeriod 12
             * with surplusPeriod 15 is accepted without complaint.
             */
            public int getSurplusPeriod() {
                return surplusPeriod;
            }

            public void setSurplusPeriod(int surplusPeriod) {
                this.surplusPeriod = surplusPeriod;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public long getInvestDate() {
                return investDate;
            }

            public void setInvestDate(long investDate) {
                this.investDate = investDate;
            }

            public String getCreditRightId() {
                return creditRightId;
            }

            public void setCreditRightId(String creditRightId) {
                this.creditRightId = creditRightId;
            }

            public double getExpectedIncome() {
                return expectedIncome;
            }

            public void setExpectedIncome(double expectedIncome) {
                this.expectedIncome = expectedIncome;
            }

            public double getRepossessedInterest() {
                return repossessedInterest;
            }

            public void setRepossessedInterest(double repossessedInterest) {
                this.repossessedInterest = repossessedInterest;
            }

            public String getTransCredditRightId() {
                return transCredditRightId;
            }

            public void setTransCredditRightId(String transCredditRightId) {
                this.transCredditRightId = transCredditRightId;
            }

            public String getTransApplyId() {
                return transApplyId;
            }

            public void setTransApplyId(String transApplyId) {
                this.transApplyId = transApplyId;
            }

            public String getProductStatusName() {
                return productStatusName;
            }

            /**
             * productStatusName and productStatus are set separately, and nothing keeps the name
             * in step with the numeric status.
             */
            public void setProductStatusName(String productStatusName) {
                this.productStatusName = productStatusName;
            }
        }
    }
}
