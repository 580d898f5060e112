package com.peltadex.tianqi.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Status bar colour and icon mode for the screens built on BaseActivity.
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /** Dark icons, for a light status bar. */
    public static void statusBarLightMode(Activity activity) {
        com.peltadex.tianqi.utils.StatusBarUtil.setLightStatusBar(activity, true);
    }
}
