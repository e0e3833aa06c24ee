/*
 * Holds a reply's status code, msg text and a data string; no setter exists, so nothing shown here
 * writes them.
 */
package com.lanterio.zgclcapp.bean;

/**
 * Reply holding a contract address in data.
 */
public class ContractBean {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
