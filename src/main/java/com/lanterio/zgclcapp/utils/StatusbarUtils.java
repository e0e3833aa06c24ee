/*
 * Lets an activity's content draw under a transparent status bar and reports how much top padding
 * that content needs. An instance comes from from, is configured with setTransparentStatusbar, and
 * is applied once with process. process does nothing unless the flag is set and the device runs
 * API 19 or later. The static offset helper uses the same version gate, so it returns 0 on devices
 * where process would leave the window unchanged.
 */
package com.lanterio.zgclcapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：StatusbarUtils.from(activity).setTransparentStatusbar(true).process();
 */
public class StatusbarUtils {

    private final Activity mActivity;
    private boolean transparentStatusbar;

    private StatusbarUtils(Activity activity) {
        mActivity = activity;
    }

    public static StatusbarUtils from(Activity activity) {
        return new StatusbarUtils(activity);
    }

    /**
     * 是否让内容延伸到透明的状态栏下面
     */
    public StatusbarUtils setTransparentStatusbar(boolean transparent) {
        transparentStatusbar = transparent;
        return this;
    }

    /**
     * 应用设置，可在 setContentView 之前调用
     */
    public void process() {
        // Both the builder flag and the version check must pass; with the default false flag,
        // process does nothing.
        if (!transparentStatusbar || !isSupported()) {
            return;
        }
        Window window = mActivity.getWindow();
        // On API 21 and later the translucent flag is cleared and the window draws the bar
        // background itself, which lets a fully transparent colour take effect. The layout flags
        // extend the content under the bar while keeping the insets stable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // API 19 and 20 offer only the translucent-status flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 内容延伸到状态栏下面时，顶部需要空出的高度（px）；系统不支持透明状态栏时为0
     */
    public static int getStatusBarOffsetPx(Activity activity) {
        if (!isSupported()) {
            return 0;
        }
        // The platform dimen is looked up by name; a missing resource gives id 0, and the method
        // then returns 0 instead of throwing.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 透明状态栏从Android 4.4开始支持
     */
    private static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
