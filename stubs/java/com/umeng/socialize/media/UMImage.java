/*
 * Stand-in for the UMeng share library (not served here): an image to share, from a drawable
 * resource or a URL (not kept: nothing is shared).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
