/* Stand-in for the QUAD ad SDK: loads the placeholder interstitial ad (see ad/QUAD.java). */
package cn.com.ad4.quad.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;
import cn.com.ad4.quad.view.QuadInterstitialAd;

public class QuadInterstitialAdLoader {
    private final Activity activity;
    private final QuadInterstitialAdLoadListener listener;

    public QuadInterstitialAdLoader(Activity activity, QuadInterstitialAdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Hands the placeholder ad to onAdReady on the main thread. */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady(new QuadInterstitialAd(activity, listener));
            }
        });
    }
}
