/*
 * Nests records under data, and each record is a title with its content. Callers go through
 * getData().getRecords(), and either level is null when the reply lacks it.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of help articles of a help channel.
 */
public class ArticleEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<RecordsEntity> records;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public static class RecordsEntity {

            private String articleTitle;
            private String articleContent;

            public String getArticleTitle() {
                return articleTitle;
            }

            public String getArticleContent() {
                return articleContent;
            }
        }
    }
}
