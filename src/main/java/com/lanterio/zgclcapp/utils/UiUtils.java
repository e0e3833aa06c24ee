/*
 * Converts density-independent pixels to physical pixels using the display density of the given
 * context.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;

/**
 * 界面尺寸工具类
 */
public class UiUtils {

    /**
     * dip转px
     */
    public static int dip2px(Context context, float dip) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5 = 28px.
        return (int) (dip * density + 0.5f);
    }
}
