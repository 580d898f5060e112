/*
 * Shows a full-screen splash with an ad, then opens MainActivity. A 4-second timer opens
 * MainActivity unless an ad has become ready; once one is ready, its dismissal opens MainActivity
 * instead, and a failed load hands control back to the timer. Launch extras are scanned for a
 * msgid value. onPause and onResume toggle the ad view's splash state, and onDestroy cancels the
 * pending timer.
 */
package com.peltadex.tianqi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.loader.QuadSplashAdLoader;
import cn.com.ad4.quad.view.QuadSplashAd;

import com.peltadex.tianqi.MainActivity;
import com.peltadex.tianqi.R;
import com.peltadex.tianqi.utils.SaveArrayListUtil;
import com.peltadex.tianqi.utils.StatusBarUtil;

public class SplashActivity extends Activity {
    protected static final String PREFS_FILE = "gank_device_id.xml";//保存uuid的xml文件
    protected static final String PREFS_DEVICE_ID = "gank_device_id";//保存uuid
    protected static String uuid;//应用唯一标识

    private Context mContext;

    private LinearLayout splash_ad;

    private WebView myWebView;

    private RelativeLayout splash_layout;

    private String msgid;

    private Handler mHandler;

    private SaveArrayListUtil listUtil;

    private String SAVE_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/ChangYingSales/welcome.jpg";

    // 开屏参数
    private QuadSplashAdLoader splashAdLoader;
    private QuadSplashAd quadSplashAd;

    /**
     * Starts true, so the first onResume only calls next(); after that it flips on each resume.
     * Trace: resume 1 calls next() and sets false; resume 2 calls setSplash(true) and next() and
     * sets true; resume 3 repeats resume 1.
     */
    private Boolean resumeToggle = true;

    /**
     * True means the timer may open MainActivity. onAdReady sets it false so the ad's dismissal
     * decides, and onAdFailed sets it back to true.
     */
    private Boolean is_click = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //状态栏透明
        StatusBarUtil.setTranslucent(this);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.launch_screen);
        mContext = this;


        splash_ad = findViewById(R.id.splash_ad);
        splash_layout = findViewById(R.id.splash_layout);

        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            // msgid becomes empty only when extras exist; without extras it stays null. getString
            // yields null for values that are not strings, and if several keys match
            // case-insensitively, the last one iterated wins.
            msgid = "";
            for (String key : localBundle.keySet()) {
                String str = localBundle.getString(key);
                Log.i("111", key + ":" + str);
                if (key.equalsIgnoreCase("msgid")) {
                    msgid = str;
                }
            }
        }

        mHandler = new Handler();
        // Fallback: after 4000 ms it proceeds only if no ad is ready at that moment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (is_click) {
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 4000);


        quadSplashAd = new QuadSplashAd(this);
        splashAdLoader = QUAD.getSplashAdLoader(this, "YOUR_SPLASH_AD_ID",
                new QuadSplashAdLoadListener() {

                    @Override
                    public void onAdShowed() {
                        // 当广告成功展示时，此回调方法会被触发

                        splash_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailed(int error, String msg) {
                        // 广告加载失败，失败的原因通过error和msg两个参数回传
                        is_click = true;
                    }

                    @Override
                    public void onAdClick() {
                        // 当广告被用户点击时，此回调方法会被触发

                    }

                    @Override
                    public void onAdReady(QuadSplashAd ad) {
                        // 广告加载完毕，将广告视图加入容器中展示
                        is_click = false;
                        // Removing the view first keeps addView from throwing when the ad view is
                        // already a child of this container.
                        splash_ad.removeView(ad);
                        splash_ad.addView(ad);
                    }

                    @Override
                    public void onAdDismissed() {
                        // 开屏广告关闭后进入首页
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                });

        // With a null loader no ad loads, and only the timer moves on.
        if (splashAdLoader != null) {
            splashAdLoader.loadAds();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Every pause clears the ad's splash flag; onResume decides whether to set it again.
        quadSplashAd.setSplash(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeToggle) {
            quadSplashAd.next();
            resumeToggle = false;
        } else {
            quadSplashAd.setSplash(true);
            quadSplashAd.next();
            resumeToggle = true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The 4-second fallback must not open MainActivity once the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
