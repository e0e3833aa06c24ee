/*
 * Stand-in for the ViseHttp (XSnow) library's Gson helper (not served here): hands out one shared
 * Gson instance.
 */
package com.vise.xsnow.common;

import com.google.gson.Gson;

public final class GSONUtil {

    private static final Gson GSON = new Gson();

    private GSONUtil() {
    }

    public static Gson gson() {
        return GSON;
    }
}
