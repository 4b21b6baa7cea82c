package com.selvino.underworld.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public class StatusBarUtils {

    /**
     * Height of the status bar, for the placeholder views under a translucent status bar.
     * Before KitKat the status bar cannot be made translucent, so nothing needs to be reserved.
     */
    public static int getStatusBar(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return (int) (24 * resources.getDisplayMetrics().density + 0.5f);
    }
}
