package com.lanterio.zgclcapp.bean.Event;

/**
 * 用户信息请求异常事件：
 * dataError 为登陆异常，
 * connectError 为网络异常
 */
public class UserinfoReadyEvent {
    /**
     * Both flags start false, so an event posted unchanged reports no error of either kind.
     */
    public boolean dataError =false;
    public boolean connectError = false;
}
