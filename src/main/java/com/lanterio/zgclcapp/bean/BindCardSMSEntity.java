/*
 * Carries the serial number of the SMS code under data; getData is null if the reply omits it.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply of the card binding SMS request; vSerialNo identifies the code sent.
 */
public class BindCardSMSEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String vSerialNo;

        /**
         * The getter keeps the field's lowercase v, so it is getvSerialNo rather than
         * getVSerialNo.
         */
        public String getvSerialNo() {
            return vSerialNo;
        }
    }
}
