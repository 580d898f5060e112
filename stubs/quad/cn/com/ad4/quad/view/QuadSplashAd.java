/*
 * Stand-in for the QUAD ad SDK: the splash ad, a solid block with the word 广告. Shown once it is
 * attached, dismissed five seconds later unless it is taken off first; a tap reports a click (see
 * ad/QUAD.java).
 */
package cn.com.ad4.quad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;

public class QuadSplashAd extends TextView {
    static final long SHOW_MILLIS = 5000;
    private QuadSplashAdLoadListener listener;
    private boolean splash = true;
    private boolean clicked;
    private boolean dismissed;
    private final Runnable dismissLater = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public QuadSplashAd(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setText("广告");
        setTextSize(48);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0xE0, 0x6C, 0x1F));
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked = true;
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    public void setListener(QuadSplashAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdShowed();
            postDelayed(dismissLater, SHOW_MILLIS);
        }
    }

    /** Taken off the screen, as when the user leaves the splash screen: the ad ends unseen. */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dismissLater);
        super.onDetachedFromWindow();
    }

    /** Whether the splash screen is in front; the activity clears it while paused. */
    public void setSplash(boolean splash) {
        this.splash = splash;
    }

    /** Back on the splash screen after a click on the ad: the ad is over. */
    public void next() {
        if (clicked && splash) {
            dismiss();
        }
    }

    private void dismiss() {
        if (!dismissed && listener != null) {
            dismissed = true;
            listener.onAdDismissed();
        }
    }
}
