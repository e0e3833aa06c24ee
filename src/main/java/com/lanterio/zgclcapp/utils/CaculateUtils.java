/*
 * Declares a public no-argument constructor and a static method with an empty body.
 */
package com.lanterio.zgclcapp.utils;

public class CaculateUtils {
    public CaculateUtils() {
    }

    public static void formateNumber() {

    }

}
