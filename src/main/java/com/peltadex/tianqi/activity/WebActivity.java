/*
 * Shows the page whose URL arrives in the "url" extra, with the "title" extra in the toolbar.
 * JavaScript is on, caching is off, and zooming is allowed without on-screen controls. Each
 * opening bumps a process-wide counter in LoveAppcation, and every tenth one requests an
 * interstitial ad. Links followed inside the page load in the same view, and the back button
 * closes the screen.
 */
package com.peltadex.tianqi.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;
import cn.com.ad4.quad.loader.QuadInterstitialAdLoader;
import cn.com.ad4.quad.view.QuadInterstitialAd;

import com.peltadex.tianqi.LoveAppcation;
import com.peltadex.tianqi.R;
import com.peltadex.tianqi.base.BaseActivity;

public class WebActivity extends BaseActivity {
    private ImageView back;
    private WebView webView;
    private String url;
    private TextView tool_text;
    private String title = "";

    private Boolean is_show = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        back = findViewById(R.id.back);
        tool_text = findViewById(R.id.tool_text);
        webView = findViewById(R.id.web_layout);
        tool_text.setText(title);
        //加载需要显示的网页
        webView.loadUrl(url);
        //设置Web视图
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Every load goes to the network and ignores the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);          //支持缩放
        settings.setBuiltInZoomControls(true);  //启用内置缩放装置
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // 每打开十次网页显示一次插屏广告
        if(LoveAppcation.getNum()==9){
            // Counter trace: opens 1 to 9 raise it from 0 to 9; the tenth open finds 9, resets it
            // to 0 and requests the ad. Ads therefore follow the 10th, 20th and later opens in the
            // same process.
            LoveAppcation.setNum(0);
            showad_Interstitial();
        }else{
            LoveAppcation.setNum(LoveAppcation.getNum()+1);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 使用辅助类显示插屏
     */
    public void showad_Interstitial() {
        // Builds a new loader on every call. The ad is shown as soon as it is ready, and a failed
        // load is dropped without a retry, so that cycle gets no ad.
        QuadInterstitialAdLoader quadIntersititialAdLoader = QUAD
                .getQuadIntersititialAdLoader(WebActivity.this, "YOUR_INTERSTITIAL_AD_ID",
                        new QuadInterstitialAdLoadListener() {

                            @Override
                            public void onAdShowed() {
                                // 此回调方法会在插屏广告显示时被触发
                            }

                            @Override
                            public void onAdFailed(int error, String msg) {
                                // 广告加载失败，失败的原因通过error和msg两个参数回传
                            }

                            @Override
                            public void onAdClick() {
                                // 此回调方法会在插屏广告被用户点击时被触发
                            }

                            @Override
                            public void onAdReady(QuadInterstitialAd ad) {
                                // 广告加载完毕后展示插屏广告
                                ad.show();
                            }

                            @Override
                            public void onAdClosed() {
                                // 此回调方法会在插屏广告被用户关闭时被触发
                            }
                        });

        // With a null loader nothing is requested, although the counter has already been reset.
        if (quadIntersititialAdLoader != null) {
            quadIntersititialAdLoader.loadAds();
        }
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Loads every followed link in this view; returning true tells the WebView the host has
         * handled it, so no other app is asked to open it.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //根据传入的参数再去加载新的网页
            view.loadUrl(url);
            return true;
        }
    }
}
