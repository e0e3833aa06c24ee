/*
 * Holds one page of the user's messages: data wraps the records and totalCount, and each record
 * holds a noticeTitle, noticeContent and createTime.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageListEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<RecordsEntity> records;
        /**
         * Counts every message, so it can exceed records.size() of this page.
         */
        private int totalCount;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RecordsEntity {

            private String noticeTitle;
            private String noticeContent;
            /**
             * Stays 0 when the reply omits it, so check for 0 before showing it as a time.
             */
            private long createTime;

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public String getNoticeContent() {
                return noticeContent;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
