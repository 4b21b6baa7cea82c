/*
 * Checks runtime permissions for an Activity or a support Fragment and requests them when any is
 * missing. hasedPermetion returns true only if every permission is already granted. Otherwise it
 * starts a request and returns false, and the outcome arrives later in the caller's
 * permission-result callback under requestCode.
 */
package com.selvino.underworld.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermetionUtil {
    //检查权限，未授予时发起请求
    public static boolean hasedPermetion(Object activity, String[] permissions, int requestCode) {
        // An object that is neither an Activity nor a support Fragment gets no check and no
        // request, and the method returns false.
        if (activity instanceof Activity) {
            if (permissionSet((Activity) activity, permissions)) {
                return true;//拿到了权限
            }
            ActivityCompat.requestPermissions((Activity) activity, permissions, requestCode);
        } else if (activity instanceof Fragment) {
            if (permissionSet(((Fragment) activity).getActivity(), permissions)) {
                return true;//拿到了权限
            }
            ((Fragment) activity).requestPermissions(permissions, requestCode);
        }
        return false;
    }

    private static boolean isPermissionGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The loop stops at the first permission that is not granted, and an empty array counts as all
     * granted.
     */
    public static boolean permissionSet(Activity activity, String... permission) {
        for (int i = 0; i < permission.length; i++) {
            if (!isPermissionGranted(activity, permission[i])) {
                return false;
            }
        }
        return true;
    }

}
