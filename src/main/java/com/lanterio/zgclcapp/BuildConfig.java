package com.lanterio.zgclcapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanterio.zgclcapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "clientProduct";
  public static final int VERSION_CODE = 181;
  public static final String VERSION_NAME = "1.8.1";
  // Fields from build type: release
  public static final String API_HOST = "https://app.finance-portal.example/proxy/android/";
  public static final String PIC_HOST = "https://www.finance-portal.example/upload/";
  public static final String WITHDRAW_HOST = "https://www.finance-portal.example/";
}
