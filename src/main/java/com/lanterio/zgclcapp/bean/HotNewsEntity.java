/*
 * Wraps one page of articles: DataBean holds the record list and a totalPage value, and each
 * RecordsBean carries an article's id, title, outline, content, channelCode, updateTime and
 * picture list. Only RecordsBean is Serializable; the wrapper classes are not, so a whole page
 * cannot be passed the same way.
 */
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

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Counts pages rather than records, unlike the totalCount kept by the other page beans.
         */
        private int totalPage;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotalPage() {
            return totalPage;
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
            /**
             * Declared as List, which is not Serializable itself, so writing a RecordsBean works
             * only if the list object behind the field is. A null list is simply written as null.
             */
            private List<String> picURIs;

            public String getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getArticleOutline() {
                return articleOutline;
            }

            public String getContent() {
                return content;
            }

            public String getChannelCode() {
                return channelCode;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public List<String> getPicURIs() {
                return picURIs;
            }
        }
    }
}
