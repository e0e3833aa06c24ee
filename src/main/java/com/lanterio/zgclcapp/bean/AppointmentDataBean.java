/*
 * Pairs one page of records with totalCount; both come only from the reply, and records stays null
 * if it is absent.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of the user's appointment history (data of a BaseBean reply).
 */
public class AppointmentDataBean {

    private int totalCount;
    private List<AppointmentHistoryBean> records;

    public int getTotalCount() {
        return totalCount;
    }

    public List<AppointmentHistoryBean> getRecords() {
        return records;
    }
}
