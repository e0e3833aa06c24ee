/*
 * Shows messages through one shared toast. Each call cancels the previous toast, so rapid calls
 * replace the text instead of queueing.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

    /**
     * Holds the most recently shown toast so that the next call can cancel it.
     */
    private static Toast mToast;

    /**
     * 显示Toast；连续调用时复用同一个Toast，只替换文字，不会排队显示
     *
     * @param context  上下文
     * @param msg      提示内容，为空时不显示
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context is used so that the static field never holds an activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        mToast.show();
    }
}
