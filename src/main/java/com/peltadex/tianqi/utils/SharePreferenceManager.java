package com.peltadex.tianqi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's SharedPreferences. LoveAppcation calls init once, before anything reads them.
 */
public enum SharePreferenceManager {
    INSTANCE;

    private static final String PREFS_NAME = "tianqi";
    private SharedPreferences preferences;

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
