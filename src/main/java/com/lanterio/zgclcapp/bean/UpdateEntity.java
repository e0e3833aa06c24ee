/*
 * Carries an app update check response: the common status, msg, url and error envelope wrapped
 * around a DataEntity that describes one available version. Every DataEntity field is a String,
 * and nothing here parses or compares them, so deciding whether an update applies is left to
 * callers.
 */
package com.lanterio.zgclcapp.bean;

public class UpdateEntity {

    /**
     * data is null until setData is called, so callers must check for null before reading any
     * version field.
     */
    private DataEntity data;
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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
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

    public static class DataEntity {

        private String appUrl;
        private String appVersionId;
        /**
         * The version number is kept as text, so ordering versions needs parsing first. Compared
         * as plain strings, "10" sorts before "9".
         */
        private String appVersionNo;
        /**
         * The size is also text, with no unit attached here, and must be parsed before any
         * arithmetic.
         */
        private String appVersionSize;
        private String appContent;
        /**
         * appTypeCd and appType, like appKindCd and appKind, are stored as independent fields.
         * Setting one member of a pair does not update the other.
         */
        private String appTypeCd;
        private String appType;
        private String appKindCd;
        private String appKind;

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getAppVersionId() {
            return appVersionId;
        }

        public void setAppVersionId(String appVersionId) {
            this.appVersionId = appVersionId;
        }

        public String getAppVersionNo() {
            return appVersionNo;
        }

        public void setAppVersionNo(String appVersionNo) {
            this.appVersionNo = appVersionNo;
        }

        public String getAppVersionSize() {
            return appVersionSize;
        }

        public void setAppVersionSize(String appVersionSize) {
            this.appVersionSize = appVersionSize;
        }

        public String getAppContent() {
            return appContent;
        }

        public void setAppContent(String appContent) {
            this.appContent = appContent;
        }

        public String getAppTypeCd() {
            return appTypeCd;
        }

        public void setAppTypeCd(String appTypeCd) {
            this.appTypeCd = appTypeCd;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getAppKindCd() {
            return appKindCd;
        }

        public void setAppKindCd(String appKindCd) {
            this.appKindCd = appKindCd;
        }

        public String getAppKind() {
            return appKind;
        }

        public void setAppKind(String appKind) {
            this.appKind = appKind;
        }
    }
}
