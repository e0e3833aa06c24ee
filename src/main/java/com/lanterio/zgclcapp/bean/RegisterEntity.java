/*
 * Holds the reply of a registration, giving the new member's memberId, memberKind and realCd
 * inside data.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply of a registration: who the new member is.
 */
public class RegisterEntity {

    /**
     * Null when the reply has no data object; check it before reading the member fields.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String memberId;
        /**
         * An int with no meaning given here; it reads 0 when absent.
         */
        private int memberKind;
        private String realCd;

        public String getMemberId() {
            return memberId;
        }

        public int getMemberKind() {
            return memberKind;
        }

        public String getRealCd() {
            return realCd;
        }
    }
}
