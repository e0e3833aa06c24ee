/*
 * Stand-in for the ViseHttp (XSnow) library's permission helper (not served here): the answer for
 * each permission asked for through PermissionManager.
 */
package com.vise.xsnow.permission;

public interface OnPermissionCallback {

    /** The permission is granted. */
    void onRequestAllow(String permissionName);

    /** The permission was refused; asking again may still show the system dialog. */
    void onRequestRefuse(String permissionName);

    /** The permission was refused with "don't ask again"; the system dialog will not show again. */
    void onRequestNoAsk(String permissionName);
}
