/*
 * Holds a fixed HTML page that posts a hidden form to a gateway as soon as it loads; callers
 * replace the placeholders before loading it. getWebStr returns the same constant on every call,
 * and Java strings are immutable, so each replacement builds a new string and the template never
 * changes.
 */
package com.lanterio.zgclcapp.kt;

/**
 * 存管网关的跳转页：页面加载后立即把密文（字段名 data）以表单POST提交到网关地址。
 * 使用前把 %url 替换为网关地址、%data 替换为密文。
 * 页面经 WebView.loadData 以 data URL 载入，模板本身不含 '#' 与 '%'（占位符除外）。
 */
public class WebStr {

    private static final String WEB_STR = "<!DOCTYPE html>"
            + "<html>"
            + "<head>"
            + "<meta charset=\"UTF-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<title>正在跳转</title>"
            + "</head>"
            + "<body onload=\"document.getElementById('gatewayForm').submit();\">"
            + "<form id=\"gatewayForm\" name=\"gatewayForm\" action=\"%url\" method=\"post\">"
            + "<input type=\"hidden\" name=\"data\" value=\"%data\"/>"
            + "</form>"
            + "<p style=\"text-align:center;color:gray\">正在跳转，请稍候...</p>"
            + "</body>"
            + "</html>";

    public String getWebStr() {
        return WEB_STR;
    }
}
