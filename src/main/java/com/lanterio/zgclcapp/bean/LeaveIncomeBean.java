/*
 * Wraps a leaveDay count and a leaveIncome amount in DataBean; both are primitives, so missing
 * values read as 0 rather than null.
 */
package com.lanterio.zgclcapp.bean;

/**
 * What the user earned in the last days, for the welcome back dialog.
 */
public class LeaveIncomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int leaveDay;
        private double leaveIncome;

        public int getLeaveDay() {
            return leaveDay;
        }

        public double getLeaveIncome() {
            return leaveIncome;
        }
    }
}
