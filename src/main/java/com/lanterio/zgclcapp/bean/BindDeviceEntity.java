package com.lanterio.zgclcapp.bean;

/**
 * Reply of binding the device to the account; the callers only need to know it arrived.
 */
public class BindDeviceEntity {
}
