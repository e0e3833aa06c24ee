package com.lanterio.zgclcapp.bean.Event;

/**
 * 刷新用户信息事件
 */
public class RefreshUserInfo {
}
