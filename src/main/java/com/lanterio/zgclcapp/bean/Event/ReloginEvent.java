package com.lanterio.zgclcapp.bean.Event;

/**
 *  需要用户重新登录时发送的event
 */
public class ReloginEvent {
}
