package com.peltadex.tianqi.utils;

/**
 * The first-launch time, in milliseconds as a string; "" while it is unset.
 */
public class UserUtis {
    private static final String KEY_TIME = "time";

    public static String getTime() {
        return SharePreferenceManager.INSTANCE.getPreferences().getString(KEY_TIME, "");
    }

    public static void setTime(String time) {
        SharePreferenceManager.INSTANCE.getPreferences().edit().putString(KEY_TIME, time).apply();
    }
}
