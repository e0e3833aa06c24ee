/*
 * Holds one page of a product's repayment plan: data wraps the page's records and totalCount, and
 * each record pairs a period number with its repayDate and the totalMoney due for it.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

import java.util.List;

/**
 * One page of the repayment plan of a product.
 */
public class RepayEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Counts the plan as a whole, so it can be larger than records.size() on any one page.
         */
        private int totalCount;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RecordsBean {

            private int period;
            /**
             * Stays 0 when the reply leaves it out.
             */
            private long repayDate;
            private double totalMoney;

            public int getPeriod() {
                return period;
            }

            public long getRepayDate() {
                return repayDate;
            }

            public double getTotalMoney() {
                return totalMoney;
            }
        }
    }
}
