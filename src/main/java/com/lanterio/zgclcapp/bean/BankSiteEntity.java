/*
 * Lists a bank's branches, each a name and number pair; getData is null when the reply carries no
 * list.
 */
package com.lanterio.zgclcapp.bean;

import java.util.List;

/**
 * Branches of a bank in a city.
 */
public class BankSiteEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String branchNm;
        private String branchNo;

        public String getBranchNm() {
            return branchNm;
        }

        public String getBranchNo() {
            return branchNo;
        }
    }
}
