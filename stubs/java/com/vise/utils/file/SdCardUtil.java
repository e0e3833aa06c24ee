/*
 * Stand-in for the Vise utils library (not served here): storage figures read through StatFs.
 */
package com.vise.utils.file;

import android.os.StatFs;

public final class SdCardUtil {

    private SdCardUtil() {
    }

    /** Bytes available to the app on the file system that holds path. */
    public static long getAvailableSize(String path) {
        StatFs stat = new StatFs(path);
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
