/*
 * Wraps a single integer under data; getData().getStatus() needs data to be present in the reply.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply holding the state of the user's credit money application.
 */
public class ApplyStatusEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * status: -1 not applied, 0 and 1 under review, other values as the server sends them.
     */
    public static class DataEntity {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
