/*
 * Blank-string test that trims first, so "   " counts as empty, unlike TextUtils.isEmpty.
 */
package com.lanterio.zgclcapp.utils;

/**
 * 推送消息处理用到的工具方法
 */
public class ExampleUtil {

    /**
     * 字符串为null、空串或只含空白时返回true
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
