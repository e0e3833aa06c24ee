/*
 * Opens this app's store page through a market URI, preferring the given store package. It falls
 * back to any handler, and finally to a toast if nothing can open it.
 */
package com.lanterio.zgclcapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 去应用市场评价
 */
public class EvaluateUtils {

    /**
     * 在应用市场中打开本应用的详情页。指定的市场已安装时用它打开，否则交给系统选择任一市场，
     * 手机上没有应用市场时提示
     *
     * @param activity    当前界面
     * @param marketPkg   优先使用的应用市场包名，可为空
     */
    public static void goEvaluate(Activity activity, String marketPkg) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK opens the store in its own task rather than on top of this app's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(marketPkg)) {
            // Tries the preferred store first. If it is not installed, resolveActivity returns
            // null and the restriction is dropped so any market app may handle the intent.
            intent.setPackage(marketPkg);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent.setPackage(null);
            }
        }
        try {
            // Checked again so a device with no market handler gets the toast instead of an
            // exception. The catch covers a handler that disappears between the check and the
            // start.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        ToastUtils.showToast(activity, "您的手机没有安装应用市场", Toast.LENGTH_SHORT);
    }
}
