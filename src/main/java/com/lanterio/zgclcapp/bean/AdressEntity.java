/*
 * Holds a region list; each entry pairs a region code with its display name, and getData is null
 * when the reply has no list.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * Region list reply (provinces, cities or areas), one entry per region.
 */
public class AdressEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String regionCd;
        private String regionNm;

        public String getRegionCd() {
            return regionCd;
        }

        public String getRegionNm() {
            return regionNm;
        }
    }
}
