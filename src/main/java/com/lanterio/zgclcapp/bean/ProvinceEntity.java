/*
 * Holds the list of provinces as name and number pairs.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The provinces.
 */
public class ProvinceEntity {

    /**
     * Unlike the other replies, this list sits at the top level with no data wrapper, and it is
     * null when absent.
     */
    private List<DataEntity> dataEntities;

    public List<DataEntity> getDataEntities() {
        return dataEntities;
    }

    public static class DataEntity {

        private String provinceNm;
        /**
         * provinceNo is a String, so compare it with equals, not ==.
         */
        private String provinceNo;

        public String getProvinceNm() {
            return provinceNm;
        }

        public String getProvinceNo() {
            return provinceNo;
        }
    }
}
