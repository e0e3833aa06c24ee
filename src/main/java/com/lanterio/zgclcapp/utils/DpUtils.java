/*
 * Pixel conversions. dp scales by density; sp scales by scaledDensity, which also reflects the
 * user's font size setting. Both add 0.5 before truncating to round to nearest.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;

/**
 * dp、sp与px之间的换算
 */
public class DpUtils {

    /**
     * dp转px
     */
    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float sp) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }
}
