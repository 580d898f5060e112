/*
 * Stand-in for the QUAD ad SDK (an ad network that can't be had here): it serves a local
 * placeholder ad instead of network ads. Only the members the app calls.
 */
package cn.com.ad4.quad.ad;

import android.app.Activity;
import android.content.Context;

import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.loader.QuadInterstitialAdLoader;
import cn.com.ad4.quad.loader.QuadSplashAdLoader;

public class QUAD {
    public static void initSdk(Context context, String id, Boolean debug, float width, float height) {
        // Nothing to set up: the placeholder ads need no account.
    }

    public static QuadSplashAdLoader getSplashAdLoader(Activity activity, String adId,
                                                       QuadSplashAdLoadListener listener) {
        return new QuadSplashAdLoader(activity, listener);
    }

    public static QuadInterstitialAdLoader getQuadIntersititialAdLoader(Activity activity, String adId,
                                                                       QuadInterstitialAdLoadListener listener) {
        return new QuadInterstitialAdLoader(activity, listener);
    }
}
