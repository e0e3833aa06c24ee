package com.lanterio.zgclcapp.bean;

/**
 * Reply of a registration: who the new member is.
 */
public class RegisterEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String memberId;
        private int memberKind;
        private String realCd;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public int getMemberKind() {
            return memberKind;
        }

        public void setMemberKind(int memberKind) {
            this.memberKind = memberKind;
        }

        public String getRealCd() {
            return realCd;
        }

        public void setRealCd(String realCd) {
            this.realCd = realCd;
        }
    }
}
