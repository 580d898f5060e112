/* Stand-in for the QUAD ad SDK: the splash ad's callbacks (see ad/QUAD.java). */
package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.view.QuadSplashAd;

public interface QuadSplashAdLoadListener {
    void onAdShowed();

    void onAdFailed(int error, String msg);

    void onAdClick();

    void onAdReady(QuadSplashAd ad);

    void onAdDismissed();
}
