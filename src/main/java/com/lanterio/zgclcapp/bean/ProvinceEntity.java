package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * The provinces.
 */
public class ProvinceEntity {

    private List<DataEntity> dataEntities;

    public List<DataEntity> getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(List<DataEntity> dataEntities) {
        this.dataEntities = dataEntities;
    }

    public static class DataEntity {

        private String provinceNm;
        private String provinceNo;

        public String getProvinceNm() {
            return provinceNm;
        }

        public void setProvinceNm(String provinceNm) {
            this.provinceNm = provinceNm;
        }

        public String getProvinceNo() {
            return provinceNo;
        }

        public void setProvinceNo(String provinceNo) {
            this.provinceNo = provinceNo;
        }
    }
}
