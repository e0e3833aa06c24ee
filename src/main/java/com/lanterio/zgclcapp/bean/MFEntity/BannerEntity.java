package com.lanterio.zgclcapp.bean.MFEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The banners of a page.
 */
public class BannerEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }
}
