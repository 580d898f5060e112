/*
 * Checks the app's start-up path on Robolectric: the first-launch time is written once, the splash
 * ad holds off MainActivity until it is dismissed, the main screen gains a news tab from the
 * fourth day after first launch, and the runtime permission request asks only for what is missing.
 * Provider.start() runs before each test. The day tests set the first launch back with
 * Provider.firstLaunchDaysAgo before MainActivity is built.
 */
package com.peltadex.tianqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.peltadex.tianqi.activity.SplashActivity;
import com.peltadex.tianqi.utils.UserUtis;
import com.peltadex.tianqi.view.FragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 1-3: app start, splash, main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Provider.start();
    }

    @Test
    public void firstLaunchTimeIsStoredOnce() {
        String first = UserUtis.getTime();
        // The time stored at start must parse as milliseconds within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(first)) < 60_000);
        UserUtis.setTime("1000");
        // Running onCreate again must leave a stored time alone, so a second start keeps "1000"
        // rather than the current time.
        app.onCreate();
        assertEquals("1000", UserUtis.getTime());
    }

    @Test
    public void splashShowsTheAdAndOpensMainOnceWhenItIsDismissed() {
        Intent intent = new Intent(app, SplashActivity.class).putExtra("MsgId", "7");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after setup, the ad container holds exactly one child and the splash layout is
        // hidden.
        assertEquals(1, ((android.view.ViewGroup) splash.findViewById(R.id.splash_ad)).getChildCount());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_layout).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertNull("the 4 s timer opens nothing while the ad shows", shadowOf(app).getNextStartedActivity());
        // At 4.5 s nothing has started. After 5 s more, 9.5 s in all, MainActivity has started
        // exactly once, which the second getNextStartedActivity returning null confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShowsOnlyTheWeatherPageWithinFourDays() {
        // Three days after first launch, the pager has a single page and the tab bar is gone.
        Provider.firstLaunchDaysAgo(3);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_container)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.tabhost).getVisibility());
    }

    @Test
    public void fromDayFourTabsAndPagesStayInStep() {
        // Four days is the first day with both pages. Tab and pager each follow the other; page 1
        // sets the light-status-bar flag and page 0 clears it.
        Provider.firstLaunchDaysAgo(4);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_container);
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());

        tabs.setCurrentTab(1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(lightStatusBar(main));
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
        assertFalse(lightStatusBar(main));
    }

    @Test
    public void mainAsksOnlyForThePermissionsNotYetGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity main = shadowOf(Robolectric.setupActivity(MainActivity.class));
        // Once the phone-state and storage permissions are granted, only the two location
        // permissions are asked for, in this order.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(main.getLastRequestedPermission().requestedPermissions));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // With all four granted, a new MainActivity makes no request at all.
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }

    private static boolean lightStatusBar(MainActivity main) {
        return (main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
