/*
 * Stand-in for the UMeng share library (not served here): the platforms a share can go to.
 */
package com.umeng.socialize.bean;

/**
 * Four platforms only; the library lists many more, such as SINA.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
