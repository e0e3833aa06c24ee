/*
 * Converts dp to pixels with the display density. Adding 0.5 before the int cast rounds to
 * nearest: 10.3 dp at density 3.0 gives 30.9 + 0.5, which becomes 31.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;

/**
 * 屏幕密度换算
 */
public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
