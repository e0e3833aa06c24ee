package com.lanterio.zgclcapp.bean.Event;

/**
 *  用户认购成功事件
 */
public class AppointmentSuccess {
}
