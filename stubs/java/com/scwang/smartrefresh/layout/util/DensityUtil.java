/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served here): dp to px with the display's
 * density.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
