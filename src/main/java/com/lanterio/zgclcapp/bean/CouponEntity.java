/*
 * Models one page of coupons in three levels: the outer class wraps a DataEntity, which holds the
 * record list and a count, and each RecordsEntity can be flattened into a Parcel and rebuilt from
 * one. The two outer levels are plain holders with no setters, so every value comes from outside
 * this file, and an unset field keeps Java's default of null, 0 or false. writeToParcel and the
 * Parcel constructor form a pair. writeToParcel lays the ten fields down in a fixed order, and the
 * constructor reads them back in that same order.
 */
package com.lanterio.zgclcapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the user's coupons.
 */
public class CouponEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Stays null when nothing fills it, so check it before iterating.
         */
        private List<RecordsEntity> records;
        /**
         * Stored apart from records; nothing here keeps it equal to records.size().
         */
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * A coupon; returned to the invest screens as a Parcelable extra. couponType 5 is a withdrawal
         * coupon.
         */
        public static class RecordsEntity implements Parcelable {

            private String couponId;
            private String couponNm;
            private int couponType;
            private double couponAmount;
            private double couponTax;
            private double limitAmount;
            private int limitDays;
            private double maxIncomeLimit;
            private long expirationDate;
            private int status;

            /**
             * Needed because the Parcel constructor would otherwise be the only one. An object
             * built this way has every field at its default.
             */
            public RecordsEntity() {
            }

            public String getCouponId() {
                return couponId;
            }

            public String getCouponNm() {
                return couponNm;
            }

            public int getCouponType() {
                return couponType;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public double getCouponTax() {
                return couponTax;
            }

            public double getLimitAmount() {
                return limitAmount;
            }

            public int getLimitDays() {
                return limitDays;
            }

            public double getMaxIncomeLimit() {
                return maxIncomeLimit;
            }

            public long getExpirationDate() {
                return expirationDate;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Parcel values carry no names, so every read must match writeToParcel in position and
             * type. Moving one read, such as couponAmount before couponType, would shift every
             * later value and yield wrong numbers without any error.
             */
            protected RecordsEntity(Parcel in) {
                couponId = in.readString();
                couponNm = in.readString();
                couponType = in.readInt();
                couponAmount = in.readDouble();
                couponTax = in.readDouble();
                limitAmount = in.readDouble();
                limitDays = in.readInt();
                maxIncomeLimit = in.readDouble();
                expirationDate = in.readLong();
                status = in.readInt();
            }

            /**
             * flags is ignored, so the same ten values are written in every context. Any field
             * added to the class must be written here and read in the Parcel constructor at the
             * same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(couponId);
                dest.writeString(couponNm);
                dest.writeInt(couponType);
                dest.writeDouble(couponAmount);
                dest.writeDouble(couponTax);
                dest.writeDouble(limitAmount);
                dest.writeInt(limitDays);
                dest.writeDouble(maxIncomeLimit);
                dest.writeLong(expirationDate);
                dest.writeInt(status);
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The Parcelable contract needs a public static final field named exactly CREATOR; the
             * platform looks it up by that name to rebuild records.
             */
            public static final Creator<RecordsEntity> CREATOR = new Creator<RecordsEntity>() {
                @Override
                public RecordsEntity createFromParcel(Parcel in) {
                    return new RecordsEntity(in);
                }

                @Override
                public RecordsEntity[] newArray(int size) {
                    // Returns an array of nulls of the requested length, for the platform to fill.
                    return new RecordsEntity[size];
                }
            };
        }
    }
}
