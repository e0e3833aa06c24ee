/*
 * Generic code and name pairs; which kind of list it holds depends on the request, and the kind is
 * not stored in it.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * A list of code/name pairs of one kind (periods, industries, incomes, ...).
 */
public class CommonDataEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String attrCd;
        private String attrNm;

        public String getAttrCd() {
            return attrCd;
        }

        public String getAttrNm() {
            return attrNm;
        }
    }
}
