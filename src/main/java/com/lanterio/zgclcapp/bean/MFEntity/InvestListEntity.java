/*
 * Wraps one page of investment rows, each a realCd, a createTime long and an amount, with a
 * totalCount stored apart from the list. It shares its simple name with the bean-package
 * InvestListEntity, so a file using both must refer to one by its full package name.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

import java.util.List;

/**
 * One page of the investments made in a product.
 */
public class InvestListEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        private int totalCount;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RecordsBean {

            private String realCd;
            private long createTime;
            private double amount;

            public String getRealCd() {
                return realCd;
            }

            public long getCreateTime() {
                return createTime;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
