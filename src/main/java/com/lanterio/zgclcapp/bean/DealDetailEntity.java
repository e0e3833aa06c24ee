/*
 * Models one page of trade records: a wrapper holds a DataEntity with the record list and a count,
 * and each RecordsEntity can round trip through a Parcel. The Parcel constructor reads the seven
 * fields in the same order writeToParcel writes them: int, double, long, int, int, String, String.
 */
package com.lanterio.zgclcapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the account's trade records.
 */
public class DealDetailEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<RecordsEntity> records;
        /**
         * Not tied to records.size() by any code here.
         */
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * One trade; read back as a Parcelable extra by the detail screen.
         */
        public static class RecordsEntity implements Parcelable {

            private int tradeType;
            private double tradeAmount;
            private long tradeEndTime;
            private int inOutFlag;
            private int status;
            private String remark;
            private String sourceDataName;

            /**
             * Leaves every field at its default: 0 for numbers, null for strings.
             */
            public RecordsEntity() {
            }

            public int getTradeType() {
                return tradeType;
            }

            public double getTradeAmount() {
                return tradeAmount;
            }

            public long getTradeEndTime() {
                return tradeEndTime;
            }

            public int getInOutFlag() {
                return inOutFlag;
            }

            public int getStatus() {
                return status;
            }

            public String getRemark() {
                return remark;
            }

            public String getSourceDataName() {
                return sourceDataName;
            }

            /**
             * Must mirror writeToParcel field for field. Reading remark before status, for
             * example, would consume string data as an int and leave every later value wrong.
             */
            protected RecordsEntity(Parcel in) {
                tradeType = in.readInt();
                tradeAmount = in.readDouble();
                tradeEndTime = in.readLong();
                inOutFlag = in.readInt();
                status = in.readInt();
                remark = in.readString();
                sourceDataName = in.readString();
            }

            /**
             * flags does not change the output. A new field must be written here at the same
             * position the Parcel constructor reads it.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(tradeType);
                dest.writeDouble(tradeAmount);
                dest.writeLong(tradeEndTime);
                dest.writeInt(inOutFlag);
                dest.writeInt(status);
                dest.writeString(remark);
                dest.writeString(sourceDataName);
            }

            /**
             * Returns 0 since none of the fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The platform finds this by name when unparceling, so it must stay public, static,
             * final and called CREATOR.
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
        }
    }
}
