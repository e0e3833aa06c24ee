/*
 * Holds a bare list of banners, each with title, content, imgUrl and targetUrl. Every DataBean
 * field is a String, so a banner serializes with no nested types to check.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The banners of a page.
 */
public class BannerEntity {

    /**
     * The outer class is not Serializable, so only single DataBean rows can be passed that way.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One banner; the ad detail screen takes it as a Serializable extra.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String content;
        private String imgUrl;
        private String targetUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
