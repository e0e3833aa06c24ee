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

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private String attrCd;
        private String attrNm;

        public String getAttrCd() {
            return attrCd;
        }

        public void setAttrCd(String attrCd) {
            this.attrCd = attrCd;
        }

        public String getAttrNm() {
            return attrNm;
        }

        public void setAttrNm(String attrNm) {
            this.attrNm = attrNm;
        }
    }
}
