/*
 * Stand-in for the ViseHttp (XSnow) library's permission helper (not served here): asks for runtime
 * permissions through the framework (Activity.checkSelfPermission / requestPermissions, the result
 * received by a headless fragment) and reports each permission to an OnPermissionCallback.
 */
package com.vise.xsnow.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();
    private static final String FRAGMENT_TAG = "com.vise.xsnow.permission.PermissionFragment";
    private static final int REQUEST_CODE = 42;

    private Activity activity;

    private PermissionManager() {
    }

    public static PermissionManager instance() {
        return INSTANCE;
    }

    public PermissionManager with(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Permissions already granted are reported at once through onRequestAllow; the others are
     * requested from the framework and reported when the answer comes back.
     */
    public void request(OnPermissionCallback callback, String... permissions) {
        Activity act = activity;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(act, permission)) {
                callback.onRequestAllow(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        FragmentManager fm = act.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.callback = callback;
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private static boolean isGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Receives the framework's answer to requestPermissions. */
    public static class PermissionFragment extends Fragment {

        OnPermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            OnPermissionCallback cb = callback;
            Activity act = getActivity();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                boolean granted = (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        || (act != null && isGranted(act, permission));
                if (granted) {
                    cb.onRequestAllow(permission);
                } else if (act != null && act.shouldShowRequestPermissionRationale(permission)) {
                    cb.onRequestRefuse(permission);
                } else {
                    cb.onRequestNoAsk(permission);
                }
            }
        }
    }
}
