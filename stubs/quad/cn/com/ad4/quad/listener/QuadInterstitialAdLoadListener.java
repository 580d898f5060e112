/* Stand-in for the QUAD ad SDK: the interstitial ad's callbacks (see ad/QUAD.java). */
package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.view.QuadInterstitialAd;

public interface QuadInterstitialAdLoadListener {
    void onAdShowed();

    void onAdFailed(int error, String msg);

    void onAdClick();

    void onAdReady(QuadInterstitialAd ad);

    void onAdClosed();
}
