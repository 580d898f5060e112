/*
 * Stand-in for the QUAD ad SDK: the interstitial ad, a dialog with the word 广告 and a close
 * button (see ad/QUAD.java).
 */
package cn.com.ad4.quad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;

public class QuadInterstitialAd {
    private final Activity activity;
    private final QuadInterstitialAdLoadListener listener;

    public QuadInterstitialAd(Activity activity, QuadInterstitialAdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("广告")
                .setNegativeButton("关闭", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdShowed();
    }
}
