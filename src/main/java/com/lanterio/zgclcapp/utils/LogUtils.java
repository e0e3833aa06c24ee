/*
 * Thin wrappers over android.util.Log that write under fixed tags, mainly "resulthp", including
 * dumps of request parameter maps.
 */
package com.lanterio.zgclcapp.utils;

import android.util.Log;

import java.util.Map;

/**
 * 日志输出工具
 */

public class LogUtils {

    private static final boolean logSwitch = true;

    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logHugh(String msg) {
        Log.i("resulthp", "------------------> " + msg + " <------------------");
    }

    public static void logHashMap(Map<String, String> map) {
        // Writes one info line per entry, in the map's iteration order.
        for (String k : map.keySet()) {
            logI("resulthp", "key:" + k + " value:" + map.get(k));
        }
    }

    public static void logInterfaceByGet(String url, Map<String, String> map) {
        // Rebuilds a GET URL for logging: url "u" with {a=1, b=2} gives "u?a=1&b=2" after the
        // trailing '&' is cut, and an empty map leaves "u?". Values are not URL-encoded.
        StringBuilder logSB = new StringBuilder(url);
        logSB.append("?");
        for (String k : map.keySet()) {
            logSB.append(k);
            logSB.append("=");
            logSB.append(map.get(k));
            logSB.append("&");
        }
        String logStr = logSB.toString();
        if (map.keySet().size() > 0) {
            logStr = logStr.substring(0, logStr.length() - 1);
        }
        logI("resulthp", logStr);
    }

    /**
     * Short form of logE with the shared "resulthp" tag.
     */
    public static void e(String logStr) {
        logE("resulthp", logStr);
    }
}
