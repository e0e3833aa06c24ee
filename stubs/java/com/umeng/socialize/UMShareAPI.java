/*
 * Stand-in for the UMeng share library (not served here): the share service handle. No share ever
 * opens another app here, so there is no result to
 * take back in onActivityResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no share is ever pending
    }
}
