package com.selvino.underworld.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermetionUtil {
    //检查权限，未授予时发起请求
    public static boolean hasedPermetion(Object activity, String[] mPersimmions, int permetion_open) {
        if (activity instanceof Activity) {
            if (permissionSet((Activity) activity, mPersimmions)) {
                return true;//拿到了权限
            }
            ActivityCompat.requestPermissions((Activity) activity, mPersimmions, permetion_open);
        } else if (activity instanceof Fragment) {
            if (permissionSet(((Fragment) activity).getActivity(), mPersimmions)) {
                return true;//拿到了权限
            }
            ((Fragment) activity).requestPermissions(mPersimmions, permetion_open);
        }
        return false;
    }

    private static boolean isLackPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean permissionSet(Activity activity, String... permission) {
        for (int i = 0; i < permission.length; i++) {
            if (!isLackPermission(activity, permission[i])) {
                return false;
            }
        }
        return true;
    }

}
