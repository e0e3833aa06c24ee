package com.lanterio.zgclcapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news or notices.
 */
public class HotNewsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        private int totalPage;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One article; passed whole to the web view screen as a Serializable extra.
         */
        public static class RecordsBean implements Serializable {

            private String articleId;
            private String title;
            private String articleOutline;
            private String content;
            private String channelCode;
            private long updateTime;
            private List<String> picURIs;

            public String getArticleId() {
                return articleId;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getArticleOutline() {
                return articleOutline;
            }

            public void setArticleOutline(String articleOutline) {
                this.articleOutline = articleOutline;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getChannelCode() {
                return channelCode;
            }

            public void setChannelCode(String channelCode) {
                this.channelCode = channelCode;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public List<String> getPicURIs() {
                return picURIs;
            }

            public void setPicURIs(List<String> picURIs) {
                this.picURIs = picURIs;
            }
        }
    }
}
