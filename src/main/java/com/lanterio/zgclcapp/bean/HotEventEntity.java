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

    public void setData(List<DataBean> data) {
        this.data = data;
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

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }

        public String getActivityImgStr() {
            return activityImgStr;
        }

        public void setActivityImgStr(String activityImgStr) {
            this.activityImgStr = activityImgStr;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }
    }
}
