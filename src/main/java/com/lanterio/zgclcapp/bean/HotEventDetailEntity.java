package com.lanterio.zgclcapp.bean;

/**
 * Detail of one event.
 */
public class HotEventDetailEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String activityTitle;
        private long activityStart;
        private String activityContent;

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public long getActivityStart() {
            return activityStart;
        }

        public void setActivityStart(long activityStart) {
            this.activityStart = activityStart;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }
    }
}
