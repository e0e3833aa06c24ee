/*
 * Wraps a url and a ciphertext string side by side; the class neither builds nor checks either
 * value and only returns what was stored.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply carrying the depository gateway address to open.
 */
public class GatewayDataEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String url;
        private String ciphertext;

        public String getUrl() {
            return url;
        }

        public String getCiphertext() {
            return ciphertext;
        }
    }
}
