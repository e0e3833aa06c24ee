/*
 * Holds the reply of building a quick recharge order, whose only content is the orderId inside
 * data.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply of building a quick recharge order.
 */
public class QuickRechargeBuildBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no data or leaves the id out.
         */
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
