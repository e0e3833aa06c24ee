/*
 * Wraps one event's title, start and content. activityStart is a long returned untouched, so any
 * turning of it into a date is left to the caller.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Detail of one event.
 */
public class HotEventDetailEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String activityTitle;
        private long activityStart;
        private String activityContent;

        public String getActivityTitle() {
            return activityTitle;
        }

        public long getActivityStart() {
            return activityStart;
        }

        public String getActivityContent() {
            return activityContent;
        }
    }
}
