/*
 * Pairs a msg with a DataEntity whose num is an int. If data itself is missing, getData returns
 * null before num can be read.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply of a check whether a value is already taken; num 0 means free.
 */
public class IsDoubleEntity {

    private String msg;
    private DataEntity data;

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int num;

        public int getNum() {
            return num;
        }
    }
}
