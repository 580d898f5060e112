package com.peltadex.tianqi.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Immersive layout under the status bar, with the window's display-cutout mode.
 */
public class NotchUtil {

    /**
     * @param immersive lay the content out beneath the status bar
     * @param cutoutMode a WindowManager.LayoutParams display-cutout mode (0 default, 1 short edges,
     *                   2 never)
     */
    public static void setImmersiveWithNotch(Activity activity, boolean immersive, int cutoutMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = cutoutMode;
            activity.getWindow().setAttributes(params);
        }
        if (immersive) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
