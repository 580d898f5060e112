/*
 * Drives the launched app on Robolectric's paused main looper in steps of 250 ms of simulated
 * time. At each step it swaps in any newly started activity, and it prints the screen's text only
 * when that text differs from the last print.
 */
package com.peltadex.tianqi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, and does the host's part: the device's position
 * (-Dlon, -Dlat) and the user's yes to the permissions, the launcher's start, the clock, each
 * activity that is started. Prints the texts of the visible views whenever the screen changes.
 * Not a test: its name matches none of surefire's patterns; start.sh selects it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All four runtime permissions are granted up front, so MainActivity has none left to
        // request and the location lookup can run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        // With no -Dlon or -Dlat the fix is 116.30, 39.96. A value that is not a number makes
        // parseDouble throw before the app starts.
        position.setLongitude(Double.parseDouble(System.getProperty("lon", "116.30")));
        position.setLatitude(Double.parseDouble(System.getProperty("lat", "39.96")));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, position);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = start(intent);
        String shown = "";
        // With the default of 20 seconds the loop runs 81 steps, ms going 0, 250, and on up to
        // 20000.
        int seconds = Integer.getInteger("seconds", 20);
        for (int ms = 0; ms <= seconds * 1000; ms += 250) {
            // Real time passes here, unlike with idleFor, which lets the HTTP thread post its
            // reply before the looper runs.
            Thread.sleep(50); // the provider's replies arrive on the HTTP client's thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // The old activity is stopped before the next one starts, and destroyed only if it
                // finished itself, as the splash does. Otherwise it stays stopped, like an
                // activity left on the back stack.
                current.pause().stop();
                if (current.get().isFinishing()) {
                    current.destroy();
                }
                current = start(next);
            }
            String screen = texts(current.get().getWindow().getDecorView(), new StringBuilder()).toString();
            if (!screen.equals(shown)) {
                shown = screen;
                System.out.println("[" + ms / 1000.0 + " s] " + current.get().getLocalClassName() + ": " + screen);
            }
        }
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, which the launch intent and the app's own
        // startActivity calls carry.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A hidden view cuts off its whole subtree, so pages inside a GONE container add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
