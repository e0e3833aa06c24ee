package com.lanterio.zgclcapp.bean.Event;

/**
 *退出登录事件
 */
public class LogoutEvent {
}
