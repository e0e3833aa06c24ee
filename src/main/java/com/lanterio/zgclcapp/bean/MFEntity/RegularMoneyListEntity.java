/*
 * Holds the reply that lists the bids on a regular product: data wraps a records list, and each
 * record carries the bidder's memberId and realCd, the amounts and the rates of one bid. No field
 * has a setter, so callers can only read the values given to them.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

import java.util.List;

/**
 * The bids placed on a regular product.
 */
public class RegularMoneyListEntity {

    /**
     * Stays null when the reply has no data object, so check getData() before calling
     * getRecords().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * There is no totalCount beside this list, so its size is the only count the reply gives;
         * it may also be null.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * status 1 and 4 are shown with their own marks.
         */
        public static class RecordsBean {

            private String memberId;
            private String realCd;
            private double amount;
            private double bidAmount;
            private double bidRate;
            private double awardRate;
            /**
             * Unset status reads as 0, which is neither of the two marked values.
             */
            private int status;

            public String getMemberId() {
                return memberId;
            }

            public String getRealCd() {
                return realCd;
            }

            public double getAmount() {
                return amount;
            }

            public double getBidAmount() {
                return bidAmount;
            }

            public double getBidRate() {
                return bidRate;
            }

            public double getAwardRate() {
                return awardRate;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
