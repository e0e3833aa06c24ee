/*
 * Holds the events as a bare list of DataBean rows, each with a title, content, an activityImgStr
 * and a status. Only activityStatus can change after the object exists; the other three are
 * read-only.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The events list.
 */
public class HotEventEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * activityStatus is also set by the list itself for its section headers.
     */
    public static class DataBean {

        private String activityTitle;
        private String activityContent;
        private String activityImgStr;
        private int activityStatus;

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public String getActivityImgStr() {
            return activityImgStr;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        /**
         * Overwrites whatever value the row came with, so the earlier status is lost once this is
         * called.
         */
        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }
    }
}
