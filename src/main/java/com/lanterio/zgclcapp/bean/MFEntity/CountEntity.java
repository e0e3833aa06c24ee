package com.lanterio.zgclcapp.bean.MFEntity;

/**
 * Reply holding how many bids a product got.
 */
public class CountEntity {

    private int data;

    public int getData() {
        return data;
    }
}
