/*
 * Lists product types under data. DataEntity implements Parcelable: writeToParcel writes typeVal,
 * typeName and typeContent in that order, and the Parcel constructor reads them back in the same
 * order. CREATOR rebuilds each entry from that Parcel.
 */
package com.lanterio.zgclcapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Product types shown on the about page, one page each.
 */
public class CompanyProductEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Travels in a Bundle to the page fragment, hence Parcelable; keep the Parcel order in step with
     * the fields.
     */
    public static class DataEntity implements Parcelable {

        private int typeVal;
        private String typeName;
        private String typeContent;

        /**
         * A public no-arg constructor next to the Parcel one, so an entry can still be built
         * without a Parcel.
         */
        public DataEntity() {
        }

        public int getTypeVal() {
            return typeVal;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeContent() {
            return typeContent;
        }

        /**
         * The reads must follow writeToParcel's order, an int then two strings; swapping the
         * string reads would put typeName into typeContent.
         */
        protected DataEntity(Parcel in) {
            typeVal = in.readInt();
            typeName = in.readString();
            typeContent = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(typeVal);
            dest.writeString(typeName);
            dest.writeString(typeContent);
        }

        @Override
        public int describeContents() {
            // Zero means the contents carry no file descriptors.
            return 0;
        }

        /**
         * Android rebuilds the object through a public static field that must be named CREATOR;
         * renaming it breaks unparceling.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                // Only allocates an array of nulls of the requested size; no entries are created.
                return new DataEntity[size];
            }
        };
    }
}
