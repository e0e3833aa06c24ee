/*
 * Wraps a list of login records, each holding a deviceCode, a deviceNm and a long loginTime. None
 * of the three levels has a setter or a constructor that fills fields, so every value comes from
 * outside the shown code and unset ones keep their defaults.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The devices the account has logged in from.
 */
public class DeviceEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String deviceCode;
            private String deviceNm;
            private long loginTime;

            public String getDeviceCode() {
                return deviceCode;
            }

            public String getDeviceNm() {
                return deviceNm;
            }

            public long getLoginTime() {
                return loginTime;
            }
        }
    }
}
