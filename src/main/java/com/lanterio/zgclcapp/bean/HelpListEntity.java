/*
 * Holds a bare list of channels, each a channelCode and channelName pair. Unlike the paged
 * replies, data is the list itself, with no page or count.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The channels of the help center.
 */
public class HelpListEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String channelCode;
        private String channelName;

        public String getChannelCode() {
            return channelCode;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
