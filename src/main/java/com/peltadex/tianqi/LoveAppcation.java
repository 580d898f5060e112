/*
 * Sets up process-wide state when the app starts: a static self-reference, the shared-preferences
 * helper and the ad SDK. It then stores the current time, but only if no time is stored yet. A
 * static counter here lets WebActivity space out its interstitial ads.
 */
package com.peltadex.tianqi;

import android.app.Application;

import cn.com.ad4.quad.ad.QUAD;

import com.peltadex.tianqi.utils.SharePreferenceManager;
import com.peltadex.tianqi.utils.UserUtis;

public class LoveAppcation extends Application {
    private static LoveAppcation sInstance;

    public static LoveAppcation getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        SharePreferenceManager.INSTANCE.init(this);
        QUAD.initSdk(this, "YOUR_QUAD_APP_ID", false, -1.0F, -1.0F);

        if(UserUtis.getTime().equals("")){
            UserUtis.setTime(System.currentTimeMillis()+"");
        }
    }

    /**
     * Static and never persisted, so it restarts at 0 in each new process.
     */
    private static int num = 0;

    public static int getNum() {
        return num;
    }

    public static void setNum(int num) {
        LoveAppcation.num = num;
    }
}
