/*
 * Holds two flow ids under data, both strings as the reply sent them.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply of a personal charge request.
 */
public class ChargeRequestEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String flowId;
        private String outsideFlowId;

        public String getFlowId() {
            return flowId;
        }

        public String getOutsideFlowId() {
            return outsideFlowId;
        }
    }
}
