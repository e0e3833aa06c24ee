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

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private String regionCd;
        private String regionNm;

        public String getRegionCd() {
            return regionCd;
        }

        public void setRegionCd(String regionCd) {
            this.regionCd = regionCd;
        }

        public String getRegionNm() {
            return regionNm;
        }

        public void setRegionNm(String regionNm) {
            this.regionNm = regionNm;
        }
    }
}
