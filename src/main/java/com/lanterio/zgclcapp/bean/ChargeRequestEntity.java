package com.lanterio.zgclcapp.bean;

/**
 * Reply of a personal charge request.
 */
public class ChargeRequestEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String flowId;
        private String outsideFlowId;

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getOutsideFlowId() {
            return outsideFlowId;
        }

        public void setOutsideFlowId(String outsideFlowId) {
            this.outsideFlowId = outsideFlowId;
        }
    }
}
