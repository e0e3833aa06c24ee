/*
 * Reply to building a withdrawal order. The only value carried is orderId inside data, and it is
 * null if the reply lacked it.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply of building a withdrawal order.
 */
public class WithdrawBuildBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
