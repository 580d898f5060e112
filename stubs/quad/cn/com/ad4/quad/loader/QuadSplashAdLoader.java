/* Stand-in for the QUAD ad SDK: loads the placeholder splash ad (see ad/QUAD.java). */
package cn.com.ad4.quad.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.view.QuadSplashAd;

public class QuadSplashAdLoader {
    private final Activity activity;
    private final QuadSplashAdLoadListener listener;

    public QuadSplashAdLoader(Activity activity, QuadSplashAdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Hands the placeholder ad to onAdReady on the main thread. */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                QuadSplashAd ad = new QuadSplashAd(activity);
                ad.setListener(listener);
                listener.onAdReady(ad);
            }
        });
    }
}
