package com.lanterio.zgclcapp.bean.Event;

/**
 * 用于检查是否登录
 */
public class CheckLoginBean {
}
