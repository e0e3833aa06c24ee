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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String deviceCode;
            private String deviceNm;
            private long loginTime;

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public String getDeviceNm() {
                return deviceNm;
            }

            public void setDeviceNm(String deviceNm) {
                this.deviceNm = deviceNm;
            }

            public long getLoginTime() {
                return loginTime;
            }

            public void setLoginTime(long loginTime) {
                this.loginTime = loginTime;
            }
        }
    }
}
