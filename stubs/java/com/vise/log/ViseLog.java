/*
 * Stand-in for the ViseLog logging library (not served here): the calls the app makes,
 * written to android.util.Log under the tag "ViseLog".
 */
package com.vise.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends every call straight to Logcat, whereas the library logs only when logging is allowed in
 * its config and only through the trees planted with ViseLog.plant.
 */
public final class ViseLog {

    private static final String TAG = "ViseLog";
    private static final int JSON_INDENT = 4;

    private ViseLog() {
    }

    /** Logs a message, an object (its toString) or a Throwable (with stack trace) at debug level. */
    public static void d(Object msg) {
        Log.d(TAG, text(msg));
    }

    /** Logs String.format(format, args) at debug level. */
    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    /** Logs a message, an object or a Throwable (with stack trace) at error level. */
    public static void e(Object msg) {
        Log.e(TAG, text(msg));
    }

    /**
     * Logs a JSON text indented at debug level. Text that is not a JSON object or array (for
     * example a prefix followed by JSON) is logged as it is.
     */
    public static void json(String json) {
        if (json == null) {
            Log.d(TAG, "null");
            return;
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("{")) {
                Log.d(TAG, new JSONObject(trimmed).toString(JSON_INDENT));
                return;
            }
            if (trimmed.startsWith("[")) {
                Log.d(TAG, new JSONArray(trimmed).toString(JSON_INDENT));
                return;
            }
        } catch (JSONException e) {
            // not JSON: logged as plain text below
        }
        Log.d(TAG, json);
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }

    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }
}
