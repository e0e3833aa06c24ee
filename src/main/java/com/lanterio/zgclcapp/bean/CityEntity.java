/*
 * Lists cities, each a name and number pair, read from a field named dataEntities rather than
 * data.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * Cities of a province.
 */
public class CityEntity {

    private List<DataEntity> dataEntities;

    public List<DataEntity> getDataEntities() {
        return dataEntities;
    }

    public static class DataEntity {

        private String cityNm;
        private String cityNo;

        public String getCityNm() {
            return cityNm;
        }

        public String getCityNo() {
            return cityNo;
        }
    }
}
