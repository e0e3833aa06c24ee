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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        private int totalCount;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public static class RecordsBean {

            private String realCd;
            private long createTime;
            private double amount;

            public String getRealCd() {
                return realCd;
            }

            public void setRealCd(String realCd) {
                this.realCd = realCd;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }
    }
}
