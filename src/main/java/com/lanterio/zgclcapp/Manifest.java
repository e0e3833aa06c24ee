/*
 * Exposes the app's custom JPush message permission name as a constant.
 */
package com.lanterio.zgclcapp;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lanterio.zgclcapp.permission.JPUSH_MESSAGE";
  }
}
